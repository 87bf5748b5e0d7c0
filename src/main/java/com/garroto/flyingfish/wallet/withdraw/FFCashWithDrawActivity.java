/*
 * Withdrawal-request screen that overrides FFBaseActivity hooks: a header bar with back button and
 * title, and a body holding a fragment container and a progress view. On done it reads the
 * account, amount and time from the launching intent. Those values become a Bundle handed to a
 * single FFCashWithDrawFragment, which is put into the container on first use and told to update
 * through a pending task. showProgress and hideProgress need the body inflated first.
 */
package com.garroto.flyingfish.wallet.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.wallet.withdraw.model.BaseModel;

import java.util.Map;

/**
 * 提现申请页
 */
public class FFCashWithDrawActivity extends FFBaseActivity implements View.OnClickListener {
  private static final String TAG = FFCashWithDrawActivity.class.getSimpleName();
  private static final boolean DEBUG = false;

  private static final int INDEX_FRAGMENT_FFCASHWITHDRAW = 0;

  /**
   * Caches the views found in getHeaderContent and getBodyContent; its fields stay null until
   * those run.
   */
  private final ViewHolder mViewHolder = new ViewHolder();

  /**
   * TAGS and FRAGMENTS are used together: INDEX_FRAGMENT_FFCASHWITHDRAW picks the tag, and the tag
   * is the key of the fragment instance.
   */
  private final String[] TAGS = {"FFCashWithDrawFragment"};

  @SuppressWarnings("serial")
  private final Map<String, FFBaseFragment> FRAGMENTS = new ArrayMap<String, FFBaseFragment>() {{
    put(TAGS[INDEX_FRAGMENT_FFCASHWITHDRAW], new FFCashWithDrawFragment());
  }};

  /**
   * Shared Bundle returned by getExtras and written by getBundle, so each request overwrites the
   * same keys instead of making a new Bundle.
   */
  private final Bundle mExtras = new Bundle();

  @Override
  protected void showOrHideContent() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    getFooter().setVisibility(View.GONE);
  }

  @Override
  protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout parent) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    View inflate = inflater.inflate(R.layout.activity_cash_withdraw_header, parent, false);
    mViewHolder.back = inflate.findViewById(R.id.back);
    mViewHolder.pageTitle = (TextView) inflate.findViewById(R.id.widget_simple_top_bar_title);
    mViewHolder.finish = (TextView) inflate.findViewById(R.id.widget_simple_top_bar_finish);
    mViewHolder.topLine = inflate.findViewById(R.id.widget_simple_top_bar_line);
    // Configures the shared top bar for this page: back is shown and wired to onClick, while the
    // finish button and divider line are hidden.
    mViewHolder.back.setVisibility(View.VISIBLE);
    mViewHolder.back.setOnClickListener(this);
    mViewHolder.pageTitle.setText(getResources().getString(R.string.cash_success_title));
    mViewHolder.finish.setVisibility(View.GONE);
    mViewHolder.topLine.setVisibility(View.GONE);
    return inflate;
  }

  @Override
  protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout parent) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    View inflate = inflater.inflate(R.layout.activity_cash_withdraw_body, parent, false);
    mViewHolder.fragmentContainer = inflate.findViewById(R.id.fragment_container);
    mViewHolder.progress = inflate.findViewById(R.id.progress);
    // Starts with the progress view hidden; this must follow the findViewById above, since
    // hideProgress reads mViewHolder.progress.
    hideProgress();
    return inflate;
  }

  @Override
  protected void done() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // getStringExtra yields null for an absent key, and those nulls go on to getBundle as they
    // are.
    Intent intent = getIntent();
    if (null != intent) {
      requestData(0,
                  intent.getStringExtra("account"),
                  intent.getStringExtra("amountAll"),
                  intent.getStringExtra("inTime")
      );
    } else {
      navEmpty();
    }
  }

  private void navEmpty() {

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        // 回退
        finish();
        break;
    }
  }

  @Override
  public Bundle getExtras() {
    return mExtras;
  }

  @Override
  public void requestData(int requestType, Object... args) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    try {
      initModel(this,
                (String) args[0],
                (String) args[1],
                (String) args[2]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 根据提现信息构建data
   *
   * @param context context
   * @param account 账号
   * @param amount  金额
   * @param data    提现时间
   */
  private void initModel(Context context, final String account, String amount, String data) {
    final FFBaseFragment fragment = FRAGMENTS.get(TAGS[INDEX_FRAGMENT_FFCASHWITHDRAW]);
    final Bundle bundle = getBundle(context, account, amount, data);
    switchFragment(fragment, bundle);
  }

  /**
   * Stores the account under alipay_account and the converted rows under data, passing the submit
   * and submitting hint strings as extra convert arguments.
   */
  private Bundle getBundle(Context context, String account, String amount, String inTime) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    Bundle bundle = getExtras();
    bundle.putString("alipay_account", account);
    bundle.putSerializable("data", BaseModel.convert(context,
                                                     account,
                                                     amount,
                                                     inTime,
                                                     context.getString(R.string.cash_withdraw_submit_hint),
                                                     context.getString(R.string.cash_withdraw_submitting_hint))
    );
    return bundle;
  }

  private void switchFragment(FFBaseFragment fragment, Bundle bundle) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    try {
      // update(0, bundle, false) is handed to the fragment as a pending task and not run here; the
      // task is set before the transaction below.
      fragment.setPendingTask(new Runnable() {
        @Override
        public void run() {
          dex2jar0.b(dex2jar0.a() ? 1 : 0);
          fragment.update(0, bundle, false);
        }
      });

      // The transaction runs only while the fragment is not yet added; after that, a call just
      // sets a new pending task.
      if (!fragment.isAdded()) {
        FragmentTransaction fragmentTransaction
                = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.main_fragment_fade_in,
                R.anim.main_fragment_fade_out);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void showProgress(String s, Object... args) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    mViewHolder.progress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    mViewHolder.progress.setVisibility(View.GONE);
  }

  /**
   * Plain holder for this activity's views; the code reads and writes its fields directly.
   */
  private static final class ViewHolder {

    View back;

    TextView pageTitle;

    TextView finish;

    View topLine;

    View fragmentContainer;

    View progress;

    private View getBack() {
      return back;
    }

    private void setBack(View back) {
      this.back = back;
    }

    private TextView getPageTitle() {
      return pageTitle;
    }

    private void setPageTitle(TextView pageTitle) {
      this.pageTitle = pageTitle;
    }

    private TextView getFinish() {
      return finish;
    }

    private void setFinish(TextView finish) {
      this.finish = finish;
    }

    private View getTopLine() {
      return topLine;
    }

    private void setTopLine(View topLine) {
      this.topLine = topLine;
    }

    private View getFragmentContainer() {
      return fragmentContainer;
    }

    private void setFragmentContainer(View fragmentContainer) {
      this.fragmentContainer = fragmentContainer;
    }

    private View getProgress() {
      return progress;
    }

    private void setProgress(View progress) {
      this.progress = progress;
    }
  }

}
