/*
 * Shows the result page after a withdrawal: a header with a finish button and a body that hosts
 * one fragment. done reads a JSON string from the "cash_success" extra and passes it to
 * requestData. requestData parses it into a CashSuccessInfoWrapper, and initModel stores the
 * server time and converts the result into models. switchFragment then queues an update on
 * FFCashSuccessFragment and adds that fragment. The models travel in mExtras under "ret", so the
 * same Bundle is reused each time.
 */
package com.garroto.flyingfish.wallet.cashsuccess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.mtop.model.cashsuccess.CashSuccessInfo;
import com.garroto.flyingfish.mtop.model.cashsuccess.CashSuccessInfoWrapper;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.wallet.cashsuccess.model.BaseModel;

import java.util.Map;

public class FFCashSuccessActivity extends FFBaseActivity implements View.OnClickListener {

    /**
     * Tags are keys into FRAGMENTS; INDEX_FRAGMENT_FFCASHSUCCESS, which is 0, selects the single
     * entry.
     */
    private final String[] TAGS = {
            "FFCashSuccessFragment"
    };

    private final static boolean DEBUG = false;

    private static final String TAG = FFCashSuccessActivity.class.getSimpleName();

    private static final int INDEX_FRAGMENT_FFCASHSUCCESS = 0;

    public FFCashSuccessActivity() {
    }


    /**
     * The instance-initializer block builds the map together with the activity, so each activity
     * owns one fragment instance.
     */
    private final Map<String, FFBaseFragment> FRAGMENTS = new ArrayMap<String, FFBaseFragment>() {
        {
            put(TAGS[INDEX_FRAGMENT_FFCASHSUCCESS], new FFCashSuccessFragment());
        }
    };

    /**
     * Caches the header and body views found in getHeaderContent and getBodyContent.
     */
    private static final class ViewHolder {

        /**
         * 回退按钮
         */
        private View back;

        /**
         * 标题
         */
        private TextView pageTitle;

        /**
         * 完成按钮
         */
        private TextView finish;

        /**
         * 分割线
         */
        private View topLine;

        /**
         * fragment 容器
         */
        private View fragmentContainer;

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
    }

    private final ViewHolder mViewHolder = new ViewHolder();

    /**
     * The same Bundle is returned by getExtras and filled by getBundle; each putSerializable
     * overwrites the earlier "ret".
     */
    private final Bundle mExtras = new Bundle();

    @Override
    protected void showOrHideContent() {
        // Hides the footer that the base activity provides.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout parent) {
        View headerView = layoutInflater.inflate(R.layout.activity_cash_success_header, parent, false);

        mViewHolder.setBack(headerView.findViewById(R.id.fl_back));
        mViewHolder.setPageTitle((TextView) headerView.findViewById(R.id.widget_simple_top_bar_title));
        mViewHolder.setFinish((TextView) headerView.findViewById(R.id.widget_simple_top_bar_finish));
        mViewHolder.setTopLine(headerView.findViewById(R.id.widget_simple_top_bar_line));
        // Hides the back button and the divider line; the header keeps only the title and the
        // finish button.
        mViewHolder.getBack().setVisibility(View.GONE);
        mViewHolder.getPageTitle().setText(getResources().getString(R.string.cash_success_title));
        mViewHolder.getFinish().setText(getString(R.string.cash_success_finish));
        mViewHolder.getFinish().setOnClickListener(this);

        mViewHolder.getTopLine().setVisibility(View.GONE);

        return headerView;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout parent) {

        View bodyView = layoutInflater.inflate(R.layout.activity_cash_success_body, parent, false);
        mViewHolder.setFragmentContainer(bodyView.findViewById(R.id.fragment_container));

        return bodyView;
    }

    @Override
    protected void done() {
        // 解析结果
        Intent intent = getIntent();
        // With no intent nothing happens. A missing or empty extra goes to navEmpty instead of
        // parsing.
        if (null != intent) {
            String cashSpecific = intent.getStringExtra("cash_success");
            if (!TextUtils.isEmpty(cashSpecific)) {
                // requestData ignores the request type of 0 and reads only bundle[0].
                requestData(0, cashSpecific);
            } else {
                navEmpty();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only the finish button gets this listener, so it is the only id handled.
            case R.id.widget_simple_top_bar_finish:
                // 返回
                finish();
                break;
        }
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    @Override
    public void requestData(int requestType, Object... bundle) {
        // 创建model
        try {
            // bundle[0] must be a String. Parse errors and a bad cast are caught and printed,
            // leaving the page without a fragment update.
            CashSuccessInfoWrapper cashSuccessSpecificInfoWrapper = JSON.parseObject((String) bundle[0], CashSuccessInfoWrapper.class);
            initModel(cashSuccessSpecificInfoWrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initModel(CashSuccessInfoWrapper wrapper) {
        if (null != wrapper) {
            // The server time is stored in TimeManager only when present, and before the fragment
            // is shown.
            final String serverTime = wrapper.getServer_time();
            if (!TextUtils.isEmpty(serverTime)) {
                TimeManager.getInstance().storeTime(serverTime);
            }
            final CashSuccessInfo ret = wrapper.getRet();
            if (null != ret) {
                // The fragment receives the data only through the pending task set in
                // switchFragment.
                switchFragment(FRAGMENTS.get(TAGS[INDEX_FRAGMENT_FFCASHSUCCESS]), getBundle(ret));
            } else {
                navEmpty();
            }
        } else {
            navEmpty();
        }
    }

    private void navEmpty() {
    }

    private Bundle getBundle(CashSuccessInfo ret) {
        final Bundle extras = getExtras();
        // The fragment's update reads "ret" and casts it to IRenderer[], so the converted value
        // must be that array type.
        extras.putSerializable("ret", BaseModel.convert(getApplicationContext(), ret));
        return extras;
    }

    private void switchFragment(final FFBaseFragment fragment, final Bundle data) {
        // Any exception here is swallowed, including a failed transaction commit, so the page may
        // simply stay empty.
        try {
            // The task is set before the transaction so that the fragment runs it from
            // onViewCreated, after its view and adapter exist.
            fragment.setPendingTask(new Runnable() {
                @Override
                public void run() {
                    fragment.update(0, data, false);
                }
            });

            // 跳转fragment
            if (!fragment.isAdded()) {
                // A fragment that is already added is not replaced again; only its pending task is
                // updated.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.anim.main_fragment_fade_in,
                        R.anim.main_fragment_fade_out);
                // Puts the fragment into the body's container with fade animations.
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
        }
    }
}
