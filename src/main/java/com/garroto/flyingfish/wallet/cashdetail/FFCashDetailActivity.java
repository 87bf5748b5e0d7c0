/*
 * Shows a paged list of income and payment details and picks which of four fragments fills the
 * body. done() starts a first-page (INIT_LOAD) request. requestData sends the token, a page size
 * of 20 and a page number, and registers this activity as the listener. onSuccess parses the
 * response and hands it to initModel, which clears Sections for the request type. doWithException
 * then sends each response to exactly one ICallback method, leading to refresh (the list fragment)
 * or navEmpty (the empty fragment). Errors lead to logout or to an error fragment. The fragment
 * instances and the single extras Bundle are created once and reused for every response.
 */
package com.garroto.flyingfish.wallet.cashdetail;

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
import com.garroto.flyingfish.mtop.model.cashdetail.CashDetailInfo;
import com.garroto.flyingfish.mtop.model.cashdetail.CashDetailInfoWrapper;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsAppsalaryserviceQueryincomepaydetailsRequest;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.wallet.cashdetail.model.Sections;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The activity is its own click listener (for back) and its own RemoteBusiness listener, so the
 * network callbacks below run on this instance.
 */
public class FFCashDetailActivity extends FFBaseActivity implements View.OnClickListener, IRemoteBaseListener {

    /**
     * Set to false in the static block, so onInfo always goes through newVersion and hasMore comes
     * from the server.
     */
    private static final boolean VERSION_OLD;

    private static final String TAG;

    /**
     * These four indices select entries of TAGS, so their values must follow the order of the TAGS
     * array.
     */
    private static final int INDEX_FRAGMENT_CASHDETAIL = 0x00;

    private static final int INDEX_FRAGMENT_CASHDETAIL_EMPTY = 0x01;

    private static final int INDEX_FRAGMENT_SYSTEM_ERROR = 0x02;

    private static final int INDEX_FRAGMENT_ERROR = 0x03;

    private static final boolean DEBUG;

    /**
     * Number of rows asked for per page; set to 20 in the static block.
     */
    private static final long PAGE_SIZE;

    private final ViewHolder mViewHolder;

    /**
     * Simple class names used as keys into FRAGMENTS. This field is declared before FRAGMENTS so
     * it is initialised first; the initialiser below reads it and would fail if it were still
     * null.
     */
    private final String[] TAGS = {
            FFCashDetailFragment.class.getSimpleName(),
            FFCashDetailEmptyFragment.class.getSimpleName(),
            FFSystemErrorFragment.class.getSimpleName(),
            FFErrorFragment.class.getSimpleName(),
    };

    /**
     * Each fragment is created once with the activity, and switchFragment reuses the same
     * instance. Calling isAdded on it therefore tells whether that fragment currently fills the
     * container.
     */
    private final Map<String, FFBaseFragment> FRAGMENTS = new ArrayMap<String, FFBaseFragment>() {
        {
            put(TAGS[INDEX_FRAGMENT_CASHDETAIL], new FFCashDetailFragment());
            put(TAGS[INDEX_FRAGMENT_CASHDETAIL_EMPTY], new FFCashDetailEmptyFragment());
            put(TAGS[INDEX_FRAGMENT_SYSTEM_ERROR], new FFSystemErrorFragment());
            put(TAGS[INDEX_FRAGMENT_ERROR], new FFErrorFragment());
        }
    };
    /**
     * One Bundle for the whole activity. getExtras returns it and getBundle overwrites its keys on
     * each refresh, so the list fragment always receives the same object holding the latest page.
     */
    private final Bundle mExtras;

    @Override
    protected void showOrHideContent() {
        // Only the footer is hidden; the header keeps the back button and title.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(final Bundle savedInstanceState, final LayoutInflater inflater, final FrameLayout header) {
        View content = inflater.inflate(R.layout.activity_cash_detail_header, header, false);
        mViewHolder.setBack(content.findViewById(R.id.back));
        mViewHolder.setPageTitle((TextView) content.findViewById(R.id.widget_simple_top_bar_title));
        mViewHolder.setFinish((TextView) content.findViewById(R.id.widget_simple_top_bar_finish));
        mViewHolder.setTopLine(content.findViewById(R.id.widget_simple_top_bar_line));
        // Only back is shown and wired to onClick; the finish text and the divider line are
        // hidden.
        mViewHolder.getBack().setVisibility(View.VISIBLE);
        mViewHolder.getBack().setOnClickListener(this);
        mViewHolder.getPageTitle().setText(getResources().getString(R.string.cash_detail_title));
        mViewHolder.getFinish().setVisibility(View.GONE);
        mViewHolder.getTopLine().setVisibility(View.GONE);
        return content;
    }

    @Override
    protected View getBodyContent(final Bundle savedInstanceState, final LayoutInflater inflater, final FrameLayout body) {
        View content = inflater.inflate(R.layout.activity_cash_detail_body, body, false);
        mViewHolder.setFragmentContainer(content.findViewById(R.id.fragment_container));
        // showProgress and hideProgress toggle this view.
        mViewHolder.setProgress(content.findViewById(R.id.progress));
        return content;
    }

    @Override
    protected void done() {
        // The first load passes no args, so requestData asks for page 0.
        requestData(FFCashDetailFragment.RequestType.INIT_LOAD.getVal());
    }

    @Override
    protected void onDestroy() {
        // A new screen starts again from INIT_LOAD, so the merged pages are not needed after this.
        Sections.release();
        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.back:
            // Back only closes the screen; onDestroy then releases Sections.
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
    public void requestData(final int requestType, final Object... args) {
        /**
         * 列表
         */
        if (FFCashDetailFragment.RequestType.INIT_LOAD == FFCashDetailFragment.RequestType.convertBy(requestType)) {
            // Only the first load shows the progress view, and the callbacks hide it only for
            // INIT_LOAD as well, so other request types never touch it.
            showProgress("");
        }
        int pageIndex = 0;
        // args[0] must be an Integer page number, or the cast throws; with no args the request is
        // for page 0.
        if ((args != null) && (args.length > 0)) {
            pageIndex = ((Integer) args[0]).intValue();
        }
        long pageSize = PAGE_SIZE;
        final MtopWdkTmsAppsalaryserviceQueryincomepaydetailsRequest request = new MtopWdkTmsAppsalaryserviceQueryincomepaydetailsRequest();
        request.setToken(DeliveryManInfo.getInstance().getToken());
        request.setPageSize(pageSize);
        request.setPageNum(pageIndex);
        final RemoteBusiness mtopBusiness = RemoteBusiness.build(request);
        // The page number is the request context. onSuccess reads it back from its handler
        // argument as an Integer.
        mtopBusiness.reqContext(pageIndex);
        mtopBusiness.registeListener(this);
        // The requestType given here is the first argument of onSuccess, onError and
        // onSystemError, which use it to decide progress and fragment handling.
        mtopBusiness.startRequest(requestType, null);
    }

    @Override
    public void onSystemError(final int requestType, final MtopResponse response, final Object handler) {
        if (FFCashDetailFragment.RequestType.INIT_LOAD == FFCashDetailFragment.RequestType.convertBy(requestType)) {
            hideProgress();
        }
        // A token or exit code answer logs the user out instead of showing the system error
        // fragment. The toast below is shown in both cases.
        if (logout(response)) {
            logout();
        } else {
            // loadData is false, so the error fragment is shown without asking it to load.
            switchFragment(requestType, FRAGMENTS.get(TAGS[INDEX_FRAGMENT_SYSTEM_ERROR]), null, false);
        }
        Toast.makeText(getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(final int requestType, final MtopResponse response, final Object handler) {
        if (FFCashDetailFragment.RequestType.INIT_LOAD == FFCashDetailFragment.RequestType.convertBy(requestType)) {
            hideProgress();
        }
        if (logout(response)) {
            logout();
        } else {
            // Same as onSystemError, except that business errors go to the general error fragment.
            switchFragment(requestType, FRAGMENTS.get(TAGS[INDEX_FRAGMENT_ERROR]), null, false);
        }
        Toast.makeText(getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
    }

    private boolean logout(final MtopResponse response) {
        // True when ExitCode says the code means exit, or when either the message or the code
        // equals the fixed token error text.
        return ExitCode.shouldExit(response.getRetCode())
                || response.getRetMsg().equals("错误的Token")
                || response.getRetCode().equals("错误的Token");
    }

    private void logout() {
        RequestUtil.logout(this);
    }

    @Override
    public void onSuccess(final int requestType, final MtopResponse response, final BaseOutDo baseOutDo, final Object handler) {
        if (FFCashDetailFragment.RequestType.INIT_LOAD == FFCashDetailFragment.RequestType.convertBy(requestType)) {
            hideProgress();
        }
        try {
            final int reqeustCode = requestType;
            // The handler is the page number stored by reqContext in requestData.
            final int pageIndex = ((Integer) handler).intValue();
            // The JSON object is turned into a string by concatenation and parsed into the wrapper
            // model.
            final CashDetailInfoWrapper cashDetailInfoWrapper = JSON.parseObject("" + response.getDataJsonObject(), CashDetailInfoWrapper.class);
            initModel(reqeustCode, pageIndex, cashDetailInfoWrapper, true);
        } catch (final Exception e) {
            navEmpty(requestType, true);
        }
    }

    private void initModel(final int requestType, final int pageIndex, final CashDetailInfoWrapper cashDetailInfoWrapper, final boolean loadData) {
        // Sections is cleared for this request type before the new page is dispatched.
        Sections.clear(FFCashDetailFragment.RequestType.convertBy(requestType));
        doWithException(requestType, pageIndex, cashDetailInfoWrapper, loadData, new ICallback() {

            @Override
            public void onCashDetailInfoWrapperNull(final int requestType, final int pageIndex, final boolean loadData) {
                switch (FFCashDetailFragment.RequestType.convertBy(requestType)) {
                case UP_LOAD:
                    refresh(requestType, pageIndex, null, false, loadData);
                    break;
                default:
                    navEmpty(requestType, loadData);
                    break;
                }
            }

            @Override
            public void onRetNull(final int requestType, final int pageIndex, final boolean loadData) {
                switch (FFCashDetailFragment.RequestType.convertBy(requestType)) {
                case UP_LOAD:
                    refresh(requestType, pageIndex, null, false, loadData);
                    break;
                default:
                    navEmpty(requestType, loadData);
                    break;
                }
            }

            @Override
            public void onInfoNull(final int requestType, final int pageIndex, final boolean loadData) {
                switch (FFCashDetailFragment.RequestType.convertBy(requestType)) {
                case UP_LOAD:
                    refresh(requestType, pageIndex, null, false, loadData);
                    break;
                default:
                    navEmpty(requestType, loadData);
                    break;
                }
            }

            @Override
            public void onInfoEmpty(final int requestType, final int pageIndex, final boolean loadData) {
                switch (FFCashDetailFragment.RequestType.convertBy(requestType)) {
                case UP_LOAD:
                    refresh(requestType, pageIndex, null, false, loadData);
                    break;
                default:
                    navEmpty(requestType, loadData);
                    break;
                }
            }

            @Override
            public void onInfo(final int requestType, final int pageIndex, final boolean hasMore, final List<CashDetailInfo> cashDetailInfos, final boolean loadData) {
                // VERSION_OLD is false, so this always calls newVersion.
                if (VERSION_OLD) {
                    oldVersion(requestType, pageIndex, cashDetailInfos, loadData);
                } else {
                    newVersion(requestType, pageIndex, hasMore, cashDetailInfos, loadData);
                }
            }
        });
    }

    /**
     * 按返回数据的情况分发回调
     */
    private void doWithException(final int requestType, final int pageIndex, final CashDetailInfoWrapper cashDetailInfoWrapper, final boolean loadData, final ICallback callback) {
        // With no callback nothing is shown; the progress view has already been hidden by
        // onSuccess.
        if (callback == null) {
            return;
        }
        if (cashDetailInfoWrapper == null) {
            callback.onCashDetailInfoWrapperNull(requestType, pageIndex, loadData);
            return;
        }
        // The server time is stored before ret is checked, so it is kept even when the rest of the
        // response is missing.
        final String serverTime = cashDetailInfoWrapper.getServer_time();
        if (TextUtils.isEmpty(serverTime) == false) {
            TimeManager.getInstance().storeTime(serverTime);
        }
        final CashDetailInfoWrapper.CashDetailInfoExtension cashDetailInfoExtension = cashDetailInfoWrapper.getRet();
        if (cashDetailInfoExtension == null) {
            callback.onRetNull(requestType, pageIndex, loadData);
            return;
        }
        final List<CashDetailInfo> cashDetailInfos = cashDetailInfoExtension.getIncomePayDetailDTOs();
        if (cashDetailInfos == null) {
            callback.onInfoNull(requestType, pageIndex, loadData);
            return;
        }
        // An empty list is handled separately, so onInfo only ever receives a non-empty list.
        if (cashDetailInfos.isEmpty()) {
            callback.onInfoEmpty(requestType, pageIndex, loadData);
            return;
        }
        callback.onInfo(requestType, pageIndex, cashDetailInfoExtension.hasMore(), cashDetailInfos, loadData);
    }

    /**
     * 旧逻辑：列表非空即认为还有更多
     */
    private void oldVersion(final int requestType, final int pageIndex, final List<CashDetailInfo> cashDetailInfos, final boolean loadData) {
        // onInfo only passes non-empty lists, so the size check here is always true; for example,
        // 5 rows gives hasMore true even on the last page.
        refresh(requestType, pageIndex, cashDetailInfos, 0 < cashDetailInfos.size(), loadData);
    }

    /**
     * 新逻辑：由服务端返回是否还有更多
     */
    private void newVersion(final int requestType, final int pageIndex, final boolean hasMore, final List<CashDetailInfo> cashDetailInfos, final boolean loadData) {
        refresh(requestType, pageIndex, cashDetailInfos, hasMore, loadData);
    }

    /**
     * 切换Fragment
     */
    private void refresh(final int requestType, final int pageIndex, final List<CashDetailInfo> cashDetailInfos, final boolean hasMore, final boolean loadData) {
        // Reserved is true only for UP_LOAD, so a paging load is built differently from a first
        // load. With a null list (the fallback paths) hasMore is false.
        final Sections sections = new Sections.Builder()//
                        .setHasMore(hasMore)//
                        .setReserved(FFCashDetailFragment.RequestType.UP_LOAD == FFCashDetailFragment.RequestType.convertBy(requestType))//
                        .inject(this, cashDetailInfos)//
                        .build();
        final Bundle bundle = getBundle(pageIndex, hasMore, sections);
        // The list fragment receives the shared extras, and loadData passes through unchanged from
        // onSuccess.
        switchFragment(requestType, FRAGMENTS.get(TAGS[INDEX_FRAGMENT_CASHDETAIL]), bundle, loadData);
    }

    /**
     * 空页面
     */
    private void navEmpty(final int requestType, final boolean loadData) {
        switchFragment(requestType, FRAGMENTS.get(TAGS[INDEX_FRAGMENT_CASHDETAIL_EMPTY]), null, loadData);
    }

    /**
     * 将分页信息写入共享的extras
     */
    private Bundle getBundle(final int pageIndex, final boolean hasMore, final Sections sections) {
        // This is the activity's single mExtras, not a copy, so each call overwrites the previous
        // pageIndex, hasMore and sections.
        final Bundle bundle = getExtras();
        bundle.putInt("pageIndex", pageIndex);
        bundle.putBoolean("hasMore", hasMore);
        bundle.putSerializable("sections", sections);
        return bundle;
    }

    @Override
    public void onNetworkError(final View view, final Object... networkExceptionInfos) {
        // A retry after a network error starts again from page 0 as INIT_LOAD, which shows the
        // progress view again.
        requestData(FFCashDetailFragment.RequestType.INIT_LOAD.getVal());
    }

    @Override
    public void onWebError(final View view, final Object... webExceptionInfos) {
        // Web errors retry the same way as network errors.
        requestData(FFCashDetailFragment.RequestType.INIT_LOAD.getVal());
    }

    private void switchFragment(final int requestType, final FFBaseFragment fragment, final Bundle bundle, final boolean loadData) {
        try {
            // A fragment that is not in the container cannot update yet. The update is saved as a
            // pending task with the same arguments, and the fragment replaces whatever is there.
            if (fragment.isAdded() == false) {
                fragment.setPendingTask(new Runnable() {

                    @Override
                    public void run() {
                        fragment.update(requestType, bundle, loadData);
                    }
                });
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The fade animations apply to both the incoming and the outgoing fragment.
                ft.setCustomAnimations(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
                ft.replace(R.id.fragment_container, fragment);
                ft.commit();
            } else {
                // A fragment that is already shown updates at once, with no transaction and no
                // animation.
                fragment.update(requestType, bundle, loadData);
            }
        } catch (final Exception e) {
        }
    }

    @Override
    public void showProgress(final String title, final Object... args) {
        mViewHolder.getProgress().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mViewHolder.getProgress().setVisibility(View.GONE);
    }

    static {
        // These constants are fixed at class load: the new hasMore logic, no debug, and 20 rows
        // per page.
        VERSION_OLD = false;
        TAG = FFCashDetailActivity.class.getSimpleName();
        DEBUG = false;
        PAGE_SIZE = 20L;
    }

    public FFCashDetailActivity() {
        // Both objects exist before the base class calls getHeaderContent and getBodyContent,
        // which fill mViewHolder.
        mViewHolder = new ViewHolder();
        mExtras = new Bundle();
    }

    // ~ Inner Classes

    private static final class ViewHolder {

        /**
         * Holds the views found when the header and body are inflated, so later code can reach
         * them without calling findViewById again.
         */
        private View back;

        private TextView pageTitle;

        private TextView finish;

        private View topLine;

        private View fragmentContainer;

        private View progress;

        private View getBack() {
            return back;
        }

        private void setBack(final View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(final TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(final TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(final View topLine) {
            this.topLine = topLine;
        }

        private View getFragmentContainer() {
            return fragmentContainer;
        }

        private void setFragmentContainer(final View fragmentContainer) {
            this.fragmentContainer = fragmentContainer;
        }

        private View getProgress() {
            return progress;
        }

        private void setProgress(final View progress) {
            this.progress = progress;
        }

        private ViewHolder() {
        }

    }// ViewHolder

    /**
     * doWithException calls exactly one of these per response, checking in order: wrapper, ret,
     * list null, list empty, then data.
     */
    private interface ICallback {

        /**
         * 返回数据为空
         */
        public void onCashDetailInfoWrapperNull(int requestType, int pageIndex, boolean loadData);

        /**
         * ret为空
         */
        public void onRetNull(int requestType, int pageIndex, boolean loadData);

        /**
         * 明细列表为空
         */
        public void onInfoNull(int requestType, int pageIndex, boolean loadData);

        /**
         * 明细列表无数据
         */
        public void onInfoEmpty(int requestType, int pageIndex, boolean loadData);

        /**
         * 明细列表有数据
         */
        public void onInfo(int requestType, int pageIndex, boolean hasMore, List<CashDetailInfo> cashDetailInfos, boolean loadData);

    }// ICallback
}
