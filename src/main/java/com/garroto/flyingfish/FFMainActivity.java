/*
 * Hosts a main screen with a footer tab bar and a body that swaps between an order fragment and a
 * personal-page fragment, with the order fragment and first tab chosen by
 * DeliveryManInfo.isNormal(). onCreate sets the starting tab index from saved state or the
 * launching intent, and starts the location service. The overridden hooks then build the body and
 * the tab bar, and tab selections come back through onTabChanged to attach the matching fragment
 * and record mCurrentFragmentIndex, which save() persists. When a config switch is on, two
 * broadcast receivers turn connectivity and refresh broadcasts into EventBus events. In the test
 * environment only, a strong accelerometer reading vibrates the device and opens the location map
 * through a main-thread handler.
 */
package com.garroto.flyingfish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.login4android.Login;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.common.tab.CustomizedTabBar;
import com.garroto.flyingfish.common.tab.ICustomizedTabBar;
import com.garroto.flyingfish.common.tab.OnTabChangedListener;
import com.garroto.flyingfish.error.FFDefaultFragment;
import com.garroto.flyingfish.location.client.FFLocationMapActivity;
import com.garroto.flyingfish.location.client.LocationClient;
import com.garroto.flyingfish.location.service.LocationService;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.order.FFB2COrderScanFragment;
import com.garroto.flyingfish.order.FFMainOrderFragment;
import com.garroto.flyingfish.order.model.base.OrderUtil;
import com.garroto.flyingfish.personal.FFPersonalPageFragment;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.cache.FFOrderCache;
import com.garroto.flyingfish.utils.env.EnvUtils;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own accelerometer listener and as the tab bar's change listener, so both sensor
 * events and tab switches arrive as callbacks on this activity.
 */
public class FFMainActivity extends FFBaseActivity implements SensorEventListener, // sensor listener
                                                              OnTabChangedListener { // tab change listener
    private final static String TAG = FFMainActivity.class.getSimpleName();

    /**
     * Message code that MainHandler matches to open the location map; onSensorChanged sends it.
     */
    private final static int SENSOR_SHAKE = 32768;

    /**
     * Footer indicator height in whole pixels, set in init() and subtracted once from the body's
     * bottom margin in onWindowFocusChanged.
     */
    private         int           mFooterIndicatorHeight;
    /**
     * Records whether init() registered the two receivers, so onDestroy unregisters only what was
     * actually registered.
     */
    private         boolean       mOfflineReceiversRegistered;
    /**
     * Makes the body margin change in onWindowFocusChanged happen only once, since focus changes
     * repeat over the activity's life.
     */
    private         boolean       mBodyMarginApplied;
    /**
     * Tab index shared by the footer, the body and saved state; FragmentType.convert maps it to a
     * fragment, and any value other than 0 or 1 falls back to DEFAULT.
     */
    private         int           mCurrentFragmentIndex;
    /**
     * The activity's own holder only uses tabBar; per-tab holders are separate instances stored as
     * view tags.
     */
    private final   ViewHolder    mMainViewHolder = new ViewHolder();
    /**
     * Bound to the main looper so the shake-triggered startActivity runs on the UI thread.
     */
    private final   Handler       mHandler        = new MainHandler(Looper.getMainLooper());

    /**
     * The business type is read once, when the activity object is constructed, which is before
     * onCreate restores DeliveryManInfo from saved state. The three fragments are created up front
     * and reused on every tab switch. Only the MAIN_ORDER entry differs between the two branches.
     */
    private final   Map<FragmentType, FFBaseFragment> mFragments = DeliveryManInfo.getInstance().isNormal() ? new ArrayMap<FragmentType, FFBaseFragment>() {{
                                                                                                                                      put(FragmentType.MAIN_ORDER, new FFMainOrderFragment());
                                                                                                                                      put(FragmentType.PERSONAL_PAGE, new FFPersonalPageFragment());
                                                                                                                                      put(FragmentType.DEFAULT, new FFDefaultFragment());
                                                                                                                                     }}
                                                                                                                             : new ArrayMap<FragmentType, FFBaseFragment>() {{
                                                                                                                                      put(FragmentType.MAIN_ORDER, new FFB2COrderScanFragment());
                                                                                                                                      put(FragmentType.PERSONAL_PAGE, new FFPersonalPageFragment());
                                                                                                                                      put(FragmentType.DEFAULT, new FFDefaultFragment());
                                                                                                                                     }};

    private         SensorManager mSensorManager;
    private         Vibrator      mVibrator;

    /**
     * Receives connectivity changes while registered; does nothing unless the mobile or Wi-Fi
     * network reports connected.
     */
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetInfo = cmg.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cmg.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobileNetInfo != null && mobileNetInfo.isConnected())
                    || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                // Tries startService at most 10 times and stops at the first call that does not
                // throw; count runs 0 to 9 for the attempts, and at 10 the else branch ends the
                // loop. Exceptions are dropped silently.
                int count = 0;
                while (true) {
                    if (count++ < 10) {
                        try {
                            startService(new Intent("com.garroto.flyingfish.retry").setPackage(getPackageName()));
                            break;
                        } catch (final Exception e) {
                            continue;
                        }
                    } else {
                        break;
                    }
                }
                // Posted whether or not any startService attempt succeeded; the event is a fresh
                // anonymous marker instance with no data.
                EventBus.getDefault().post(new NetworkStateChangedEvent() {});
            }
        }
    };

    /**
     * Turns the refresh broadcast into a DBRefreshEvent on EventBus, with no check of the intent's
     * contents.
     */
    private final BroadcastReceiver mDBReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new DBRefreshEvent() {});
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A restored state takes priority over the intent extra. Both paths set
        // mCurrentFragmentIndex before super.onCreate, so it is already in place for any
        // base-class callback, such as getBodyContent, that reads it.
        if (savedInstanceState != null) {
            DeliveryManInfo.getInstance().restore(savedInstanceState);
            this.mCurrentFragmentIndex = savedInstanceState.getInt("currentTabIndex");
        } else {
            final Intent intent = getIntent();
            if (intent != null) {
                this.mCurrentFragmentIndex = intent.getIntExtra("currentTabIndex", 0);
            }
        }

        // The location service and the vibrator setup come before super.onCreate; clearCache
        // writes an empty string under the key formed from WorkStatus.SHIPPING's string form.
        startLocationService();
        initVibrator();
        clearCache();

        ((FFApplication)getApplication()).checkVersionUpdate(this, Login.getUserId());

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void save(Bundle outState) {
        // The tab index is saved under the same "currentTabIndex" key that onCreate reads back.
        // Tags and orders are also flushed to storage on every save, not only on destroy.
        super.save(outState);
        if (outState != null) {
            outState.putInt("currentTabIndex", this.mCurrentFragmentIndex);
        }

        OrderUtil.getInstance().storeTags(getApplicationContext());
        FFOrderCache.getInstance().storeOrders(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shake listener is registered only while the activity is in the foreground, and
        // onPause removes it, so sensor callbacks stop when the screen is hidden.
        registerVibrator();
        // 客户端心跳交互
        resumeHeartBeat();
    }

    @Override
    public void onPause() {
        // Listener and heartbeat are stopped before super.onPause, mirroring onResume, where they
        // start after super.onResume.
        unregisterVibrator();
        // 客户端心跳交互
        pauseHeartBeat();

        super.onPause();
    }

    /**
     * Sensor manager and vibrator are fetched only in the FF_TEST environment; elsewhere both stay
     * null, and the register and unregister helpers then skip their work.
     */
    private void initVibrator() {
        // 线上屏蔽摇一摇
        if (EnvUtils.Env.FF_TEST == EnvUtils.mEnv) {
            this.mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            this.mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
    }

    private void clearCache() {
        put(DeliveryManInfo.WorkStatus.SHIPPING + "", "");
    }

    private void registerVibrator() {
        // 线上屏蔽摇一摇
        if (EnvUtils.Env.FF_TEST == EnvUtils.mEnv) {
            if (this.mSensorManager != null) {
                // The default accelerometer at normal delay feeds onSensorChanged.
                this.mSensorManager.registerListener(this,
                        this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL
                );
            }
        }
    }

    private void unregisterVibrator() {
        // 线上屏蔽摇一摇
        if (EnvUtils.Env.FF_TEST == EnvUtils.mEnv) {
            if (this.mSensorManager != null) {
                this.mSensorManager.unregisterListener(this);
            }
        }
    }

    /**
     * Reports a shake when any axis exceeds 19 m/s² in absolute value. A device at rest reads
     * about 9.8 on z and does not trigger, while a jolt reading x = -21 does. mVibrator is set
     * only in FF_TEST, which is also the only environment where this listener is registered. Every
     * qualifying event sends its own message, so one shake can open the map screen more than once.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取三个方向值
        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];

        if ((Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19)) {
            this.mVibrator.vibrate(200);
            this.mHandler.sendEmptyMessage(SENSOR_SHAKE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 推送刷新
     */
    @Subscribe
    public void onEventMainThread(final IPushRefresh event) {
        // A push refresh always selects tab 0, the order tab in both business layouts.
        switchTabPage(0);
    }

    @Override
    public void refreshTab(int toRefreshCount) {
        // The tab bar is null until getFooterContent runs, so early calls are ignored; the count
        // goes to tab 0.
        if (this.mMainViewHolder.tabBar != null) {
            this.mMainViewHolder.tabBar.refreshTabs(0, toRefreshCount);
        }
    }

    @Override
    protected void init() {
        // 离线配送开关
        if (Utils.parseBooleanSecure(OrangeConfigUtil.getConfig("useOfflineDelivery", "true"))) {
            registerNetwork();
            registerRefresh();
            this.mOfflineReceiversRegistered = true;
        }

        // 取出底部指示器高度
        this.mFooterIndicatorHeight = (int) (getResouces().getDimension(R.dimen.customized_bar_indicator_height) + 0.5f);
    }

    @Override
    protected boolean openHeartBeat() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the fragments and
        // services stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Must follow what init() actually registered, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        if (this.mOfflineReceiversRegistered) {
            unregisterRefresh();
            unregisterNetwork();
            this.mOfflineReceiversRegistered = false;
        }
        // Tags and orders are stored before the in-memory collections are cleared; in the reverse
        // order, empty collections would be written.
        OrderUtil.getInstance().storeTags(getApplicationContext());
        FFOrderCache.getInstance().storeOrders(getApplicationContext());
        OrderUtil.getInstance().mTags.clear();
        FFOrderCache.getInstance().mOrderModels.clear();

        // The location service is stopped before super.onDestroy; stopLocationService unregisters
        // the callback before stopping the service.
        stopLocationService();
        super.onDestroy();
    }

    private void startLocationService() {
        // Starts the service, then registers this activity for continuous location callbacks on
        // the LocationClient singleton.
        startService(new Intent(this, LocationService.class));

        // 重新注册持续定位回调
        LocationClient locationClient = LocationClient.getInstance();
        locationClient.registerContinuousLocationCallback(this);
    }

    private void stopLocationService() {
        LocationClient.getInstance().unregisterContinuousLocationCallback();
        stopService(new Intent(this, LocationService.class));
    }

    @Override
    protected void showOrHideContent() {
        // Overridden so this screen never shows the shared header.
        getHeader().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View contentView = inflater.inflate(R.layout.activity_main_body, body, false);

        // Attaches the fragment for the starting index. For example, an index of 5 from a stale
        // intent converts to DEFAULT and shows FFDefaultFragment. The pending task does nothing.
        this.attachFragment(FragmentType.convert(this.mCurrentFragmentIndex), new FFBaseFragment.AttachFragmentPendingTask() {
            @Override
            public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {}
        });

        return contentView;
    }

    @Override
    protected View getFooterContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout footer) {
        View contentView = inflater.inflate(R.layout.activity_main_footer, footer, false);
        // tabBar must be set before refreshFooterContent, because Business.normal and Business.b2c
        // read it from this holder to add their tabs.
        this.mMainViewHolder.tabBar = (ICustomizedTabBar) contentView.findViewById(R.id.tab_bar);

        this.refreshFooterContent();

        return contentView;
    }

    /**
     * Chooses the tab layout from isNormal() at the time of the call. The IAction callbacks give
     * the layout this activity as the tab listener and the current index as the first selection.
     */
    private void refreshFooterContent() {
        if (DeliveryManInfo.getInstance().isNormal()) {
            Business.NORMAL.onUIUpdate(this,
                    getLayoutInflater(),
                    this.mMainViewHolder,
                    new IUIUpdate.IAction() {
                        @Override
                        public OnTabChangedListener getListener() {
                            return FFMainActivity.this;
                        }
                        @Override
                        public int getCurrentIndex() {
                            return FFMainActivity.this.mCurrentFragmentIndex;
                        }
                    }
            );
        } else {
            Business.B2C.onUIUpdate(this,
                    getLayoutInflater(),
                    this.mMainViewHolder,
                    new IUIUpdate.IAction() {
                        @Override
                        public OnTabChangedListener getListener() {
                            return FFMainActivity.this;
                        }
                        @Override
                        public int getCurrentIndex() {
                            return FFMainActivity.this.mCurrentFragmentIndex;
                        }
                    }
            );
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (this.mBodyMarginApplied) {
            return;
        }
        this.mBodyMarginApplied = true;

        // Reduces the body's bottom margin by the footer indicator height, for example from 56 to
        // 51 when the height is 5, so the body extends under the indicator.
        FrameLayout.LayoutParams bodyLp = (FrameLayout.LayoutParams) getBody().getLayoutParams();

        bodyLp.bottomMargin -= this.mFooterIndicatorHeight;

        getBody().setLayoutParams(bodyLp);
    }

    @Override
    public void onWebError(View floatView, Object... args) {
        // args[0] must be an FFBaseFragment or the cast throws. The whole array, including that
        // fragment, is forwarded to it.
        if (args != null && args.length > 0) {
            ((FFBaseFragment) args[0]).onWebError(floatView, args);
        }
    }

    @Override
    public void onNetworkError(View floatView, Object... args) {
        if (args != null && args.length > 0) {
            ((FFBaseFragment) args[0]).onNetworkError(floatView, args);
        }
    }

    @Override
    public void onFrozen(Object... args) {
        // Every fragment in the map is notified, including those not currently attached.
        for (FFBaseFragment fragment : this.mFragments.values()) {
            fragment.onFrozen(args);
        }
    }

    @Override
    public void onCodeScanSuccess(List<String> barcodeList) {}

    @Override
    public void onTabChanged(int currentIndex, View currentTab, int nextIndex, View nextTab) {
        // Attaches first and records the new index afterwards. nextIndex 1 maps to PERSONAL_PAGE,
        // and an unknown index maps to DEFAULT.
        this.attachFragment(FragmentType.convert(nextIndex), new FFBaseFragment.AttachFragmentPendingTask() {
            @Override
            public void onAttached(FFBaseFragment oldFragment, FFBaseFragment newFragment) {}
        });

        this.mCurrentFragmentIndex = nextIndex;
    }

    private void attachFragment(FragmentType fragmentType, FFBaseFragment.AttachFragmentPendingTask pendingTask) {
        // Every fragment is placed in R.id.fragment_container through the support fragment
        // manager; the map lookup cannot miss, because all three FragmentType keys are filled in
        // at construction.
        attachFragment(this.mFragments.get(fragmentType), R.id.fragment_container, 0, getSupportFragmentManager(), pendingTask);
    }

    private void registerNetwork() {
        // Listens for the platform connectivity-change broadcast; must be paired with
        // unregisterNetwork, since unregistering an unregistered receiver throws.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.mNetworkReceiver, intentFilter);
    }

    private void unregisterNetwork() {
        unregisterReceiver(this.mNetworkReceiver);
    }

    private void registerRefresh() {
        // Uses the app-specific refresh action that mDBReceiver relays to EventBus.
        IntentFilter intentFilter = new IntentFilter("com.garroto.flyingfish.refresh");
        registerReceiver(this.mDBReceiver, intentFilter);
    }

    private void unregisterRefresh() {
        unregisterReceiver(this.mDBReceiver);
    }

    @Override
    public void switchTabPage(final int index) {
        // Selection goes through the tab bar rather than attachFragment directly; the call is
        // ignored until the footer has been built.
        if(this.mMainViewHolder.tabBar != null) {
            this.mMainViewHolder.tabBar.setSelected(index);
        }
    }

    /**
     * Marker event types with no members; the receivers post anonymous instances of them on
     * EventBus.
     */
    public interface DBRefreshEvent {}

    public interface NetworkStateChangedEvent {}

    /**
     * Serves two roles: the activity's holder keeps the tab bar, and each inflated tab keeps its
     * root, indicator, icon and text in its own instance stored as the view tag.
     */
    public static final class ViewHolder implements CustomizedTabBar.IUIUpdate {
        View root;
        TextView indicator;
        ImageView icon;
        TextView text;
        ICustomizedTabBar tabBar;

        /**
         * Expects args[0] to be an Integer order count. A count of 3 shows "3" on the indicator,
         * while zero or a negative count hides it. Nothing happens without args or before the
         * indicator is bound.
         */
        @Override
        public final void onUpdate(Object... args) {
            if (args != null && args.length > 0 && this.indicator != null) {
                int orderCount = (int) args[0];

                if (orderCount > 0) {
                    this.indicator.setText(String.valueOf(orderCount));
                    this.indicator.setVisibility(View.VISIBLE);
                } else {
                    this.indicator.setVisibility(View.GONE);
                }
            }
        }

        private View getRoot() {
            return this.root;
        }

        private void setRoot(View root) {
            this.root = root;
        }

        private void setIndicator(TextView indicator) {
            this.indicator = indicator;
        }

        private void setIcon(ImageView icon) {
            this.icon = icon;
        }

        private void setText(TextView text) {
            this.text = text;
        }

        private TextView getIndicator() {
            return this.indicator;
        }

        private ImageView getIcon() {
            return this.icon;
        }

        private TextView getText() {
            return this.text;
        }

        private ICustomizedTabBar getTabBar() {
            return this.tabBar;
        }

        private void setTabBar(ICustomizedTabBar tabBar) {
            this.tabBar = tabBar;
        }
    }

    /**
     * Builds the tab bar's contents into the holder's tabBar; IAction supplies the tab-change
     * listener and the index to select after the tabs are added.
     */
    public interface IUIUpdate {
        void onUIUpdate(Context context, LayoutInflater inflater, ViewHolder viewHolder, IUIUpdate.IAction action);

        interface IAction {
            OnTabChangedListener getListener();
            int getCurrentIndex();
        }
    }

    /**
     * The two constants build the same two-tab footer and differ only in the first tab's icon and
     * label.
     */
    public enum Business implements IUIUpdate {
        NORMAL
        , B2C;

        @Override
        public final void onUIUpdate(Context context, LayoutInflater inflater, ViewHolder viewHolder, IUIUpdate.IAction action) {
            switch (this) {
                case NORMAL:
                    normal(context, inflater, viewHolder, action);
                    break;
                case B2C:
                    b2c(context, inflater, viewHolder, action);
                    break;
            }
        }

        /**
         * Builds two tabs, index 0 for orders and index 1 for the personal page, matching
         * FragmentType's MAIN_ORDER and PERSONAL_PAGE values. The listener is set before
         * setSelected, so the initial selection can reach it.
         */
        private void normal(Context context, LayoutInflater inflater, ViewHolder viewHolder, IUIUpdate.IAction action) {
            View[] tabChildren = new View[2];
            ICustomizedTabBar tabBar = viewHolder.tabBar;

            for(int i = 0; i < tabChildren.length; ++i) {
                // The tab bar is passed as parent only for layout parameters; attachToRoot is
                // false, and addTabs adds the views.
                View v = inflater.inflate(R.layout.layout_customized_tab_bar_tab, (ViewGroup) tabBar, false);
                ViewHolder cache = new ViewHolder();
                cache.root = v.findViewById(R.id.root);
                cache.indicator = (TextView) v.findViewById(R.id.indicator);
                cache.icon = (ImageView) v.findViewById(R.id.icon);
                cache.text = (TextView) v.findViewById(R.id.text);

                // Indicators start hidden until onUpdate receives a positive count.
                cache.indicator.setVisibility(View.GONE);

                int iconId       = 0;
                int textColorId  = 0;
                String textValue = "";

                switch(i) {
                    case 0:
                        iconId = R.drawable.customized_tab_bar_tab_order_icon;
                        textColorId = R.color.customized_tab_bar_tab_order_text_color;
                        textValue = context.getResources().getString(R.string.order_text);
                        break;
                    case 1:
                        iconId = R.drawable.customized_tab_bar_tab_mine_icon;
                        textColorId = R.color.customized_tab_bar_tab_mine_text_color;
                        textValue = context.getResources().getString(R.string.mine_text);
                        break;
                }

                cache.icon.setImageResource(iconId);
                // Below API 23 the theme-less getColorStateList is used; from API 23 the overload
                // that takes the theme is used.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    cache.text.setTextColor(context.getResources().getColorStateList(textColorId));
                } else {
                    cache.text.setTextColor(context.getResources().getColorStateList(textColorId, context.getTheme()));
                }

                cache.text.setText(textValue);
                v.setTag(cache);
                tabChildren[i] = v;
            }

            tabBar.addTabs(tabChildren);
            tabBar.setOnTabChangedListener(action.getListener());
            tabBar.setSelected(action.getCurrentIndex());
        }

        /**
         * Same construction as normal(), with the first tab using the b2c icon and b2c_text label
         * while keeping the order text colour.
         */
        private void b2c(Context context, LayoutInflater inflater, ViewHolder viewHolder, IUIUpdate.IAction action) {
            View[] tabChildren = new View[2];
            ICustomizedTabBar tabBar = viewHolder.tabBar;

            for(int i = 0; i < tabChildren.length; ++i) {
                View v = inflater.inflate(R.layout.layout_customized_tab_bar_tab, (ViewGroup) tabBar, false);
                ViewHolder cache = new ViewHolder();
                cache.root = v.findViewById(R.id.root);
                cache.indicator = (TextView) v.findViewById(R.id.indicator);
                cache.icon = (ImageView) v.findViewById(R.id.icon);
                cache.text = (TextView) v.findViewById(R.id.text);

                cache.indicator.setVisibility(View.GONE);

                int iconId       = 0;
                int textColorId  = 0;
                String textValue = "";

                switch(i) {
                    case 0:
                        iconId = R.drawable.customized_tab_bar_tab_b2c_icon;
                        textColorId = R.color.customized_tab_bar_tab_order_text_color;
                        textValue = context.getResources().getString(R.string.b2c_text);
                        break;
                    case 1:
                        iconId = R.drawable.customized_tab_bar_tab_mine_icon;
                        textColorId = R.color.customized_tab_bar_tab_mine_text_color;
                        textValue = context.getResources().getString(R.string.mine_text);
                        break;
                }

                cache.icon.setImageResource(iconId);
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    cache.text.setTextColor(context.getResources().getColorStateList(textColorId));
                } else {
                    cache.text.setTextColor(context.getResources().getColorStateList(textColorId, context.getTheme()));
                }

                cache.text.setText(textValue);
                v.setTag(cache);
                tabChildren[i] = v;
            }

            tabBar.addTabs(tabChildren);
            tabBar.setOnTabChangedListener(action.getListener());
            tabBar.setSelected(action.getCurrentIndex());
        }
    }

    /**
     * Maps tab indexes to fragment map keys; val equals the tab position, and DEFAULT (2) has no
     * tab.
     */
    private enum FragmentType {
        MAIN_ORDER(0)
        , PERSONAL_PAGE(1)
        , DEFAULT(2);

        private int val;

        FragmentType(int val) {
            this.val = val;
        }

        /**
         * Linear search over values(); any index without a matching val, such as -1 or 3, returns
         * DEFAULT.
         */
        public static FragmentType convert(int val) {
            final FragmentType[] fragmentTypeArray = FragmentType.values();
            final int length = fragmentTypeArray.length;

            for(int i = 0; i < length; ++i) {
                if(val == fragmentTypeArray[i].getVal()) {
                    return fragmentTypeArray[i];
                }
            }
            return FragmentType.DEFAULT;
        }

        /**
         * Matches by reference identity, not equals; a fragment that is not in the map yields
         * DEFAULT.
         */
        public static FragmentType convert(FFBaseFragment target, Map<FragmentType, FFBaseFragment> source) {
            for(Map.Entry<FragmentType, FFBaseFragment> item : source.entrySet()) {
                if(target == item.getValue()) {
                    return item.getKey();
                }
            }
            return FragmentType.DEFAULT;
        }

        public final int getVal() {
            return val;
        }
    }

    /**
     * One Bundle per activity instance; getExtras returns this same object each time, so callers
     * share and can modify it.
     */
    private final Bundle mExtras = new Bundle();

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    private final class MainHandler extends Handler {
        private MainHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only SENSOR_SHAKE is handled, by opening FFLocationMapActivity; any other message code
         * is ignored.
         */
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case SENSOR_SHAKE:
                    startActivity(new Intent(FFMainActivity.this, FFLocationMapActivity.class));
                    break;
            }
        }
    }
}
