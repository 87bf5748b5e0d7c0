/*
 * Base activity for the app's screens. It builds a shared frame of notification bar, header, body
 * and footer containers, filled through overridable hooks, and wires in services used across
 * screens. EventBus delivers GPS changes, exit, logout, order pushes and heartbeat ticks to the
 * onEventMainThread handlers, and a bound proxy service drives the heartbeat when openHeartBeat()
 * returns true. Dialogs are built by showDialog and kept in mDialogs under string keys, so a new
 * dialog replaces the earlier one under the same key. Queue actions delegate to an IQueue created
 * in onCreate, and fragment switching batches hide, show and add steps into one transaction per
 * call.
 */
package com.garroto.flyingfish.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.garroto.flyingfish.FFApplication;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.TaobaoIntentService;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.base.fragment.FFBaseFragment;
import com.garroto.flyingfish.base.fragment.FragmentCache;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.exit.ExitCode;
import com.garroto.flyingfish.history_new.FFHistoryOrderListActivity;
import com.garroto.flyingfish.location.LocationHelper;
import com.garroto.flyingfish.location.client.LocationClient;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.queue.IQueue;
import com.garroto.flyingfish.queue.IQueueCallback;
import com.garroto.flyingfish.queue.Queue;
import com.garroto.flyingfish.queue.QueueCallback;
import com.garroto.flyingfish.server_proxy.client.ServiceProxyClient;
import com.garroto.flyingfish.server_proxy.service.ServiceProxyInterface;
import com.garroto.flyingfish.server_proxy.service.factory.Factory;
import com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickCallback;
import com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickInterface;
import com.garroto.flyingfish.settings.FFSettingsActivity;
import com.garroto.flyingfish.statistics.UTStringUtil;
import com.garroto.flyingfish.update.IUpdate;
import com.garroto.flyingfish.utils.HotPatchHelper;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements the click, remote-response and fragment-callback interfaces so that hosted fragments
 * can call back for dialogs, progress, queueing and the application-wide store; most callbacks
 * have empty defaults for subclasses to override.
 */
public abstract class FFBaseActivity extends FragmentActivity implements View.OnClickListener, IRemoteBaseListener, FFBaseFragment.ICallback {
    /**
     * Used as the queue tag by the force-ship queue callbacks further down.
     */
    private static final String TAG = FFBaseActivity.class.getSimpleName();

    /**
     * One static Calendar for the whole process, returned by getCalendar, so every activity gets
     * the same instance.
     */
    private static final Calendar CALENDAR = Calendar.getInstance();

    private DisplayMetrics mDisplayMetrics;
    private Resources mRes;

    private LayoutInflater mLayoutinflater;

    private FrameLayout mNotificationBar;
    private FrameLayout mHeader;
    private FrameLayout mBody;
    private FrameLayout mFooter;
    private View mProgressBar;
    private TextView mProgressBarHint;

    /**
     * Created in onCreate only when needInit() is true; every queue method below delegates to it.
     */
    private IQueue mQueue;

    /**
     * Header and footer sizes in whole pixels, read from dimension resources in onCreate;
     * refreshLayout uses them as the body's margins.
     */
    private int mHeaderHeight;
    private int mFooterHeight;

    /**
     * Location client used by the logout handler to end continuous location updates.
     */
    private LocationClient mLocationClient = LocationClient.getInstance();

    /**
     * Dialogs keyed by purpose, such as dlg_gps_location or the shared common_dialog. showDialog
     * is given the current entry so it can dismiss it, and the caller stores the replacement under
     * the same key; onDestroy dismisses any entry still showing.
     */
    public Map<String, FFDialog> mDialogs = new ArrayMap<>();
    private PowerManager.WakeLock mWakelock;

    /**
     * Heartbeat intervals parsed from remote configuration with string defaults. The standard one
     * is applied when the timer service binds, and both can be changed later through the setters.
     */
    private long mHeartBeatTimeStandard = Utils.parseLongSecure(OrangeConfigUtil.getConfig("heart_beat_time_standard",
            "300000"));
    private long mHeartBeatTimeScan = Utils.parseLongSecure(OrangeConfigUtil.getConfig("heart_beat_time_scan", "10000"));
    /**
     * Remote timer interface; it stays null until the proxy service binds, which happens only when
     * openHeartBeat() returns true.
     */
    private TimeTickInterface mHeartBeatService;
    /**
     * Binding callback: once the proxy connects, it starts the timer service, subscribes to its
     * ticks and applies the standard interval.
     */
    private final ServiceProxyClient mClient = ServiceProxyClient.getInstance(new ServiceProxyClient.ServiceBindedListener() {

        @Override
        public void onServiceBinded(final ServiceProxyInterface service) {
            try {
                // Asks the proxy to start the timer service for this factory ID and wraps the
                // returned binder in the timer interface.
                mHeartBeatService = TimeTickInterface.Stub.asInterface(service.startUpService(Factory.TIME_TICK_FACTORY.getId(), hashCode()));
                mHeartBeatService.registerCallback(new TimeTickCallback.Stub() {

                    @Override
                    public void onTimeTick(final long time) throws RemoteException {
                        // Ticks may arrive off the main thread, so the event is posted from a
                        // Runnable on the UI thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Posted sticky, so EventBus keeps the latest tick for later
                                // subscribers. The token is the class of the activity that bound
                                // the service, and the tick value is passed through unchanged.
                                EventBus.getDefault().postSticky(new HeartBeatEvent() {

                                    @Override
                                    public Class<? extends FFBaseActivity> getToken() {
                                        return FFBaseActivity.this.getClass();
                                    }

                                    @Override
                                    public long getHeartBeat() {
                                        return time;
                                    }

                                });
                            }

                        });
                    }

                    @Override
                    public void onStart() throws RemoteException {
                    }

                    @Override
                    public void onStop() throws RemoteException {
                        // When the timer reports that it has stopped, the proxy is asked to stop
                        // the service it started for this factory ID.
                        service.stopService(Factory.TIME_TICK_FACTORY.getId(), hashCode());
                    }

                });
                // Order matters: the interval is set before the timer starts and resumes. Any
                // remote failure during this setup is swallowed and leaves the heartbeat off.
                setHeartBeatTime(getHeartBeatTimeStandard());
                startHeartBeat();
                resumeHeartBeat();
            } catch (Exception e) {
            }
        }

    });



    /**
     * True between onResume and onPause; the GPS and heartbeat handlers check it before calling
     * their hooks.
     */
    private boolean mInForeground;
    /**
     * Posts an IGPSOpenEvent only when the GPS state differs from the last state recorded.
     */
    private BroadcastReceiver mGPSStateChangedBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // The literal equals LocationManager.PROVIDERS_CHANGED_ACTION, the action the receiver
            // is registered for.
            if ("android.location.PROVIDERS_CHANGED".equals(intent.getAction())) {
                final boolean isGPSOpen = isGPSOpen();
                // The last state is kept under a key through put/get, which go to the application
                // object rather than this activity. A null value, as on the first broadcast,
                // always posts. Example: stored true, GPS switched off gives false != true, so an
                // event is posted and false is stored; a second broadcast with GPS still off finds
                // equal values and posts nothing.
                Object oldIsGPSOpen = get("old_is_gps_open");
                if (oldIsGPSOpen == null ||
                    oldIsGPSOpen instanceof Boolean && isGPSOpen != ((Boolean)oldIsGPSOpen).booleanValue()) {
                    EventBus.getDefault().post(new IGPSOpenEvent() {

                        @Override
                        public boolean isGPSOpen() {
                            return isGPSOpen;
                        }

                    });
                    put("old_is_gps_open", isGPSOpen);
                }
            }
        };

    };

    /**
     * Returns false when the location service is unavailable; otherwise it returns whether the GPS
     * provider is enabled.
     */
    private boolean isGPSOpen() {
        boolean isGPSOpen = false;
        LocationManager mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (mgr != null) {
            isGPSOpen = mgr.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        }
        return isGPSOpen;
    };

    /**
     * Fragments keyed by container ID and fragment ID; attachFragment reads it to find what
     * currently occupies a container.
     */
    private FragmentCache mFragmentCache = new FragmentCache();

    private final Map<String, Object> mCache = new ArrayMap<String, Object>();

    /**
     * Hook: return true to bind the heartbeat service in onCreate and to stop and unbind it in
     * onDestroy. Both places call this, so it should give the same answer each time.
     */
    protected boolean openHeartBeat() {
        return false;
    }

    /**
     * Delegates to the fragment cache that attachFragment and addFragment fill.
     */
    public FFBaseFragment getFragment(int attachedID, int fragmentID, FFBaseFragment defaultFragment) {
        return mFragmentCache.getFragment(attachedID, fragmentID, defaultFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses returning false from needInit skip all frame setup. In that case mQueue, the
        // container views and the progress views stay null, and no EventBus or receiver
        // registration is made.
        if (needInit()) {
            getWindow().getAttributes();
            // Full screen lets content lay out under the status bar and past the screen limits,
            // while showStatusBar clears FLAG_FULLSCREEN so the status bar itself stays visible.
            if (fullscreen()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                showStatusBar();
            }

            // The isRegistered check avoids a second registration, which EventBus rejects by
            // throwing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            mQueue = new Queue();
            registerGPSStateChangedBroadcastReceiver();
            // Binding uses the application context, and unBind in onDestroy uses the same context.
            if (openHeartBeat()) {
                try {
                    mClient.bind(getApplicationContext());
                } catch (Exception e) {
                }
            }
        }

        super.onCreate(savedInstanceState);

        if (needInit()) {
            boolean useHotPatch = false;
            try {
                // A missing setting falls back to the default, so hot-patch querying is on;
                // parseBoolean gives true only for a case-insensitive "true".
                useHotPatch = Boolean.parseBoolean(OrangeConfigUtil.getConfig("useHotPatch", "true"));
            } catch (Exception e) {
            }
            if (useHotPatch) {
                HotPatchHelper.asyncHotPatchQuery();
            }

            // The layout is set before the views are looked up, and restore runs next so
            // delivery-man data is back before the subclass hooks run.
            setContentView(R.layout.activity_base);

            restore(savedInstanceState);

            mDisplayMetrics = getResources().getDisplayMetrics();
            mRes = getResources();
            mLayoutinflater = getLayoutInflater();
            // Adding 0.5 before the cast rounds to the nearest pixel: 48.6 px becomes 49 and 48.4
            // px becomes 48.
            mHeaderHeight = (int) (mRes.getDimension(R.dimen.base_activity_header_height) + 0.5f);
            mFooterHeight = (int) (mRes.getDimension(R.dimen.base_activity_footer_height) + 0.5f);

            // init() runs before the container views are found, so getHeader, getBody and the
            // others still return null there. showOrHideContent runs once the views exist.
            init();

            mProgressBar = findViewById(R.id.progress);
            mProgressBarHint = (TextView) findViewById(R.id.progress_hint_text);
            mNotificationBar = (FrameLayout) findViewById(R.id.notification_bar);
            mHeader = (FrameLayout) findViewById(R.id.header);
            mBody = (FrameLayout) findViewById(R.id.body);
            mFooter = (FrameLayout) findViewById(R.id.footer);

            // Subclasses set container visibility here, and initView then fills only the
            // containers that are still visible.
            showOrHideContent();

            initView(savedInstanceState, LayoutInflater.from(this));
            done();
        }

        // Runs even when needInit() is false, so the application always records the newest
        // activity as top.
        saveTopActivity();
    }

    /**
     * Registration failures are swallowed. Unregistering in onDestroy is guarded the same way,
     * because unregisterReceiver throws for a receiver that was never registered.
     */
    private void registerGPSStateChangedBroadcastReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.location.LocationManager.PROVIDERS_CHANGED_ACTION);
            registerReceiver(mGPSStateChangedBroadcastReceiver, filter);
        } catch (Exception e) {
        }
    }

    private void unRegisterGPSStateChangedBroadcastReceiver() {
        try {
            unregisterReceiver(mGPSStateChangedBroadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the screen on, dimmed, and turns it on when acquired, for as long as the activity is
     * resumed. The null check means repeated calls create only one lock, and releaseWakeLock
     * clears the field so the next resume creates a fresh one.
     */
    private void acquireWakeLock() {
        try {
            if (mWakelock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    this.getClass()
                        .getCanonicalName());
                mWakelock.acquire();
            }
        } catch (Exception e) {
        }
    }

    private void releaseWakeLock() {
        try {
            // isHeld guards against releasing a lock that is not held, which throws; in that case
            // the field is left as it is.
            if (mWakelock != null && mWakelock.isHeld()) {
                mWakelock.release();
                mWakelock = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hook: return false to skip frame, event and service setup in onCreate.
     */
    protected boolean needInit() {
        return true;
    }

    protected boolean fullscreen() {
        return false;
    }

    /**
     * Hiding disables the component only when it is currently default or enabled. Showing resets
     * it to the default state only when it is neither. DONT_KILL_APP keeps the process running
     * across the change.
     */
    @Override
    public void hideOrShowAppIcon(boolean hide, Class<? extends Activity> activityClass) {
        PackageManager packageManager = getPackageManager();
        ComponentName componentName = new ComponentName(getApplicationContext(), activityClass);
        int res = packageManager.getComponentEnabledSetting(componentName);
        if (hide) {
            if (PackageManager.COMPONENT_ENABLED_STATE_DEFAULT == res || PackageManager.COMPONENT_ENABLED_STATE_ENABLED == res) {
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            }
        } else {
            if (PackageManager.COMPONENT_ENABLED_STATE_DEFAULT != res &&
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED != res) {
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
            }
        }
    }

    /**
     * Each visible container gets the hook's view, sized to match its parent (-1 is MATCH_PARENT).
     * A null view leaves the container empty, and the hook of a hidden container is never called.
     */
    private void initView(Bundle savedInstanceState, LayoutInflater inflater) {
        if (mHeader.getVisibility() == View.VISIBLE) {
            View content = getHeaderContent(savedInstanceState, inflater, mHeader);
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mHeader.addView(content);
            }
        }
        if (mNotificationBar.getVisibility() == View.VISIBLE) {
            View content = getNotificationBarContent(savedInstanceState, inflater, mNotificationBar);
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mNotificationBar.addView(content);
            }
            mNotificationBar.setSelected(true);
        }

        if (mBody.getVisibility() == View.VISIBLE) {
            View content = getBodyContent(savedInstanceState, inflater, mBody);
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mBody.addView(content);
            }
        }
        if (mFooter.getVisibility() == View.VISIBLE) {
            View content = getFooterContent(savedInstanceState, inflater, mFooter);
            if (content != null) {
                content.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mFooter.addView(content);
            }
        }
    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * Stored under dlg_gps_location so repeated calls replace the earlier dialog. Only the
     * positive button acts, opening the system location settings, and the dialog is not
     * cancelable.
     */
    @Override
    public void showLocationDialog() {
        mDialogs.put("dlg_gps_location", showDialog(mDialogs.get("dlg_gps_location"),
            "\u5b9a\u4f4d\u5931\u8d25\n\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5b9a\u4f4d\u670d\u52a1", R.layout.widget_dialog_forced, new Runnable() {

            @Override
            public void run() {
                openGPS(FFBaseActivity.this);
            }

        }, new Runnable() {

            @Override
            public void run() {
            }

        }, new Runnable() {

            @Override
            public void run() {
            }

        }, false, false));
        // Button text is set on the stored dialog after showDialog returns, because showDialog
        // takes no button labels.
        FFDialog dialog = mDialogs.get("dlg_gps_location");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u77e5\u9053\u4e86");
        }
    }

    private void dismissLocationDialog() {
        dismissDialog(mDialogs.get("dlg_gps_location"));
    }

    /**
     * Request code 0 is the one onActivityResult matches, so GPS is checked again when the user
     * comes back from settings.
     */
    private void openGPS(FFBaseActivity context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0, sent by openGPS, is handled: GPS is checked again, the matching
        // hook runs and the location dialog is closed.
        switch (requestCode) {
            case 0 : {
                if (LocationHelper.isOpenGPS(this)) {
                    onGPSOpen();
                } else {
                    onGPSFailed();
                }
                dismissLocationDialog();
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onGPSOpen() {
    };

    protected void onGPSFailed() {
    };

    /**
     * Clears FLAG_FULLSCREEN so the status bar is shown.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Margins are recomputed on every focus change, so container visibility changed before it
        // takes effect here.
        refreshLayout();
    }

    /**
     * Places the notification bar and body below the header when the header is visible, and ends
     * the body above the footer when the footer is visible. Example with a 96 px header and 120 px
     * footer, both visible: bar top 96, body top 96, body bottom 120. With the header hidden, both
     * tops are 0.
     */
    public void refreshLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (FrameLayout.LayoutParams) getNotificationBar().getLayoutParams();
        int topMargin = 0;
        if (getHeader().getVisibility() == View.VISIBLE) {
            topMargin = mHeaderHeight;
        }
        params.topMargin = topMargin;
        getNotificationBar().setLayoutParams(params);

        params = (FrameLayout.LayoutParams) getBody().getLayoutParams();
        params = (FrameLayout.LayoutParams) params;
        params.topMargin = topMargin;
        if (getFooter().getVisibility() == View.VISIBLE) {
            params.bottomMargin = mFooterHeight;
        } else {
            params.bottomMargin = 0;
        }
        getBody().setLayoutParams(params);
    }

    /**
     * The wake lock is held only while the activity is resumed. The top activity is recorded again
     * because another activity may have been recorded while this one was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        acquireWakeLock();
        String activityPageName = getClass().getName();
        UTStringUtil.resumeEvent(this, activityPageName);
        mInForeground = true;
        saveTopActivity();
    }

    @Override
    public void onPause() {
        // The foreground flag is cleared first, so events handled during the rest of pausing are
        // treated as background.
        mInForeground = false;
        UTStringUtil.pauseEvent(this);
        releaseWakeLock();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance that receives a new intent is recorded as the top activity again.
        saveTopActivity();
    }

    public boolean isInForeground() {
        return mInForeground;
    };

    /**
     * Writes the delivery-man data through save(); restore() reads it back here and in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        save(outState);
    };

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        restore(savedInstanceState);
    }

    /**
     * Records the top activity in the application. getTopActivity reads it back, and the
     * order-push handler compares against it.
     */
    private void saveTopActivity() {
        ((FFApplication) getApplication()).saveTopActivity();
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before the window goes away, then the map is emptied
        // so it holds no dialog past this activity.
        for (FFDialog dialog : mDialogs.values()) {
            if (dialog.ad.isShowing()) {
                dialog.dismiss();
            }
        }
        mDialogs.clear();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Uses the same openHeartBeat() answer as onCreate. Stop and unbind each have their own
        // guard, so a failure in one does not skip the other.
        if (openHeartBeat()) {
            try {
                mHeartBeatService.stop();
            } catch (Exception e) {
            }
            try {
                mClient.unBind(getApplicationContext());
            } catch (Exception e) {
            }
        }
        unRegisterGPSStateChangedBroadcastReceiver();
        super.onDestroy();
    }

    /**
     * Hides progress, then either logs out on a session-ending response or shows the server
     * message as a toast.
     */
    @Override
    public void onSystemError(int tag, MtopResponse response, Object data) {
        hideProgress();
        if (logout(response)) {
            logout();
        } else {
            Toast.makeText(this, response.getRetMsg(), Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Success only clears the progress bar; subclasses override this to use the result.
     */
    @Override
    public void onSuccess(int tag, MtopResponse response, BaseOutDo bo, Object data) {
        hideProgress();
    }

    @Override
    public void onError(int tag, MtopResponse response, Object data) {
        hideProgress();
        if (logout(response)) {
            logout();
        } else {
            Toast.makeText(this, response.getRetMsg(), Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * True when ExitCode treats the return code as an exit code, or when the message or the code
     * equals the fixed token-error string. Example: a response carrying that message triggers
     * logout instead of a toast.
     */
    private boolean logout(MtopResponse response) {
        return ExitCode.shouldExit(response.getRetCode()) ||
            response.getRetMsg()
                .equals("\u9519\u8bef\u7684Token") ||
            response.getRetCode()
                .equals("\u9519\u8bef\u7684Token");
    }

    private void logout() {
        // The logout itself is handed to RequestUtil with the application context.
        RequestUtil.logout(getApplicationContext());
    }

    /**
     * Queue calls go straight to the IQueue from onCreate, which is null when needInit() is false.
     */
    @Override
    public void queue(Context context, IQueueCallback callback) {
        mQueue.queue(context, callback);
    }

    @Override
    public void queue(Context context, String lngLat, String shopId, IQueueCallback callback) {
        mQueue.queue(context, lngLat, shopId, callback);
    }

    @Override
    public void dequeue(Context context, IQueueCallback callback) {
        mQueue.dequeue(context, callback);
    }

    @Override
    public void queryQueue(Context context, IQueueCallback callback) {
        mQueue.queryQueue(context, callback);
    }

    @Override
    public void tryQueue(Context context, String lngLat, String shopId, IQueueCallback callback) {
        mQueue.tryQueue(context, lngLat, shopId, callback);
    }

    @Override
    public void refreshTab(int currentTab) {
    }

    public void onFrozen(Object... context) {
    };

    /**
     * Regular accounts are never frozen. For any other account frozenHint runs and true is
     * returned, telling the caller to stop.
     */
    @Override
    public boolean isFrozen() {
        if (DeliveryManInfo.getInstance().isCommon()) {
            return false;
        }
        frozenHint();
        return true;
    }

    private void frozenHint() {
        // The dialog's own button dismisses it; the final alias lets the inner listener reach the
        // dialog.
        FFDialog ffDialog = new FFDialog(this, R.layout.widget_dialog_forced);
        final FFDialog dialog = ffDialog;
        ffDialog.setTitle("\u6ce8\u518c\u5ba1\u6838\u4e2d\n\u8bf7\u8010\u5fc3\u7b49\u5f85...");
        ffDialog.setPositiveButtonText("\u77e5\u9053\u4e86");
        ffDialog.setPositiveButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCodeScanSuccess(List<String> list) {
    }

    @Override
    public void onFramgmentChanged(String tag, Bundle bundle) {
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    /**
     * Returns the process-wide native cache, not anything held per activity.
     */
    @Override
    public NativeCache getCache() {
        return NativeCache.getInstance();
    }

    /**
     * Goes through the application object that all activities share; get below reads from the same
     * object.
     */
    @Override
    public void put(String tag, Object data) {
        ((FFApplication) getApplication()).put(tag, data);
    }

    @Override
    public Object get(String tag) {
        return ((FFApplication) getApplication()).get(tag);
    }

    public void requestData(int mType, Object... params) {
    }

    public void onNetworkError(View contentView, Object... params) {
    };

    public void onWebError(View contentView, Object... errorData) {
    };

    /**
     * The hint is a String.format pattern, so a literal percent sign must be written as %%. An
     * empty result hides the hint line; for example, showProgress("") shows the spinner without
     * text.
     */
    @Override
    public void showProgress(String hint, Object... arguments) {
        mProgressBar.setVisibility(View.VISIBLE);
        String hintText = String.format(hint, arguments);
        if (TextUtils.isEmpty(hintText)) {
            mProgressBarHint.setVisibility(View.GONE);
        } else {
            mProgressBarHint.setText(hintText);
            mProgressBarHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Business, normal and valid state all come from the DeliveryManInfo singleton, not from this
     * activity.
     */
    @Override
    public DeliveryManInfo.Business getBusiness() {
        return DeliveryManInfo.getInstance()
            .getBusiness();
    }

    @Override
    public boolean isNormal() {
        return DeliveryManInfo.getInstance()
            .isNormal();
    }

    @Override
    public boolean isValid() {
        return DeliveryManInfo.getInstance()
            .isValid();
    }

    @Override
    public void hideProgress() {
        mProgressBarHint.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showInputMethod() {
    }

    @Override
    public void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The body's window token names the window the keyboard is hidden from. A null token,
            // as before the view is attached, skips the call.
            if (null != imm && null != getBody().getWindowToken()) {
                imm.hideSoftInputFromWindow(getBody().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These setters only store values. The running timer keeps its interval until setHeartBeatTime
     * is called.
     */
    @Override
    public void setHeartBeatTimeStandard(long heartBeatTimeStandard) {
        mHeartBeatTimeStandard = heartBeatTimeStandard;
    }

    @Override
    public long getHeartBeatTimeStandard() {
        return mHeartBeatTimeStandard;
    }

    @Override
    public void setHeartBeatTimeScan(long heartBeatTimeScan) {
        mHeartBeatTimeScan = heartBeatTimeScan;
    }

    @Override
    public long getHeartBeatTimeScan() {
        return mHeartBeatTimeScan;
    }

    /**
     * Event posted by the GPS receiver with the new provider state.
     */
    public static interface IGPSOpenEvent {

        boolean isGPSOpen();

    }

    // ---------------------------------------- EventBus Event----------------------------------

    // GPS state changed
    @Subscribe
    public void onEventMainThread(IGPSOpenEvent event) {
        // The GPS hooks run only in the foreground, but the location dialog is closed in every
        // case.
        if (isInForeground() && event.isGPSOpen()) {
            onGPSOpen();
        } else if (isInForeground() && !event.isGPSOpen()) {
            onGPSFailed();
        }
        dismissLocationDialog();
    }

    // app exit
    @Subscribe
    public void onEventMainThread(IUpdate.IExitEvent event) {
        // Each activity registered with EventBus receives the exit event and finishes itself.
        finish();
    }

    // logout
    @Subscribe
    public void onEventMainThread(FFSettingsActivity.LogoutEvent event) {
        try {
            // Subclasses returning false from needFinishWhenLogout stay open. Others end
            // continuous location updates and then finish; if the location call throws, the catch
            // swallows it and finish is skipped.
            if (needFinishWhenLogout()) {
                // stop continuous location updates
                mLocationClient.queryContinuousLocation(LocationClient.BindType.END_LOCATION);
                finish();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getTopActivity() {
        // Returns the name stored by saveTopActivity; the order-push handler compares it with the
        // canonical class name.
        return ((FFApplication) getApplication()).getTopActivity();
    }

    public static enum ErrorCode {
        /**
         * Maps server error-code strings to cases, with UNKNOWN as the fallback.
         */
        UNKNOWN("unknown"), PLEASE_QUEUE("3022"), OTHER_OPERATOR_ORDER_FORCE_SHIP("3023");

        private String code;

        private ErrorCode(String code) {
            this.code = code;
        }

        /**
         * Linear scan over the cases; an unmatched or null code yields UNKNOWN. Example:
         * convert("3023") returns OTHER_OPERATOR_ORDER_FORCE_SHIP, and convert("9") returns
         * UNKNOWN.
         */
        public static ErrorCode convert(String code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.code.equals(code)) {
                    return errorCode;
                }
            }
            return UNKNOWN;
        }

    }

    /**
     * Every registered activity receives the push, so the top-activity check limits the dialog,
     * sound and vibration to activities of the class recorded as top.
     */
    @Subscribe
    public void onEventMainThread(final TaobaoIntentService.IOrderPushEvent event) {
        // only the top activity handles the push
        if (!getClass().getCanonicalName()
            .equals(getTopActivity())) {
            return;
        }

        // Dispatches on push type: a matching batch shows the arrival dialog, a force ship only
        // refreshes, and any other type is handled as a cancellation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (event.getPushType()) {
                        case MATCHING_BATCH: {
                            onOrderArrived(event);
                            break;
                        }

                        case FORCE_SHIP: {
                            onBatchPacked(event);
                            break;
                        }

                        default: {
                            onOrderCancelled(event);
                        }
                    }
                    // Sound and looping vibration start after the dialog is handled, and the
                    // delayed task stops both after 3000 ms. A null player is skipped; a null
                    // vibrator throws inside the task, and the catch drops the exception.
                    final MediaPlayer mediaPlayer = playMusic(R.raw.pop_up_dialog);
                    final Vibrator vibrator = vibrator();
                    // stop sound and vibration after three seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                vibrator.cancel();
                            } catch (Exception e) {
                            }
                        }
                    }, 3000L);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Refreshes subscribers first, then shows a dialog whose confirm asks for login and opens the
     * order history on success. The cancel button and the cancel listener both refresh again.
     */
    private void onOrderCancelled(TaobaoIntentService.IOrderPushEvent event) {
        refreshUI();
        mDialogs.put("order_cancelled_dialog", showDialog(mDialogs.get("order_cancelled_dialog"),
            event.getAlert(), R.layout.widget_dialog,

            new Runnable() {

                @Override
                public void run() {
                    ((FFApplication)getApplication()).requestLogin(new FFApplication.ILoginCallback() {
                        @Override
                        public void onSuccess() {
                            startActivity(new Intent(FFBaseActivity.this, FFHistoryOrderListActivity.class));
                        }

                        @Override
                        public void onFailed() {}
                    });
                }

            },

            new Runnable() {

                @Override
                public void run() {
                    refreshUI();
                }

            },

            new Runnable() {

                @Override
                public void run() {
                    refreshUI();
                }

            },

            false, false));

        FFDialog dialog = mDialogs.get("order_cancelled_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u67e5\u770b\u4e00\u4e0b");
            dialog.setNegtiveButtonText("\u6211\u77e5\u9053\u4e86");
        }
    }

    /**
     * Posts an empty IPushRefresh marker event for any subscriber to react to.
     */
    private void refreshUI() {
        EventBus.getDefault().post(new IPushRefresh() {});
    }

    /**
     * Forced-layout dialog whose actions do nothing, so it only informs. It is stored under
     * order_arrived_dialog so a newer push replaces it.
     */
    private void onOrderArrived(TaobaoIntentService.IOrderPushEvent event) {
        refreshUI();
        mDialogs.put("order_arrived_dialog", showDialog(mDialogs.get("order_arrived_dialog"),
            event.getAlert(), R.layout.widget_dialog_forced,

            new Runnable() {

                @Override
                public void run() {
                }

            },

            new Runnable() {

                @Override
                public void run() {
                }

            },

            new Runnable() {

                @Override
                public void run() {
                }

            },

            false, false));

        FFDialog dialog = mDialogs.get("order_arrived_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u6211\u77e5\u9053\u4e86");
        }
    }

    public static interface IPushRefresh {}

    private void onBatchPacked(TaobaoIntentService.IOrderPushEvent event) {
        refreshUI();
    }

    /**
     * The pattern alternates off and on durations in milliseconds, starting with off: wait 500,
     * buzz 1000, wait 500, buzz 1000. Repeat index 0 loops from the start until cancel() is
     * called, which the order-push handler does after three seconds.
     */
    private Vibrator vibrator() {
        Vibrator vibrator = null;
        try {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {500, 1000, 500, 1000};
            vibrator.vibrate(pattern, 0);
        } catch (Exception e) {
        }
        return vibrator;
    }

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared. start() then throws,
     * the catch keeps null, and callers must check for it.
     */
    public MediaPlayer playMusic(int resId) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(this, resId);
            mediaPlayer.start();
        } catch (Exception e) {
        }
        return mediaPlayer;
    }

    /**
     * Dismisses the passed dialog if it is showing and returns a new one, which callers store back
     * under the same key. Each button dismisses first, then runs its action, and a null action
     * leaves that button without a listener. The dismiss action is attached as the cancel
     * listener, so it runs when the dialog is cancelled, not when a button is pressed.
     */
    public FFDialog showDialog(final FFDialog dialog, String title, int layoutResID, final Runnable confirm,
                               final Runnable cancel, final Runnable dismiss, boolean html, boolean cancelable) {
        dismissDialog(dialog);
        final FFDialog tmpDialog = new FFDialog(this, layoutResID);
        if (confirm != null) {
            tmpDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tmpDialog.dismiss();
                    confirm.run();
                }
            });
        }
        if (cancel != null) {
            tmpDialog.setNegtiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tmpDialog.dismiss();
                    cancel.run();
                }
            });
        }
        if (dismiss != null) {
            tmpDialog.ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismiss.run();
                }
            });
        }
        // With html true the title is parsed as HTML into the title view. A parse failure is
        // printed and leaves the title unset.
        if (html) {
            try {
                tmpDialog.mTitleView.setText(Html.fromHtml(title));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tmpDialog.setTitle(title);
        }
        tmpDialog.setCancelable(cancelable);
        return tmpDialog;
    }

    /**
     * The static instance shared by every activity.
     */
    public Calendar getCalendar() {
        return CALENDAR;
    }

    /**
     * A null dialog, or one not showing, is left alone.
     */
    private void dismissDialog(FFDialog dialog) {
        if (dialog != null) {
            if (dialog.ad.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shares the common_dialog key with the other queue prompts, so each replaces whichever one is
     * showing. Every path (confirm, cancel button or cancel listener) runs the task when it is not
     * null.
     */
    @Override
    public void onLocationFailed(final Runnable task) {
        mDialogs.put("common_dialog", showDialog(mDialogs.get("common_dialog"), "\u8bf7\u5f00\u542fWIFI\u5e76\u91cd\u65b0\u70b9\u51fb\u6216\u626b\u7801\u6392\u961f", R.layout.widget_dialog_forced, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, false, false));

        FFDialog dialog = mDialogs.get("common_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u597d\u7684, \u77e5\u9053\u4e86");
        }

    }

    /**
     * The title comes from the caller. Only the confirm button runs the task; the cancel button
     * and the cancel listener do nothing.
     */
    @Override
    public void onQueueFailed(String title, final Runnable task) {
        mDialogs.put("common_dialog", showDialog(mDialogs.get("common_dialog"), title, R.layout.widget_dialog_forced, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
            }

        }, new Runnable() {

            @Override
            public void run() {
            }

        }, false, false));

        FFDialog dialog = mDialogs.get("common_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u597d\u7684, \u77e5\u9053\u4e86");
        }

    }

    /**
     * Same pattern as onLocationFailed with its own fixed message: every close path runs the task
     * when it is present.
     */
    @Override
    public void onLocationOutOfLimit(final Runnable task) {
        mDialogs.put("common_dialog", showDialog(mDialogs.get("common_dialog"), "\u6392\u961f\u5931\u8d25, \u8bf7\u5230\u8fbe\u95e8\u5e97\u540e\u518d\u8fdb\u884c\u6392\u961f", R.layout.widget_dialog_forced, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, false, false));

        FFDialog dialog = mDialogs.get("common_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u597d\u7684, \u77e5\u9053\u4e86");
        }

    }

    /**
     * Same pattern as onLocationFailed with its own fixed message: every close path runs the task
     * when it is present.
     */
    @Override
    public void onQueueScanCodeFailed(final Runnable task) {
        mDialogs.put("common_dialog", showDialog(mDialogs.get("common_dialog"), "\u6392\u961f\u5931\u8d25, \u95e8\u5e97\u6392\u961f\u4e8c\u7ef4\u7801\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u4e3b\u7ba1", R.layout.widget_dialog_forced, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }
            }

        }, false, false));

        FFDialog dialog = mDialogs.get("common_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u597d\u7684, \u77e5\u9053\u4e86");
        }

    }

    /**
     * Asks whether to stop work (dequeue) or to keep queueing while the batch is still being packed.
     * @param tDeueue
     * @param tTryQueue
     */
    @Override
    public void onQueueOrOrderForceShip(final Runnable tDeueue, final Runnable tTryQueue) {
        // The positive button leads to a dequeue confirmation, and the negative button queues
        // again. Each failure or retry path below calls this method again, so the prompt returns
        // until a dequeue or queue request goes through.
        mDialogs.put("common_dialog", showDialog(mDialogs.get("common_dialog"), "\u6279\u6b21\u4ecd\u5728\u6253\u5305, \u8bf7\u7b49\u5f85", R.layout.widget_dialog, new Runnable() {

            @Override
            public void run() {
                // Confirming dequeues; cancelling re-shows this prompt.
                onDequeueConfirm(new Runnable() {
                    @Override
                    public void run() {
                        // The dequeue callback returns tDeueue as its context, which the queue
                        // runs on success. The other callbacks only manage the progress bar, and a
                        // closed location service shows the GPS dialog.
                        FFBaseActivity.this.dequeue(FFBaseActivity.this, new QueueCallback() {
                            @Override
                            public void onQueueStart() {
                                showProgress("");
                            }
                            @Override
                            public void onQueueError(int tag, MtopResponse response, Object data) {
                                hideProgress();
                            }
                            @Override
                            public void onQueueSystemError(int tag, MtopResponse response, Object data) {
                                hideProgress();
                            }
                            @Override
                            public void onQueueSuccess(int tag, MtopResponse response, BaseOutDo bo, Object data) {
                                // Queue has already run the success data (tDeueue).
                                hideProgress();
                            }
                            @Override
                            public void onQueueIgnore() {
                                hideProgress();
                            }
                            @Override
                            public void onQueueOpen(Runnable task) {
                                showLocationDialog();
                                hideProgress();
                            }
                            @Override
                            public String getQueueTag(String tag) {
                                return getClass().getSimpleName();
                            }
                            @Override
                            public Object getContext() {
                                return tDeueue;
                            }
                            @Override
                            public void onQueueFrequent(Map<Class<?>, Object> identifyKey) {
                                hideProgress();
                            }
                            @Override
                            public void onTokenInvalid(Map<Class<?>, Object> identifyKey) {
                                hideProgress();
                            }
                            @Override
                            public boolean showToastWhenSystemError() {
                                return true;
                            }
                            @Override
                            public boolean showToastWhenError() {
                                return true;
                            }
                        });
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        onQueueOrOrderForceShip(tDeueue, tTryQueue);
                    }
                });
            }

        }, new Runnable() {

            @Override
            public void run() {
                // Queueing asks for cached data and supplies a QueueTask that calls tryQueue with
                // the longitude-latitude string and shop ID it receives.
                FFBaseActivity.this.queue(FFBaseActivity.this, new QueueCallback() {
                    @Override
                    public void onQueueStart() {
                        showProgress("");
                    }
                    @Override
                    public void onDataEmpty() {
                        // Empty data and both error kinds show the shared failure prompt, whose
                        // confirm re-shows the force-ship prompt.
                        onQueueFailed("\u6392\u961f\u5931\u8d25, \u8bf7\u91cd\u65b0\u70b9\u51fb\u6216\u626b\u7801\u6392\u961f", new Runnable() {
                            @Override
                            public void run() {
                                onQueueOrOrderForceShip(tDeueue, tTryQueue);
                            }
                        });
                        hideProgress();
                    }
                    @Override
                    public void onLocationFailed() {
                        // Location failures go to the matching prompt, each with the same retry
                        // back to this method.
                        FFBaseActivity.this.onLocationFailed(new Runnable() {
                            @Override
                            public void run() {
                                onQueueOrOrderForceShip(tDeueue, tTryQueue);
                            }
                        });
                    }
                    @Override
                    public void onLocationOutOfLimit() {
                        FFBaseActivity.this.onLocationOutOfLimit(new Runnable() {
                            @Override
                            public void run() {
                                onQueueOrOrderForceShip(tDeueue, tTryQueue);
                            }
                        });
                    }
                    @Override
                    public void onQueueError(int tag, MtopResponse response, Object data) {
                        onQueueFailed("\u6392\u961f\u5931\u8d25, \u8bf7\u91cd\u65b0\u70b9\u51fb\u6216\u626b\u7801\u6392\u961f", new Runnable() {
                            @Override
                            public void run() {
                                onQueueOrOrderForceShip(tDeueue, tTryQueue);
                            }
                        });
                        hideProgress();
                    }
                    @Override
                    public void onQueueSystemError(int tag, MtopResponse response, Object data) {
                        onQueueFailed("\u6392\u961f\u5931\u8d25, \u8bf7\u91cd\u65b0\u70b9\u51fb\u6216\u626b\u7801\u6392\u961f", new Runnable() {
                            @Override
                            public void run() {
                                onQueueOrOrderForceShip(tDeueue, tTryQueue);
                            }
                        });
                        hideProgress();
                    }
                    @Override
                    public void onQueueSuccess(int tag, MtopResponse response, BaseOutDo bo, Object data) {
                        hideProgress();
                    }
                    @Override
                    public void onQueueIgnore() {
                        hideProgress();
                    }
                    @Override
                    public void onQueueOpen(Runnable task) {
                        showLocationDialog();
                        hideProgress();
                    }
                    @Override
                    public IQueueCallback.QueueTask getQueueTask() {
                        // The try-queue callback carries tTryQueue as its context, as the dequeue
                        // path carries tDeueue.
                        return new IQueueCallback.QueueTask() {
                            @Override
                            public void run(String lngLat, String shopId) {
                                FFBaseActivity.this.tryQueue(FFBaseActivity.this, lngLat, shopId, new QueueCallback() {
                                    @Override
                                    public void onQueueStart() {
                                        showProgress("");
                                    }
                                    @Override
                                    public void onDataEmpty() {
                                        hideProgress();
                                    }
                                    @Override
                                    public void onQueueError(int tag, MtopResponse response, Object data) {
                                        hideProgress();
                                    }
                                    @Override
                                    public void onQueueSystemError(int tag, MtopResponse response, Object data) {
                                        hideProgress();
                                    }
                                    @Override
                                    public void onQueueSuccess(int tag, MtopResponse response, BaseOutDo bo, Object data) {
                                        // Queue has already run the success data (tTryQueue).
                                        hideProgress();
                                    }
                                    @Override
                                    public void onQueueIgnore() {
                                        hideProgress();
                                    }
                                    @Override
                                    public void onQueueOpen(Runnable task) {
                                        showLocationDialog();
                                        hideProgress();
                                    }
                                    @Override
                                    public String getQueueTag(String tag) {
                                        return TAG;
                                    }
                                    @Override
                                    public Object getContext() {
                                        return tTryQueue;
                                    }
                                    @Override
                                    public void onQueueFrequent(Map<Class<?>, Object> identifyKey) {
                                        hideProgress();
                                    }
                                    @Override
                                    public void onTokenInvalid(Map<Class<?>, Object> identifyKey) {
                                        hideProgress();
                                    }
                                });
                            }
                        };
                    }
                    @Override
                    public String getQueueTag(String tag) {
                        return TAG;
                    }
                    @Override
                    public boolean cache() {
                        return true;
                    }
                    @Override
                    public void onQueueFrequent(Map<Class<?>, Object> identifyKey) {
                        hideProgress();
                    }
                    @Override
                    public void onTokenInvalid(Map<Class<?>, Object> identifyKey) {
                        hideProgress();
                    }
                });
            }

        }, new Runnable() {

            @Override
            public void run() {
            }

        }, false, false));

        // Labels are set on the stored dialog after creation: the positive one leads to dequeue,
        // the negative one to queueing.
        FFDialog dialog = mDialogs.get("common_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u6536\u5de5");
            dialog.setNegtiveButtonText("\u7ee7\u7eed\u6392\u961f");
        }
    }

    /**
     * Stored under dequeue_dialog, separate from common_dialog, so it keeps its own map entry.
     * Both actions are null-checked, and the cancel listener does nothing.
     */
    @Override
    public void onDequeueConfirm(final Runnable confirm, final Runnable cancel) {
        mDialogs.put("dequeue_dialog", showDialog(mDialogs.get("dequeue_dialog"), "\u786e\u8ba4\u5f53\u524d\u6536\u5de5\u4e48?", R.layout.widget_dialog, new Runnable() {

            @Override
            public void run() {
                if (confirm != null) {
                    confirm.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
                if (cancel != null) {
                    cancel.run();
                }
            }

        }, new Runnable() {

            @Override
            public void run() {
            }

        }, false, false));

        FFDialog dialog = mDialogs.get("dequeue_dialog");
        if (dialog != null) {
            dialog.setPositiveButtonText("\u786e\u8ba4");
            dialog.setNegtiveButtonText("\u53d6\u6d88");
        }
    }

    /**
     * Hook: return false to keep this activity open when a logout event arrives.
     */
    protected boolean needFinishWhenLogout() {
        return true;
    }

    /**
     * Heartbeat tick carried by EventBus: the class of the activity whose service produced it and
     * the tick value from the timer.
     */
    public static interface HeartBeatEvent {

        Class<? extends FFBaseActivity> getToken();

        long getHeartBeat();

    }

    @Subscribe
    public void onEventMainThread(HeartBeatEvent event) {
        // Ticks are ignored in the background and whenever the login token is empty.
        if (mInForeground &&
            !TextUtils.isEmpty(DeliveryManInfo.getInstance()
                .getToken())) {
            onHeartBeat(event);
        }
    }

    /**
     * Hook for subclasses, called only from the filtered handler above.
     */
    protected void onHeartBeat(HeartBeatEvent event) {
    }

    /**
     * Requests use the application context; a null map or a null context skips the call.
     */
    @Override
    public void request(Map<Class<?>, Object> param) {
        Context context = getGlobalContext();
        if (param != null && context != null) {
            RequestUtil.start(context, param);
        }
    }

    @Override
    public Context getGlobalContext() {
        return getApplicationContext();
    }

    /**
     * Relies on the fragment's own added and hidden flags, not on the fragment manager. The flags
     * change at once while the transaction commits later, so a second call before it runs sees the
     * new state. commitAllowingStateLoss also works after state is saved, and the change can then
     * be lost if the activity is recreated.
     */
    @Override
    public void hideOrShowFragment(final boolean hide, final FFBaseFragment fragment, final FragmentManager fm) {
        if (fragment != null && fragment.added()) {
            List<PendingTask> tasks = new ArrayList<PendingTask>();
            if (hide && !fragment.hidden()) {
                tasks.add(new PendingTask() {
                    @Override
                    public void run(FragmentTransaction trans) {
                        trans.hide(fragment);
                    }
                });
                fragment.setHidden(true);
            } else if (!hide && fragment.hidden()) {
                tasks.add(new PendingTask() {
                    @Override
                    public void run(FragmentTransaction trans) {
                        trans.show(fragment);
                    }
                });
                fragment.setHidden(false);
            }
            if (!tasks.isEmpty()) {
                FragmentTransaction trans = fm.beginTransaction();
                trans.setCustomAnimations(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
                for (PendingTask task : tasks) {
                    task.run(trans);
                }
                trans.commitAllowingStateLoss();
            }
        }
    }

    /**
     * One step applied to a shared transaction, so several steps commit together under one
     * animation.
     */
    private static interface PendingTask {
        void run(FragmentTransaction trans);
    }

    private static interface QueueTask {
        void run(String lngLat, String shopId);
    }

    @Override
    public void attachFragment(final FFBaseFragment.FragmentType type, FFBaseFragment.AttachFragmentPendingTask pendingTask) {
    }

    @Override
    public void switchTabPage(int tab) {
    }

    /**
     * Compares the requested fragment with the one cached for the same container and fragment IDs.
     * With none cached, the fragment is added, or shown if hidden. With a different one cached,
     * that one is hidden in the same transaction. pendingTask.onAttached runs only when no
     * transaction is needed, and an exception thrown before the commit is swallowed.
     */
    @Override
    public void attachFragment(final FFBaseFragment fragment, final int attachedID, final int fragmentID, final FragmentManager fm, final FFBaseFragment.AttachFragmentPendingTask pendingTask) {
        try {
            if (fragment != null) {
                final FFBaseFragment oldFragment = mFragmentCache.getFragment(attachedID, fragmentID, null);
                List<PendingTask> tasks = new ArrayList<PendingTask>();
                if (oldFragment == null) {
                    if (!fragment.added()) {
                        tasks.add(new PendingTask() {
                            @Override
                            public void run(FragmentTransaction trans) {
                                trans.add(attachedID, fragment);
                            }
                        });
                        // Flags are set before the commit, so later calls see the new state.
                        fragment.setAdded(true);
                        fragment.setHidden(false);
                    } else if (fragment.added() && fragment.hidden()) {
                        tasks.add(new PendingTask() {
                            @Override
                            public void run(FragmentTransaction trans) {
                                trans.show(fragment);
                            }
                        });
                        fragment.setHidden(false);
                    } else if (fragment.added() && !fragment.hidden() && pendingTask != null) {
                        pendingTask.onAttached(null, fragment);
                    }
                    // The cache is updated in every case without an old fragment, including the
                    // one that needs no transaction.
                    mFragmentCache.addFragment(fragment, attachedID, fragmentID);
                } else {
                    String oldFragmentTag = oldFragment.getStringTag();
                    String tag = fragment.getStringTag();
                    // Tags decide sameness: an equal tag means the content is already attached, so
                    // only the pending task runs. Example: the cache holds tag A and B is
                    // requested, not yet added, so A is hidden, B is added and B is cached.
                    if (!oldFragmentTag.equals(tag)) {
                        if (!fragment.added()) {
                            tasks.add(new PendingTask() {
                                @Override
                                public void run(FragmentTransaction trans) {
                                    trans.hide(oldFragment)
                                        .add(attachedID, fragment);
                                }
                            });
                            oldFragment.setHidden(true);
                            fragment.setAdded(true);
                            fragment.setHidden(false);
                        } else if (fragment.added() && fragment.hidden()) {
                            tasks.add(new PendingTask() {
                                @Override
                                public void run(FragmentTransaction trans) {
                                    trans.hide(oldFragment)
                                        .show(fragment);
                                }
                            });
                            oldFragment.setHidden(true);
                            fragment.setHidden(false);
                        } else if (fragment.added() && !fragment.hidden() && pendingTask != null) {
                            pendingTask.onAttached(oldFragment, fragment);
                        }
                        mFragmentCache.addFragment(fragment, attachedID, fragmentID);
                    } else {
                        if (pendingTask != null) {
                            pendingTask.onAttached(oldFragment, fragment);
                        }
                    }
                }
                if (!tasks.isEmpty()) {
                    FragmentTransaction trans = fm.beginTransaction();
                    trans.setCustomAnimations(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
                    for (PendingTask task : tasks) {
                        task.run(trans);
                    }
                    // Same batching and state-loss commit as hideOrShowFragment.
                    trans.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records a fragment in the cache without any transaction.
     */
    @Override
    public void addFragment(final FFBaseFragment fragment, int attachedID, int fragmentID) {
        mFragmentCache.addFragment(fragment, attachedID, fragmentID);
    }

    /**
     * These controls forward to the timer service. Before it binds, or when openHeartBeat() is
     * false, the field is null and the exception is swallowed, so each call does nothing.
     */
    @Override
    public void startHeartBeat() {
        try {
            mHeartBeatService.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void resumeHeartBeat() {
        try {
            mHeartBeatService.resume();
        } catch (Exception e) {
        }
    }

    @Override
    public void setHeartBeatTime(long time) {
        try {
            mHeartBeatService.setInterval(time);
        } catch (Exception e) {
        }
    }

    @Override
    public void pauseHeartBeat() {
        try {
            mHeartBeatService.pause();
        } catch (Exception e) {
        }
    }

    @Override
    public void stopHeartBeat() {
        try {
            mHeartBeatService.stop();
        } catch (Exception e) {
        }
    }

    /**
     * Parses notation as fields joined by ::, in order: result type, source, a LIMIT flag, then
     * extra values. It records one statistics entry with the user's identity and the current time.
     * GET_GEO or LNG_AND_LAT counts as success, and any other type as failure. Example:
     * LNG_AND_LAT::HIST::LIMIT::a::b records b, HIST_LIMIT_SUCCEEDED and a.
     */
    @Override
    public void locationStatistics(String longitude, String latitude, String clientLongitude, String clientLatitude,
                                   String shopLongitude, String shopLatitude, String orderId, String notation) {
        try {
            // A null notation records nothing. Too few fields for a branch throws an index error,
            // which the outer catch swallows.
            String[] memos = notation == null ? null : notation.split("::");
            if (memos != null && memos.length > 0) {
                String type = memos[0];
                if ("GET_GEO".equals(type) || "LNG_AND_LAT".equals(type)) { // success
                    String source = memos[1];
                    if ("REAL".equals(source)) {
                        if ("LIMIT".equals(memos[2])) {
                            LocationHelper.locationStatistics(Login.getUserName(), Login.getNick(), Login.getUserId(), new Date(System.currentTimeMillis()) + "",
                                longitude, latitude, clientLongitude, clientLatitude, shopLongitude, shopLatitude, memos[3], "REAL_LIMIT_SUCCEEDED", "null", orderId);
                        } else {
                            LocationHelper.locationStatistics(Login.getUserName(), Login.getNick(), Login.getUserId(), new Date(System.currentTimeMillis()) + "",
                                longitude, latitude, clientLongitude, clientLatitude, shopLongitude, shopLatitude, "null", "REAL_UN_LIMIT_SUCCEEDED", "null", orderId);
                        }
                    } else if ("HIST".equals(source) && "LIMIT".equals(memos[2])) {
                        // Successful historical fixes are recorded only with LIMIT; without it
                        // nothing is recorded.
                        LocationHelper.locationStatistics(Login.getUserName(), Login.getNick(), Login.getUserId(), new Date(System.currentTimeMillis()) + "",
                            longitude, latitude, clientLongitude, clientLatitude, shopLongitude, shopLatitude, memos[4], "HIST_LIMIT_SUCCEEDED", memos[3], orderId);
                    }
                } else { // failed
                    String source = memos[1];
                    // A failed real fix without LIMIT records nothing.
                    if ("REAL".equals(source)) {
                        if ("LIMIT".equals(memos[2])) {
                            LocationHelper.locationStatistics(Login.getUserName(), Login.getNick(), Login.getUserId(), new Date(System.currentTimeMillis()) + "",
                                longitude, latitude, clientLongitude, clientLatitude, shopLongitude, shopLatitude, memos[3], "REAL_LIMIT_FAILED", "null", orderId);
                        }
                    } else if ("HIST".equals(source)) {
                        if ("LIMIT".equals(memos[2])) {
                            LocationHelper.locationStatistics(Login.getUserName(), Login.getNick(), Login.getUserId(), new Date(System.currentTimeMillis()) + "",
                                longitude, latitude, clientLongitude, clientLatitude, shopLongitude, shopLatitude, memos[4], "HIST_LIMIT_FAILED", memos[3], orderId);
                        } else {
                            LocationHelper.locationStatistics(Login.getUserName(), Login.getNick(), Login.getUserId(), new Date(System.currentTimeMillis()) + "",
                                longitude, latitude, clientLongitude, clientLatitude, shopLongitude, shopLatitude, "null", "HIST_UN_LIMIT_FAILED", "null", orderId);
                        }
                    } else {
                        // A failure whose source is neither REAL nor HIST is recorded as
                        // XXX_FAILED with no extra values.
                        LocationHelper.locationStatistics(Login.getUserName(), Login.getNick(), Login.getUserId(), new Date(System.currentTimeMillis()) + "",
                            longitude, latitude, clientLongitude, clientLatitude, shopLongitude, shopLatitude, "null", "XXX_FAILED", "null", orderId);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The delivery-man fields are written only when a bundle exists and the login session is
     * valid; restore() later passes the same bundle to DeliveryManInfo.
     */
    protected void save(Bundle outState) {
        if (outState != null && Login.checkSessionValid()) {
            DeliveryManInfo deliveryManInfo = DeliveryManInfo.getInstance();
            outState.putSerializable("delivery_man", deliveryManInfo.mDeliveryMan);
            outState.putString("name", deliveryManInfo.name);
            outState.putBoolean("inShop", deliveryManInfo.inShop);
            outState.putString("identity", deliveryManInfo.identity);
            outState.putString("phone", deliveryManInfo.phone);
            outState.putString("code", deliveryManInfo.code);
            outState.putString("warehouseCode", deliveryManInfo.warehouseCode);
            outState.putString("picIdBodyUrl", deliveryManInfo.picIdBodyUrl);
            outState.putString("picIdUrl", deliveryManInfo.picIdUrl);
            outState.putString("picBodyUrl", deliveryManInfo.picBodyUrl);
        }
    }

    /**
     * Skipped without a saved bundle or a valid session. It is called from both onCreate and
     * onRestoreInstanceState, so on recreation it can run twice with the same bundle.
     */
    protected void restore(Bundle savedInstanceState) {
        if (savedInstanceState != null && Login.checkSessionValid()) {
            DeliveryManInfo.getInstance()
                .restore(savedInstanceState);
        }
    }

    /**
     * Hooks: init runs before the container views are found, showOrHideContent after they are
     * found, and done after all content is added.
     */
    protected void init(){}

    protected void done(){}

    protected void showOrHideContent(){}

    /**
     * Default content is an empty View, so each visible container gets a placeholder unless the
     * subclass returns its own view or null.
     */
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout header){
        return new View(this);
    }

    protected View getNotificationBarContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout notificationBar){
        return new View(this);
    }

    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body){
        return new View(this);
    }

    protected View getFooterContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout footer){
        return new View(this);
    }

    public View getProgressBar() {
        return mProgressBar;
    }

    public TextView getProgressBarHint() {
        return mProgressBarHint;
    }

    protected final FrameLayout getNotificationBar() {
        return mNotificationBar;
    }

    public final FrameLayout getHeader() {
        return mHeader;
    }

    public final FrameLayout getBody() {
        return mBody;
    }

    public final FrameLayout getFooter() {
        return mFooter;
    }

    public LayoutInflater getLayoutinflater() {
        return mLayoutinflater;
    }

    /**
     * Resources captured in onCreate; null when needInit() is false.
     */
    public Resources getResouces() {
        return mRes;
    }

    /**
     * Converts dp to pixels with the display metrics captured in onCreate. Example: density 2.0
     * turns 16 dp into 32 px, and density 1.5 turns it into 24 px.
     */
    public float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics);
    }

}
