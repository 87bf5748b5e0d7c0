/*
 * Base fragment that builds every screen from one shared layout with four frame slots (header,
 * notification bar, body and footer), which subclasses fill through overridable content hooks
 * during onCreateView. It registers with the default EventBus in onCreate and unregisters in
 * onDestroy, and keeps a foreground flag from onResume to onPause. It passes logout, heartbeat and
 * network-change events on to overridable hooks, and the heartbeat and network ones only while the
 * fragment is resumed and not marked hidden. Most calls to the host activity go through
 * getCallback, which wraps the activity, cast to ICallback, in a null-checking forwarder, so calls
 * made while detached do nothing or return defaults. A Checker runnable can poll a check strategy
 * every 50 ms on a main-thread handler.
 */
package com.garroto.flyingfish.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.errorfragmentforMainOrderList.ICallbackForErrorFragment;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.queue.IQueueCallback;
import com.garroto.flyingfish.settings.FFSettingsActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Subclasses usually override the content hooks, showOrHideContent and the empty event hooks, not
 * onCreateView itself. onCreateView always inflates the four-slot base layout and then fills only
 * the slots left visible.
 */
public abstract class FFBaseFragment extends Fragment implements View.OnClickListener,
        ICallbackForErrorFragment {

    private static final String TAG = FFBaseFragment.class.getSimpleName();

    /**
     * Filled once per onCreateView from the inflated base layout. Until then every slot getter
     * returns null.
     */
    private ViewHolder mViewHolder = new ViewHolder();

    /**
     * True only between onResume and onPause. Heartbeat and network events are ignored while it is
     * false.
     */
    private boolean mInForeground;

    private DisplayMetrics mDisplayMetrics;

    /**
     * Only stored and returned here, for whoever sets or reads it.
     */
    private Runnable mPendingTask;

    /**
     * Bound to the main looper, so tasks posted here, including the Checker's repeated run,
     * execute on the UI thread whatever thread posts them.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Created in the constructor rather than inline, because Checker is an inner class and needs
     * this fragment's instance to reach mHandler.
     */
    public final Checker mChecker;

    /**
     * Set from outside through setAdded. This class never reads it except in added().
     */
    private boolean added;

    /**
     * Set from outside through setHidden. The heartbeat and network event handlers skip their
     * hooks while it is true.
     */
    private boolean hidden;

    /**
     * Set once in the constructor from the runtime class, so a subclass named OrderFragment gets
     * the tag "OrderFragment", not the base class name.
     */
    private String mStringTag;

    /**
     * 返回obj
     *
     * @param attachedID  要附加的id
     */
    public FFBaseFragment getFragment(int attachedID, int fragmentID, FFBaseFragment defaultFragment) {
        // Goes through the null-checking wrapper, so with no activity attached this simply returns
        // defaultFragment.
        return getCallback().getFragment(attachedID, fragmentID, defaultFragment);
    }

    public boolean added() {
        return added;
    }

    public boolean hidden() {
        return hidden;
    }

    /**
     * 预设一个obj
     */
    public void addFragment(FFBaseFragment fragment, int attachedID, int fragmentID) {
        // Forwarded to the host activity. It does nothing when the fragment has no activity.
        getCallback().addFragment(fragment, attachedID, fragmentID);
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public FFBaseFragment() {
        setStringTag(getClass().getSimpleName());
        // getClass() here already gives the concrete subclass, even though the subclass
        // constructor has not run yet.
        mChecker = new Checker();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The guard keeps a fragment that is created again, or already registered, from being
        // registered with EventBus a second time. Registration happens before super.onCreate, so
        // events can arrive from this point on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached first so that dp2px works inside init and the content hooks that run below.
        mDisplayMetrics = getResources().getDisplayMetrics();
        //fragment的跟view
        init(inflater, container, savedInstanceState);
        // attachToRoot is false, so the fragment framework, not the inflater, adds the returned
        // root to the container.
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        mViewHolder.setRoot(root);
        mViewHolder.setHeader((FrameLayout) root.findViewById(R.id.header));
        mViewHolder.setNotificationBarHint((FrameLayout) root.findViewById(R.id.notification_bar_hint));
        mViewHolder.setBody((FrameLayout) root.findViewById(R.id.body));
        mViewHolder.setFooter((FrameLayout) root.findViewById(R.id.footer));
        // Runs after the four slots are stored, so subclasses can change slot visibility through
        // getHeader and the other slot getters. initView then skips every slot that is no longer
        // VISIBLE.
        showOrHideContent();
        // Uses a fresh inflater from the activity, not the one passed to onCreateView.
        initView(savedInstanceState, LayoutInflater.from(getActivity()));
        return root;
    }

    /**
     * For each visible slot, asks the matching hook for content and adds it stretched to
     * MATCH_PARENT (-1) in both directions. A null result leaves the slot empty. A GONE or
     * INVISIBLE slot never calls its hook.
     */
    private void initView(Bundle savedInstanceState, LayoutInflater inflater) {
        //头部
        if (mViewHolder.getHeader().getVisibility() == View.VISIBLE) {
            View content = getHeaderContent(savedInstanceState, inflater, mViewHolder.getHeader());
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mViewHolder.getHeader().addView(content);
            }
        }
        //通知栏
        if (mViewHolder.getNotificationBarHint().getVisibility() == View.VISIBLE) {
            View content = getNotificationBarContent(savedInstanceState, inflater, mViewHolder.getNotificationBarHint());
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // The content is added before the container is marked selected below, because a
                // ViewGroup hands its selected state on to the children it already has, and that
                // is what lets a marquee TextView inside start scrolling.
                mViewHolder.getNotificationBarHint().addView(content);
            }
            //设置背景为电子跑马灯效果。
            mViewHolder.getNotificationBarHint().setSelected(true);
        }
        //主体
        if (mViewHolder.getBody().getVisibility() == View.VISIBLE) {
            View content = getBodyContent(savedInstanceState, inflater, mViewHolder.getBody());
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mViewHolder.getBody().addView(content);
            }
        }
        //底部
        if (mViewHolder.getFooter().getVisibility() == View.VISIBLE) {
            View content = getFooterContent(savedInstanceState, inflater, mViewHolder.getFooter());
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mViewHolder.getFooter().addView(content);
            }
        }
    }

    @Override
    public void onResume() {
        // super.onResume runs first and the foreground flag is set last, so events only reach the
        // hooks once resume has fully finished.
        super.onResume();
        /**
         * 埋点增加resumeEvent及pauseEvent
         */
        UTStringUtil.resumeEvent(this, getClass().getName());
        mInForeground = true;
    }

    public void put(String key, Object value) {
        getCallback().put(key, value);
    }

    public Object get(String key) {
        return getCallback().get(key);
    }

    public boolean isInForeground() {
        return mInForeground;
    }

    @Subscribe
    public void onEventMainThread(FFSettingsActivity.LogoutEvent event) {
        try {
            // Any exception thrown while finishing is caught and ignored, so a logout broadcast
            // cannot crash the fragment that receives it.
            if (needFinishWhenLogout()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 退出时是否需要自动finish，默认是true。
     */
    protected boolean needFinishWhenLogout() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(FFBaseActivity.HeartBeatEvent event) {
        // The event's token must be exactly the host activity's class. A heartbeat sent with
        // FFMainActivity.class as its token reaches only fragments hosted by FFMainActivity, and
        // only while they are resumed and not hidden.
        if (mInForeground && !hidden() && getActivity() != null && getActivity().getClass() == event.getToken()) {
            onHeartBeat(event);
        }
    }

    @Subscribe
    public void onEventMainThread(FFMainActivity.NetworkStateChangedEvent event) {
        // Unlike heartbeats, any host activity qualifies here. Only the foreground and hidden
        // flags decide.
        if (mInForeground && !hidden()) {
            onNetworkStateChanged();
        }
    }

    protected void onHeartBeat(FFBaseActivity.HeartBeatEvent event) {

    }

    protected void onNetworkStateChanged() {

    }

    @Override
    public void onPause() {
        // The keyboard is closed and the foreground flag cleared before super.onPause, so no
        // heartbeat or network hook runs once pausing has begun.
        closeInputMethod();
        mInForeground = false;
        /**
         * 埋点增加resumeEvent及pauseEvent
         */
        UTStringUtil.pauseEvent(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Mirrors the guarded registration in onCreate. After this the fragment receives no
        // logout, heartbeat or network events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void onWebError(View actionProxy, Object... param) {
    }

    public void onNetworkError(View actionProxy, Object... param) {
    }

    public Runnable getPendingTask() {
        return mPendingTask;
    }

    public void setPendingTask(Runnable pendingTask) {
        mPendingTask = pendingTask;
    }

    /**
     * 更新界面操作
     *
     * @param jsonObject 网络请求等的Object
     */
    public void refreshUI(String jsonObject, Object... param) {
    }

    public void onFrozen(Object... params) {

    }

    public void setHeartBeatTime(long time) {
        getCallback().setHeartBeatTime(time);
    }

    protected void setHeartBeatTimeStandard(long time) {
        getCallback().setHeartBeatTimeStandard(time);
    }

    public long getHeartBeatTimeStandard() {
        return getCallback().getHeartBeatTimeStandard();
    }

    protected void setHeartBeatTimeScan(long time) {
        getCallback().setHeartBeatTimeScan(time);
    }

    public long getHeartBeatTimeScan() {
        return getCallback().getHeartBeatTimeScan();
    }

    public FFBaseFragment.ICallback getCallback() {
        // Each call builds a new wrapper that reads getActivity() at that moment, so the result
        // reflects the current attachment. Keeping it across a detach would leave the old activity
        // reference in place.
        return new WrapperICallback();
    }

    /**
     * *********************************
     * 功能块
     * *********************************
     */

    private void closeInputMethod() {
        try {
            // If the activity is null, or the body was never created, the resulting exception is
            // caught below and only printed, so onPause always continues.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding only works against the window token of a view that is attached. A body that
            // is not attached to a window has no token, and then the call is skipped.
            if (imm != null && getBody().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getBody().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对应onCreateView,用于收集Intent参数或者其他的初始化
     */
    protected void init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    /**
     * 决定显示或隐藏内容
     * <li>{@link #getHeader() }</li>
     * <li>{@link #getNotificationBarHint() }</li>
     * <li>{@link #getBody() }</li>
     * <li>{@link #getFooter() }</li>
     */
    protected void showOrHideContent() {

    }

    /**
     * The default header is an empty View that fills the slot. A subclass that wants no header
     * returns null or hides the slot in showOrHideContent.
     */
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header) {
        return new View(getActivity());
    }

    /**
     * 通知栏. None by default: an empty View would take the whole height of its wrap_content slot
     * from the body below it.
     */
    protected View getNotificationBarContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout notificationBar) {
        return null;
    }

    /**
     * 主体
     */
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        // Like the header, the default body is an empty View stretched to the slot.
        return new View(getActivity());
    }

    /**
     * 尾部
     */
    protected View getFooterContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout footer) {
        // Like the header, the default footer is an empty View stretched to the slot.
        return new View(getActivity());
    }

    /**
     * Empty hook for subclasses. The base class never calls it.
     */
    public void update(int request, Bundle bundle, boolean succeeded) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetErrorCallback() {

    }

    @Override
    public void onSystemErrorCallback() {

    }

    public void request(Map<Class<?>, Object> requests) {
        // Casts the activity directly, without the wrapper. A non-null activity that does not
        // implement ICallback throws ClassCastException here. A null activity returns early.
        ICallback cl = (ICallback) getActivity();
        if (cl == null) return;
        // Forwards only when the host reports a global context. Otherwise the requests are dropped
        // silently.
        if (cl.getGlobalContext() != null) {
            cl.request(requests);
        }
    }

    protected void openGPS() {

    }

    /**
     * ********************
     * getter and setter
     * *********************
     */
    public final FrameLayout getHeader() {
        // Returns null until onCreateView has run.
        return mViewHolder.getHeader();
    }

    protected final FrameLayout getNotificationBarHint() {
        return mViewHolder.getNotificationBarHint();
    }

    protected final FrameLayout getBody() {
        return mViewHolder.getBody();
    }

    public final FrameLayout getFooter() {
        return mViewHolder.getFooter();
    }

    /**
     * Plain holder for the inflated root and its four slot frames. It is filled in onCreateView
     * and read through the slot getters.
     */
    private static final class ViewHolder {
        View root;
        FrameLayout header;
        FrameLayout notificationBarHint;
        FrameLayout body;
        FrameLayout footer;

        private ViewHolder() {
        }

        private View getRoot() {
            return root;
        }

        private void setRoot(View root) {
            this.root = root;
        }

        private FrameLayout getHeader() {
            return header;
        }

        private void setHeader(FrameLayout header) {
            this.header = header;
        }

        private FrameLayout getNotificationBarHint() {
            return notificationBarHint;
        }

        private void setNotificationBarHint(FrameLayout notificationBarHint) {
            this.notificationBarHint = notificationBarHint;
        }

        private FrameLayout getBody() {
            return body;
        }

        private void setBody(FrameLayout body) {
            this.body = body;
        }

        private FrameLayout getFooter() {
            return footer;
        }

        private void setFooter(FrameLayout footer) {
            this.footer = footer;
        }
    }

    /**
     * 外部callback
     */
    public interface ICallback {

        /**
         * 刷新tab
         */
        void refreshTab(int order);

        /**
         * 设置是否frozen
         */
        void onFrozen(Object... data);

        boolean isFrozen();

        void onCodeScanSuccess(List<String> codes);

        void onFramgmentChanged(String root, Bundle extras);

        Bundle getExtras();

        NativeCache getCache();

        void put(String k, Object v);

        Object get(String k);

        void requestData(int request, Object... arg);

        void onNetworkError(View actionProxy, Object... param);

        void onWebError(View actionProxy, Object... param);

        void hideOrShowAppIcon(boolean hide, Class<? extends Activity> act);

        void showProgress(String title, Object... arg);

        void hideProgress();

        void showInputMethod();

        void hideInputMethod();

        void showLocationDialog();

        void request(Map<Class<?>, Object> requests);

        DeliveryManInfo.Business getBusiness();

        boolean isNormal();

        boolean isValid();

        Context getGlobalContext();

        void hideOrShowFragment(boolean hide, FFBaseFragment target, FragmentManager fragmentManager);

        void attachFragment(FFBaseFragment fragment, int attachedID, int fragmentID, FragmentManager fm, AttachFragmentPendingTask task);

        void attachFragment(FragmentType type, AttachFragmentPendingTask task);

        FFBaseFragment getFragment(int attachedID, int fragmentID, FFBaseFragment defaultFragment);

        void addFragment(FFBaseFragment fragment, int attachedID, int fragmentID);

        void switchTabPage(int index);

        /**
         * 开始心跳
         */
        void startHeartBeat();

        /**
         * 恢复心跳
         */
        void resumeHeartBeat();

        void setHeartBeatTime(long time);

        /**
         * 暂停心跳
         */
        void pauseHeartBeat();

        /**
         * 停止心跳
         */
        void stopHeartBeat();

        String getTopActivity();

        //region 排队信息
        /**
         * 排队
         */
        void queue(Context context, IQueueCallback iCallback);

        /**
         * 排队
         * @param lngLat 经纬度
         * @param shopId 店铺id
         */
        void queue(Context context, String lngLat, String shopId, IQueueCallback iCallback);

        /**
         * 取消排队
         */
        void dequeue(Context context, IQueueCallback iCallback);

        /**
         * 查询排队状态
         */
        void queryQueue(Context context, IQueueCallback iCallback);

        /**
         * 尝试排队
         * @param lngLat 经纬度
         * @param shopId 店铺id
         */
        void tryQueue(Context context, String lngLat, String shopId, IQueueCallback iCallback);

        //endregion

        void onQueueScanCodeFailed(Runnable confirm);

        void onLocationFailed(Runnable confirm);

        void onQueueFailed(String statsu, Runnable confirm);

        void onLocationOutOfLimit(Runnable r);

        void onQueueOrOrderForceShip(Runnable tDeueue, Runnable tTryQueue);

        void onDequeueConfirm(Runnable confirm, Runnable cancel);

        void setHeartBeatTimeStandard(long heartBeatTimeStandard);

        long getHeartBeatTimeStandard();

        void setHeartBeatTimeScan(long heartBeatTimeScan);

        long getHeartBeatTimeScan();

        Calendar getCalendar();

        /**
         * 定位相关信息统计
         *
         * @param currentLongitude 当前 经度
         * @param currentLatitude  当前 纬度
         * @param requestLongitude 请求 经度
         * @param requestLatitude  请求 纬度
         * @param shopLongitude    店铺经度
         * @param shopLatitude     店铺纬度
         * @param notation         备注
         */
        void locationStatistics(String currentLongitude, String currentLatitude, String requestLongitude, String requestLatitude
                , String shopLongitude, String shopLatitude, String orderId, String notation);
    }

    /**
     * Forwards every ICallback call to the activity captured at construction. When there is none,
     * void methods do nothing and queries return fixed defaults: false for isFrozen and isValid,
     * true for isNormal, INVALID business, an empty top-activity string, 0 for heartbeat times,
     * the given default for getFragment and null for the rest.
     */
    private class WrapperICallback implements ICallback {

        private ICallback callback;

        public WrapperICallback() {
            // A non-null activity that does not implement ICallback makes this cast throw
            // ClassCastException. A null activity leaves callback null and turns every method into
            // its default.
            this.callback = (ICallback) getActivity();
        }

        @Override
        public final void refreshTab(int order) {
            if (notNull()) callback.refreshTab(order);
        }

        @Override
        public final void onFrozen(Object... data) {
            if (notNull()) callback.onFrozen(data);
        }

        @Override
        public final boolean isFrozen() {
            // With no activity, the fragment reports not frozen.
            return notNull() && callback.isFrozen();
        }

        @Override
        public final void onCodeScanSuccess(List<String> codes) {
            if (notNull()) callback.onCodeScanSuccess(codes);
        }

        @Override
        public final void onFramgmentChanged(String root, Bundle extras) {
            if (notNull()) callback.onFramgmentChanged(root, extras);
        }

        @Override
        public final Bundle getExtras() {
            return notNull() ? callback.getExtras() : null;
        }

        @Override
        public final NativeCache getCache() {
            return notNull() ? callback.getCache() : null;
        }

        @Override
        public final void put(String k, Object v) {
            if (notNull()) callback.put(k, v);
        }

        @Override
        public final Object get(String k) {
            return notNull() ? callback.get(k) : null;
        }

        @Override
        public final void requestData(int request, Object... arg) {
            if (notNull()) callback.requestData(request, arg);
        }

        @Override
        public final void onNetworkError(View actionProxy, Object... param) {
            if (notNull()) callback.onNetworkError(actionProxy, param);
        }

        @Override
        public final void onWebError(View actionProxy, Object... param) {
            if (notNull()) callback.onWebError(actionProxy, param);
        }

        @Override
        public final void hideOrShowAppIcon(boolean hide, Class<? extends Activity> act) {
            if (notNull()) callback.hideOrShowAppIcon(hide, act);
        }

        @Override
        public final void showProgress(String title, Object... arg) {
            if (notNull()) callback.showProgress(title, arg);
        }

        @Override
        public final void hideProgress() {
            if (notNull()) callback.hideProgress();
        }

        @Override
        public final void showInputMethod() {
            if (notNull()) callback.showInputMethod();
        }

        @Override
        public final void hideInputMethod() {
            if (notNull()) callback.hideInputMethod();
        }

        @Override
        public final void showLocationDialog() {
            if (notNull()) callback.showLocationDialog();
        }

        @Override
        public final void request(Map<Class<?>, Object> requests) {
            if (notNull()) callback.request(requests);
        }

        @Override
        public final DeliveryManInfo.Business getBusiness() {
            // With no activity, the business reads INVALID rather than null, so callers can
            // compare it without a null check.
            return notNull() ? callback.getBusiness() : DeliveryManInfo.Business.INVALID;
        }

        @Override
        public final boolean isNormal() {
            // The default is the reverse of isValid: with no activity this reports true, while
            // isValid reports false.
            return !notNull() || callback.isNormal();
        }

        @Override
        public final boolean isValid() {
            return notNull() && callback.isValid();
        }

        @Override
        public final Context getGlobalContext() {
            return notNull() ? callback.getGlobalContext() : null;
        }

        @Override
        public final void hideOrShowFragment(boolean hide, FFBaseFragment target, FragmentManager fragmentManager) {
            if (notNull()) callback.hideOrShowFragment(hide, target, fragmentManager);
        }

        @Override
        public final void attachFragment(FFBaseFragment fragment, int attachedID, int fragmentID, FragmentManager fm, AttachFragmentPendingTask task) {
            if (notNull()) callback.attachFragment(fragment, attachedID, fragmentID, fm, task);
        }

        @Override
        public final void attachFragment(FragmentType type, AttachFragmentPendingTask task) {
            if (notNull()) callback.attachFragment(type, task);
        }

        @Override
        public final FFBaseFragment getFragment(int attachedID, int fragmentID, FFBaseFragment defaultFragment) {
            // Detached example: getFragment(1, 2, f) returns f itself, so callers always get a
            // usable fragment back.
            return notNull() ? callback.getFragment(attachedID, fragmentID, defaultFragment) : defaultFragment;
        }

        @Override
        public final void addFragment(FFBaseFragment fragment, int attachedID, int fragmentID) {
            if (notNull()) callback.addFragment(fragment, attachedID, fragmentID);
        }

        @Override
        public final void switchTabPage(int index) {
            if (notNull()) callback.switchTabPage(index);
        }

        @Override
        public final void startHeartBeat() {
            if (notNull()) callback.startHeartBeat();
        }

        @Override
        public final void resumeHeartBeat() {
            if (notNull()) callback.resumeHeartBeat();
        }

        @Override
        public final void setHeartBeatTime(long time) {
            if (notNull()) callback.setHeartBeatTime(time);
        }

        @Override
        public final void pauseHeartBeat() {
            if (notNull()) callback.pauseHeartBeat();
        }

        @Override
        public final void stopHeartBeat() {
            if (notNull()) callback.stopHeartBeat();
        }

        @Override
        public final String getTopActivity() {
            // Returns an empty string rather than null when detached.
            return notNull() ? callback.getTopActivity() : "";
        }

        @Override
        public final void queue(Context context, IQueueCallback iCallback) {
            if (notNull()) callback.queue(context, iCallback);
        }

        @Override
        public final void queue(Context context, String lngLat, String shopId, IQueueCallback iCallback) {
            if (notNull()) callback.queue(context, lngLat, shopId, iCallback);
        }

        @Override
        public final void dequeue(Context context, IQueueCallback iCallback) {
            if (notNull()) callback.dequeue(context, iCallback);
        }

        @Override
        public final void queryQueue(Context context, IQueueCallback iCallback) {
            if (notNull()) callback.queryQueue(context, iCallback);
        }

        @Override
        public final void tryQueue(Context context, String lngLat, String shopId, IQueueCallback iCallback) {
            if (notNull()) callback.tryQueue(context, lngLat, shopId, iCallback);
        }

        @Override
        public final void onQueueScanCodeFailed(Runnable confirm) {
            if (notNull()) callback.onQueueScanCodeFailed(confirm);
        }

        @Override
        public final void onLocationFailed(Runnable confirm) {
            if (notNull()) callback.onLocationFailed(confirm);
        }

        @Override
        public final void onQueueFailed(String statsu, Runnable confirm) {
            if (notNull()) callback.onQueueFailed(statsu, confirm);
        }

        @Override
        public final void onLocationOutOfLimit(Runnable r) {
            if (notNull()) callback.onLocationOutOfLimit(r);
        }

        @Override
        public final void onQueueOrOrderForceShip(Runnable tDeueue, Runnable tTryQueue) {
            if (notNull()) callback.onQueueOrOrderForceShip(tDeueue, tTryQueue);
        }

        @Override
        public final void onDequeueConfirm(Runnable confirm, Runnable cancel) {
            if (notNull()) callback.onDequeueConfirm(confirm, cancel);
        }

        @Override
        public final void setHeartBeatTimeStandard(long heartBeatTimeStandard) {
            if (notNull()) callback.setHeartBeatTimeStandard(heartBeatTimeStandard);
        }

        @Override
        public final long getHeartBeatTimeStandard() {
            // Both heartbeat interval getters return 0 when detached.
            return notNull() ? callback.getHeartBeatTimeStandard() : 0;
        }

        @Override
        public final void setHeartBeatTimeScan(long heartBeatTimeScan) {
            if (notNull()) callback.setHeartBeatTimeScan(heartBeatTimeScan);
        }

        @Override
        public final long getHeartBeatTimeScan() {
            return notNull() ? callback.getHeartBeatTimeScan() : 0;
        }

        @Override
        public final Calendar getCalendar() {
            return notNull() ? callback.getCalendar() : null;
        }

        @Override
        public final void locationStatistics(String currentLongitude, String currentLatitude, String requestLongitude,
                                             String requestLatitude, String shopLongitude, String shopLatitude, String orderId, String notation) {
            if (notNull()) {
                callback.locationStatistics(currentLongitude, currentLatitude, requestLongitude, requestLatitude, shopLongitude, shopLatitude, orderId, notation);
            }
        }

        /**
         * The only gate every method checks. It tests the activity captured at construction, not
         * the current one.
         */
        private boolean notNull() {
            return callback != null;
        }
    }

    /**
     * 获取字符串tag
     *
     * @return stringTag 字符串tag
     */
    public String getStringTag() {
        // Holds the runtime simple class name set in the constructor.
        return mStringTag;
    }

    /**
     * 设置字符串tag
     *
     * @param stringTag 字符串tag
     */
    private void setStringTag(String stringTag) {
        this.mStringTag = stringTag;
    }

    public float dp2px(float dp) {
        // Needs mDisplayMetrics, which is only set in onCreateView. For example, with a density of
        // 2.0, dp2px(8) returns 16.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics);
    }

    /**
     * Lets a caller describe a fragment by type and have the type pick or build the fragment from
     * a cache map supplied by the host.
     */
    public interface FragmentType {

        FFBaseFragment getFragment(Map<? extends FragmentType, FFBaseFragment> cache);

    }

    /**
     * Callback passed to attachFragment, given the attached fragment and the current one once
     * attaching is done.
     */
    public interface AttachFragmentPendingTask {
        void onAttached(FFBaseFragment attached, FFBaseFragment current);
    }

    /**
     * Self-rescheduling poll loop. Once posted to mHandler, each run asks the strategy for its
     * check value and passes it to onCheck, then posts itself again. It repeats until stop is
     * true.
     */
    public final class Checker implements Runnable {
        /**
         * The delay between runs, in milliseconds, as postDelayed expects.
         */
        public static final long CHECK_CYCLE_LENGTH = 50;
        public boolean stop;
        public ICheckStrategy strategy;

        protected Checker() {
        }

        private void setStop(boolean stop) {
            this.stop = stop;
        }

        private void setStrategy(ICheckStrategy strategy) {
            this.strategy = strategy;
        }

        @Override
        public final void run() {
            // Returns before reposting, so setting stop to true ends the loop at the next run. The
            // whole chain ends there.
            if (stop) return;
            // getCheck is always called first and its result is handed straight to onCheck. With
            // no strategy set, this step is skipped but the loop keeps reposting.
            if (null != strategy) strategy.onCheck(strategy.getCheck());
            // Reposts the same instance, so at most one chain is pending per run unless the
            // Checker is posted again from outside.
            mHandler.postDelayed(this, CHECK_CYCLE_LENGTH);
        }
    }

    /**
     * Split into a query and a reaction, so that Checker can call getCheck and pass its result to
     * onCheck on every cycle.
     */
    public interface ICheckStrategy {
        boolean getCheck();

        void onCheck(boolean check);
    }

}
