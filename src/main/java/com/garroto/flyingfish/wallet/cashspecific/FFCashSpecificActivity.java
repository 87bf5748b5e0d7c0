/*
 * Shows the details of one cash withdrawal. It reads an id from the launching intent, requests the
 * detail over MTOP, and swaps the body between a content fragment and two error fragments. done
 * starts the first request. The listener callbacks hide the progress view and then convert the
 * result and hand it to the content fragment, log the user out, or show an error fragment. The
 * network and web error hooks repeat the request. Fragment instances live in FRAGMENTS for the
 * activity's life, and data reaches them through the shared mExtras bundle and a pending task.
 */
package com.garroto.flyingfish.wallet.cashspecific;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.exit.ExitCode;
import com.garroto.flyingfish.mtop.model.cashspecific.CashSpecificInfo;
import com.garroto.flyingfish.mtop.model.cashspecific.CashSpecificInfoWrapper;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsAppsalaryserviceGetincomepaydetailRequest;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.wallet.cashspecific.model.BaseModel;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFCashSpecificActivity extends FFBaseActivity implements View.OnClickListener, IRemoteBaseListener {
    private static final String TAG = FFCashSpecificActivity.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * These are indexes into TAGS, and each tag is also the key of its fragment in FRAGMENTS, so
     * the two must stay in the same order.
     */
    private static final int INDEX_FRAGMENT_FFCASHSPECIFIC = 0;
    private static final int INDEX_FRAGMENT_SYSTEM_ERROR = 1;
    private static final int INDEX_FRAGMENT_ERROR = 2;

    private final ViewHolder mViewHolder = new ViewHolder();
    private final String[] TAGS = new String[]{
            "FFCashSpecificFragment",
            "FFSystemErrorFragment",
            "FFErrorFragment",
    };
    /**
     * One instance of each fragment is created with the activity and reused on every switch. A
     * retry that ends in the same error fragment therefore finds it already added and skips the
     * transaction.
     */
    private final Map<String, FFBaseFragment> FRAGMENTS = new ArrayMap<String, FFBaseFragment>() {
        {
            put(TAGS[INDEX_FRAGMENT_FFCASHSPECIFIC], new FFCashSpecificFragment());
            put(TAGS[INDEX_FRAGMENT_SYSTEM_ERROR], new FFSystemErrorFragment());
            put(TAGS[INDEX_FRAGMENT_ERROR], new FFErrorFragment());
        }
    };

    /**
     * This single bundle is returned by getExtras and filled by getBundle. Each successful load
     * overwrites its ret entry instead of making a new bundle.
     */
    private final Bundle mExtras = new Bundle();

    /**
     * The base activity's footer is not used on this page.
     */
    @Override
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        // With attachToRoot false, the view is returned rather than added here, and header only
        // supplies layout params.
        View headerContent = inflater.inflate(R.layout.activity_cash_specific_header, header, false);
        mViewHolder.setBack(headerContent.findViewById(R.id.back));
        mViewHolder.setPageTitle((TextView) headerContent.findViewById(R.id.widget_simple_top_bar_title));
        mViewHolder.setFinish((TextView) headerContent.findViewById(R.id.widget_simple_top_bar_finish));
        mViewHolder.setTopLine(headerContent.findViewById(R.id.widget_simple_top_bar_line));

        // Only the back button and the title are shown; the finish action and divider line of the
        // shared top bar are hidden.
        mViewHolder.getBack().setVisibility(View.VISIBLE);
        mViewHolder.getBack().setOnClickListener(this);
        mViewHolder.getPageTitle().setText(getResources().getString(R.string.cash_specific_title));
        mViewHolder.getFinish().setVisibility(View.GONE);
        mViewHolder.getTopLine().setVisibility(View.GONE);
        return headerContent;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View bodyContent = inflater.inflate(R.layout.activity_cash_specific_body, body, false);
        mViewHolder.setFragmentContainer(bodyContent.findViewById(R.id.fragment_container));
        // showProgress and hideProgress toggle this progress view, so the body must be built
        // before requestData runs.
        mViewHolder.setProgress(bodyContent.findViewById(R.id.progress));
        return bodyContent;
    }

    @Override
    protected void done() {
        // This is the first load. requestData ignores index 0 and reads the withdrawal id from
        // args[0].
        requestData(0, getId());
    }

    /**
     * Returns the long extra id, or -1 when there is no intent or no such extra. A -1 is sent in
     * the request as it is.
     */
    private long getId() {
        Intent intent = getIntent();
        return intent != null ? intent.getLongExtra("id", -1) : -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    @Override
    public void requestData(int index, Object... args) {
        // showProgress ignores its message and only makes the progress view visible.
        showProgress("");
        MtopWdkTmsAppsalaryserviceGetincomepaydetailRequest request = new MtopWdkTmsAppsalaryserviceGetincomepaydetailRequest();
        request.setToken(DeliveryManInfo.getInstance().getToken());
        // args[0] must be a boxed Long. getId's long autoboxes to one, but an Integer would throw
        // ClassCastException and an empty args array would throw an index exception.
        request.setId((Long) args[0]);
        RemoteBusiness business = RemoteBusiness.build(request);
        // The activity itself receives onSuccess, onError or onSystemError for this request.
        business.registeListener(this);
        business.startRequest();
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object handler) {
        // A system error shows the server message as a toast, then either logs out or switches to
        // the system error fragment.
        hideProgress();
        Toast.makeText(getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
        if (logout(response)) {
            logout();
        } else {
            switchFragment(FRAGMENTS.get(TAGS[INDEX_FRAGMENT_SYSTEM_ERROR]), null);
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object handler) {
        hideProgress();
        Toast.makeText(getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
        if (logout(response)) {
            logout();
        } else {
            switchFragment(FRAGMENTS.get(TAGS[INDEX_FRAGMENT_ERROR]), null);
        }
    }

    /**
     * Returns true when ExitCode marks the return code as ending the session, or when either the
     * message or the code equals the fixed invalid-token text.
     */
    private boolean logout(MtopResponse response) {
        return ExitCode.shouldExit(response.getRetCode())
                || response.getRetMsg().equals("错误的Token")
                || response.getRetCode().equals("错误的Token");
    }

    private void logout() {
        RequestUtil.logout(this);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo dataObject, Object handler) {
        // The progress view is hidden before parsing, so a parse failure leaves the current
        // fragment in place with no spinner.
        hideProgress();

        try {
            // String concatenation turns the data object into text, and a null one becomes "null".
            // The text is parsed into CashSpecificInfoWrapper. Any exception is printed and
            // dropped, so no fragment switch happens.
            initModel(JSON.parseObject("" + response.getDataJsonObject(), CashSpecificInfoWrapper.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initModel(CashSpecificInfoWrapper wrapper) {
        if (wrapper != null) {
            // A non-empty server time is stored in TimeManager before the content fragment is
            // switched in.
            String serverTime = wrapper.getServer_time();
            if (!TextUtils.isEmpty(serverTime)) {
                TimeManager.getInstance().storeTime(serverTime);
            }

            CashSpecificInfo ret = wrapper.getRet();
            if (ret != null) {
                // For example, a wrapper with ret set goes to the content fragment with ret
                // converted by BaseModel.convert. A null wrapper or a null ret goes to navEmpty
                // instead.
                switchFragment(FRAGMENTS.get(TAGS[INDEX_FRAGMENT_FFCASHSPECIFIC]), getBundle(ret));
            } else {
                navEmpty();
            }
        } else {
            navEmpty();
        }
    }

    private void navEmpty() {

    }

    /**
     * Puts the converted rows under the key ret, which FFCashSpecificFragment.update reads back
     * and casts to an IRenderer array.
     */
    private Bundle getBundle(CashSpecificInfo data) {
        Bundle extras = getExtras();
        extras.putSerializable("ret", BaseModel.convert(getApplicationContext(), data));
        return extras;
    }

    /**
     * Both retry hooks repeat the first request with the same intent id.
     */
    @Override
    public void onNetworkError(View view, Object... args) {
        requestData(0, getId());
    }

    @Override
    public void onWebError(View view, Object... args) {
        requestData(0, getId());
    }

    /**
     * The update is queued as a pending task first, and the fragment is added only if it is not
     * already. The content fragment runs the task from onViewCreated, so data given before its
     * view exists still reaches the adapter.
     */
    private void switchFragment(final FFBaseFragment fragment, final Bundle data) {
        try {
            fragment.setPendingTask(new Runnable() {
                @Override
                public void run() {
                    fragment.update(0, data, false);
                }
            });

            if (!fragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Custom animations must be set before replace for them to apply to it.
                transaction.setCustomAnimations(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
                // replace removes whichever fragment is in the container, so only one of the three
                // is shown at a time.
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void showProgress(String message, Object... args) {
        mViewHolder.getProgress().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mViewHolder.getProgress().setVisibility(View.GONE);
    }

    /**
     * Keeps the views found in getHeaderContent and getBodyContent, so click handling and the
     * progress toggles do not repeat the lookups.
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
