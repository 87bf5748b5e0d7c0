/*
 * Shows the delivery person's account details and lets them change their phone number or start
 * Alipay verification. done() sends a LOAD request, and onSuccess parses the reply into
 * AccountWrapper, turns it into an IRenderer list with BaseModel.convert, keeps that list in mData
 * and passes it to FFAccountDetailFragment through switchFragment. For verification, clickVerify
 * hands off to the Alipay app; when the activity gets a new intent, it sends a VERIFY request
 * whose result updates the auth flag on DeliveryManInfo and on the AlipayVerifyModel in mData,
 * then re-renders the fragment. Coming back from any activity started for a result reloads the
 * data. The progress view is shown when a request starts and hidden in each MTOP callback.
 */
package com.garroto.flyingfish.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.model.AlipayVerifyModel;
import com.garroto.flyingfish.account.model.BaseModel;
import com.garroto.flyingfish.account.model.IRenderer;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.error.FFErrorFragment;
import com.garroto.flyingfish.error.FFSystemErrorFragment;
import com.garroto.flyingfish.mtop.model.account.Account;
import com.garroto.flyingfish.mtop.model.account.AccountWrapper;
import com.garroto.flyingfish.mtop.model.alipaycheck.AuthInfo;
import com.garroto.flyingfish.mtop.model.alipaycheck.RetInfo;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsAccountdetailRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsAppdemandserviceAuthRequest;
import com.garroto.flyingfish.partner.register.FFRegisterActivity;
import com.garroto.flyingfish.personal.FFChangePhoneNumberActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.alipay.AlipayCheck;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class FFAccountDetailActivity extends FFBaseActivity implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final String TAG = FFAccountDetailActivity.class.getSimpleName();

    /**
     * Indices into TAGS. FRAGMENTS is keyed by those TAGS entries, so the order of TAGS must match
     * these constants.
     */
    private static final int INDEX_FRAGMENT_FFACCOUNTDETAIL = 0;
    private static final int INDEX_FRAGMENT_SYSTEM_ERROR = 1;
    private static final int INDEX_FRAGMENT_ERROR = 2;

    // UI
    private final ViewHolder mViewHolder = new ViewHolder();

    // DATA
    private List<IRenderer> mData;

    // CACHE
    private final String[] TAGS = new String[]{
            FFAccountDetailFragment.class.getSimpleName(), FFSystemErrorFragment.class.getSimpleName(), FFErrorFragment.class.getSimpleName()};

    // MTOP
    public enum RequestType {
        /**
         * The values double as MTOP request codes: startRequest receives them and the callbacks
         * get them back as request, which convertBy maps to a case. VERIFY is 1 << 1 = 2.
         */
        INVALID(-1),
        LOAD(0),
        VERIFY(1 << 1);
        private int mVal;

        /**
         * Linear scan over the constants. No constant holds 1, so convertBy(1) returns INVALID, as
         * does any other unknown code, and the switches in requestData and onSuccess have no
         * INVALID case.
         */
        public static RequestType convertBy(int val) {
            for (RequestType type : RequestType.values()) {
                if (val == type.getVal()) {
                    return type;
                }
            }
            return INVALID;
        }

        RequestType(int val) {
            this.mVal = val;
        }

        public final int getVal() {
            return mVal;
        }
    }

    /**
     * One instance of each fragment per activity, reused for every result, so switchFragment uses
     * isAdded to choose between replacing the container and updating in place.
     */
    private final Map<String, FFBaseFragment> FRAGMENTS = new ArrayMap<String, FFBaseFragment>() {{
        put(TAGS[INDEX_FRAGMENT_FFACCOUNTDETAIL], new FFAccountDetailFragment());
        put(TAGS[INDEX_FRAGMENT_SYSTEM_ERROR], new FFSystemErrorFragment());
        put(TAGS[INDEX_FRAGMENT_ERROR], new FFErrorFragment());
    }};

    /**
     * A single Bundle returned by getExtras. getBundle writes "ret" into it each time, so every
     * fragment update gets this same object with the latest list.
     */
    private final Bundle mExtras = new Bundle();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void showOrHideContent() {
        // The base activity's footer is never used on this screen.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        View view = inflater.inflate(R.layout.activity_account_detail_header, header, false);

        mViewHolder.setBack(view.findViewById(R.id.back));
        mViewHolder.setPageTitle((TextView) view.findViewById(R.id.widget_simple_top_bar_title));
        mViewHolder.setFinish((TextView) view.findViewById(R.id.widget_simple_top_bar_finish));
        mViewHolder.setTopLine(view.findViewById(R.id.widget_simple_top_bar_line));

        // Only the back arrow is shown in the top bar. It routes to onClick, where R.id.back
        // finishes the activity.
        mViewHolder.getBack().setVisibility(View.VISIBLE);
        mViewHolder.getBack().setOnClickListener(this);
        mViewHolder.getPageTitle().setText(getResources().getString(R.string.my_about_account_detail_title));
        mViewHolder.getFinish().setVisibility(View.GONE);
        mViewHolder.getTopLine().setVisibility(View.GONE);

        return view;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View view = inflater.inflate(R.layout.activity_account_detail_body, body, false);

        mViewHolder.setFragmentContainer(view.findViewById(R.id.fragment_container));
        mViewHolder.setProgress(view.findViewById(R.id.progress));

        return view;
    }

    @Override
    protected void done() {
        requestData(RequestType.LOAD.getVal()); // Do Dat Request!
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.phone:
                clickPhone();
                break;
            case R.id.verify:
                clickVerify();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every request code and result code, including a cancelled phone change, and
        // does so before the superclass handles the result.
        requestData(RequestType.LOAD.getVal());
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void clickPhone() {
        UTStringUtil.controlEvent("Page_MyDetail", "change_phone");
        // Only a delivery man for whom isCommon() is true may change the phone. Anyone else gets
        // showDialog, which builds the registration-under-review dialog.
        if (DeliveryManInfo.getInstance().isCommon()) {
            Intent intent = new Intent(this, FFChangePhoneNumberActivity.class);
            // Request code 0 is not checked on return, because onActivityResult reloads
            // unconditionally.
            startActivityForResult(intent, 0);
        } else {
            showDialog();
        }
    }

    private void clickVerify() {
        if (DeliveryManInfo.getInstance().isCommon()) {
            // 芝麻认证
            hideOrShowAppIcon(true, FFRegisterActivity.class);
            AlipayCheck.getInstance();
            AlipayCheck.openApp(getApplicationContext());
        } else {
            showDialog();
        }
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    @Override
    public void requestData(int request, Object... params) {
        // Progress is shown before dispatch. Only LOAD and VERIFY start a request; other codes
        // fall through the switch.
        showProgress("");

        switch (RequestType.convertBy(request)) {
            case LOAD:
                load();
                break;
            case VERIFY:
                verify();
                break;
        }
    }

    private void load() {
        showProgress("");

        MtopWdkTmsAccountdetailRequest request = new MtopWdkTmsAccountdetailRequest();
        // The account detail call is authenticated with the token held by the DeliveryManInfo
        // singleton.
        request.setToken(DeliveryManInfo.getInstance().getToken());

        RemoteBusiness business = RemoteBusiness.build(request);
        business.addListener(this);
        // Passing LOAD's value as the request code is what lets onSuccess route the reply to
        // onLoaded.
        business.startRequest(RequestType.LOAD.getVal(), null);
    }


    private void verify() {
        MtopWdkTmsAppdemandserviceAuthRequest request = new MtopWdkTmsAppdemandserviceAuthRequest();
        // The verification query is keyed by the logged-in user's id from Login, not by the
        // delivery token.
        request.setUserId(Login.getUserId());

        RemoteBusiness business = RemoteBusiness.build(request);
        business.registeListener(this);
        business.startRequest(RequestType.VERIFY.getVal(), null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        hideOrShowAppIcon(false, FFRegisterActivity.class);
        // Arriving here is taken as the return from Alipay, so the auth state is fetched with a
        // VERIFY request.
        requestData(RequestType.VERIFY.getVal());
    }

    @Override
    public void onSystemError(int request, MtopResponse response, Object handler) {
        super.onSystemError(request, response, handler);

        // After the base class handles the error, the progress view is hidden so the spinner does
        // not stay up.
        hideProgress();
    }

    @Override
    public void onError(int request, MtopResponse response, Object handler) {
        super.onError(request, response, handler);

        hideProgress();
    }

    @Override
    public void onSuccess(int request, MtopResponse response, BaseOutDo baseOutDo, Object handler) {
        super.onSuccess(request, response, baseOutDo, handler);

        // Parsing or rendering failures are caught and printed, so hideProgress below still runs
        // whatever happens in onLoaded or onVerified.
        try {
            switch (RequestType.convertBy(request)) {
                case LOAD:
                    // The data object is turned into a string by concatenation and then parsed
                    // into the typed wrapper.
                    onLoaded(request, JSON.parseObject("" + response.getDataJsonObject(), AccountWrapper.class));
                    break;
                case VERIFY:
                    onVerified(request, JSON.parseObject("" + response.getDataJsonObject(), AuthInfo.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideProgress();
    }

    /**
     * A null wrapper or an empty converted list ends in navEmpty, which has an empty body, so
     * whatever the fragment showed before stays on screen. A non-empty list replaces mData and is
     * pushed to the fragment.
     */
    private void onLoaded(int request, AccountWrapper objWrapper) {
        if (objWrapper != null) {
            // Store Time
            saveTime(objWrapper.getServer_time());

            Account obj = objWrapper.getRet();
            List<IRenderer> data = BaseModel.convert(this, obj, this);
            if (data != null && data.size() > 0) {
                // Nav Ok
                mData = data;
                switchFragment(request, FRAGMENTS.get(TAGS[INDEX_FRAGMENT_FFACCOUNTDETAIL]), getBundle(data));
            } else {
                // Nav Empty
                navEmpty();
            }
        } else {
            // Nav Empty
            navEmpty();
        }
    }

    /**
     * Nothing changes unless both the wrapper and its ret are present. The auth flag goes to the
     * DeliveryManInfo singleton and to the first AlipayVerifyModel in mData. The re-render needs
     * mData from an earlier successful load, because getBundle calls toArray on it.
     */
    private void onVerified(int request, AuthInfo objWrapper) {
        if (objWrapper != null) {
            // Store Time
            saveTime(objWrapper.getServer_time());

            RetInfo obj = objWrapper.getRet();

            if (obj != null) {
                DeliveryManInfo.getInstance().setAuth(obj.isAuth());
                // Get Alipay
                if (mData != null) {
                    for (IRenderer item : mData) {
                        if (item instanceof AlipayVerifyModel) {
                            ((AlipayVerifyModel) item).update(obj.isAuth());
                            break;
                        }
                    }
                }

                // Nav
                switchFragment(request, FRAGMENTS.get(TAGS[INDEX_FRAGMENT_FFACCOUNTDETAIL]), getBundle(mData));

                // The toast picks the success or failure message from the same isAuth value stored
                // above.
                Toast.makeText(this, obj.isAuth() ? "认证成功" : "认证失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null or empty server time is ignored, so TimeManager keeps its last stored value.
     */
    private void saveTime(String serverTime) {
        if (!TextUtils.isEmpty(serverTime)) {
            TimeManager.getInstance().storeTime(serverTime);
        }
    }

    private void navEmpty() {
    }

    private Bundle getBundle(List<IRenderer> data) {
        Bundle bundle = getExtras();
        // "ret" is the key FFAccountDetailFragment.update reads. The list is passed as an
        // IRenderer array so it can be stored with putSerializable.
        bundle.putSerializable("ret", data.toArray(new IRenderer[]{}));
        return bundle;
    }

    @Override
    public void onNetworkError(View view, Object... objects) {
        // Request
        requestData(RequestType.LOAD.getVal());
    }

    @Override
    public void onWebError(View view, Object... objects) {
        // Request
        requestData(RequestType.LOAD.getVal());
    }

    /**
     * A fragment that is not yet attached gets the update as a pending task, which it runs in
     * onViewCreated once its adapter exists, and then replaces the container. An attached fragment
     * is updated directly. Any exception here, such as a transaction that cannot be committed, is
     * discarded and the screen stays as it was.
     */
    private void switchFragment(final int request, final FFBaseFragment fragment, final Bundle data) {
        try {
            if (!fragment.isAdded()) {
                fragment.setPendingTask(new Runnable() {
                    @Override
                    public void run() {
                        fragment.update(request, data, false);
                    }
                });

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.setCustomAnimations(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            } else {
                fragment.update(request, data, false);
            }
        } catch (Exception e) {
        }
    }

    private void showDialog() {
        // The dialog uses the forced layout with a single positive button, and that button only
        // dismisses it.
        final FFDialog ffDialog = new FFDialog(this, R.layout.widget_dialog_forced);
        ffDialog.setTitle("注册审核中\n请耐心等待...");
        ffDialog.setPositiveButtonText("知道了");
        ffDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ffDialog.dismiss();
            }
        });
    }

    @Override
    public void showProgress(String msg, Object... params) {
        // The message and params are ignored: progress is one view whose visibility is toggled.
        // That view is set in getBodyContent, so progress cannot be shown before the body has been
        // inflated.
        mViewHolder.getProgress().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mViewHolder.getProgress().setVisibility(View.GONE);
    }

    /**
     * Holds the header views bound in getHeaderContent and the body views bound in getBodyContent.
     * Each getter returns null until the matching inflate method has run.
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
