/*
 * Application subclass that sets up, in the app's main process only, the SDKs the app depends on
 * and drives the delivery-person login flow. init reads the environment mode from an assets
 * properties file and feeds the resulting EnvUtils.mEnv into Mtop, ACCS and WindVane. It then
 * installs FFLogin.rootCallback, so that an account login is followed by a backend login
 * (requestLogin); the DeliveryManInfo that login stores decides which screen switchPage opens. The
 * same object also serves as the UT analytics application and as the security guard init listener.
 * It runs the forced-update flow in checkVersionUpdate and preloads a splash image, posting the
 * outcome to EventBus as a sticky ISplashLoadEvent.
 */
package com.garroto.flyingfish;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.packageapp.WVGroupIdMtopHelper;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.packageapp.WVPackageAppConfig;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.WVPackageAppService;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.taobao.windvane.util.EnvUtil;
import android.text.TextUtils;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.ta.utdid2.device.UTDevice;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.taobao.login4android.Login;
import com.taobao.login4android.session.SessionManagerSecurity;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.util.OLog;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.uploader.export.IUploaderDependency;
import com.uploader.export.IUploaderManager;
import com.uploader.export.UploaderCreator;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl;
import com.uploader.portal.UploaderLogImpl;
import com.uploader.portal.UploaderStatisticsImpl;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTTeamWork;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.login.FFFlyingFishTaobaoAppProvider;
import com.garroto.flyingfish.login.FFLogin;
import com.garroto.flyingfish.login.FFLoginInfo;
import com.garroto.flyingfish.login.LoginAction;
import com.garroto.flyingfish.login.LoginRetryDialog;
import com.garroto.flyingfish.login.SimpleLoginCallBack;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkResourceGetresourcepicmoduleRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsLoginRequest;
import com.garroto.flyingfish.mtop.response.UpdateResultInfo;
import com.garroto.flyingfish.partner.register.FFRegisterActivity;
import com.garroto.flyingfish.server_proxy.service.ServiceProxy;
import com.garroto.flyingfish.storage.SharePreferenceHelper;
import com.garroto.flyingfish.update.FFUpdate;
import com.garroto.flyingfish.update.IUpdate;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.env.EnvUtils;
import com.garroto.flyingfish.utils.login.LoginInfo;
import com.garroto.flyingfish.utils.sharedpreference.FFSharedPreference;
import com.garroto.flyingfish.webview.plugins.HPUrlInterceptorCallbackProtocol;
import com.garroto.flyingfish.webview.plugins.WVWDKHemaApi;
import com.garroto.mati.Mati;
import com.garroto.mati.log.MTLog;

import de.greenrobot.event.EventBus;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * Implements IInitFinishListener so the async security initializer started in init can report back
 * through onSuccess and onError. Implements IUTApplication so UTAnalytics can pull version,
 * channel, request authentication and crash settings from the getUT and isUT methods below.
 */
public class FFApplication extends Application implements IInitializeComponent.IInitFinishListener, IUTApplication {
    /**
     * Simple class name, returned as the log tag by getTlogTag(String) of the IParam built for the
     * backend login request.
     */
    private static final String TAG = FFApplication.class.getSimpleName();

    public static final boolean isDebug = false;

    public static boolean isDebug3 = true;

    /**
     * 86,400,000 ms, which is 24 hours.
     */
    private static final long UPDATE_NOTICE_PERIOD = 86400000L;

    /**
     * Sent as the deviceType of the backend login request by both public requestLogin overloads.
     */
    public static final String ANDROID = "1";

    /**
     * Maps ACCS service ids to the class names that handle them. appReceiver returns this map
     * whole from getAllServices and looks up single ids in getService. Four of the six ids share
     * the same service class.
     */
    private static final Map<String, String> SERVICES = new ArrayMap<String, String>() {{
        put("accs", "com.garroto.flyingfish" + ".CallbackService");
        put("agooSend", "org.android.agoo.accs.AgooService");
        put("agooAck", "org.android.agoo.accs.AgooService");
        put("agooTokenReport", "org.android.agoo.accs.AgooService");
        put("motu-remote", "com.garroto.mati.log.MatiTlogService");
        put("wdktmsPoiTransfer", "org.android.agoo.accs.AgooService");
    }};

    /**
     * Built once in init together with uploaderManager. Its overridden getEnvironment reads
     * EnvUtils.getLoginEnv on every call instead of holding a fixed value.
     */
    private UploaderEnvironmentImpl environmentImpl;

    private IUploaderManager uploaderManager;

    /**
     * Current updater. checkVersionUpdate destroys the previous one before replacing it, and
     * destroyResources destroys it when the app terminates.
     */
    private FFUpdate mFFUpdate;

    /**
     * Every cache accessor goes through the NativeCache singleton. Values written here are
     * therefore shared with any code that calls NativeCache.getInstance directly, such as the
     * top-activity name stored by getTopActivity.
     */
    public NativeCache getCache() {
        return NativeCache.getInstance();
    }

    // @formatter:off
    public void put(final String key, Object value) {
        // Any exception from the cache is swallowed, so a failed write is silent and callers
        // cannot tell it apart from success.
        try {
            NativeCache.getInstance().put(key, value);
        } catch (Exception ignore) {
        }
    }

    // @formatter:on

    public Object get(final String key) {
        // Null comes back when the cache throws. Otherwise the result is whatever NativeCache
        // returns for the key, so callers should treat null as "no usable value".
        try {
            return NativeCache.getInstance().get(key);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * A new Application object is created in every process of the app, so this runs once per
     * process. In any process other than the main one it returns before super.onCreate and before
     * any SDK is set up. Only the main process reaches init.
     */
    @Override
    public void onCreate() {
        // On older platform versions AsyncTask binds its internal handler to the thread that first
        // loads the class. Loading it here, on the main thread, makes that handler post results to
        // the main looper. Failure to load is ignored.
        try{
            // 这样只是为了加载 android.os.AsyncTask 类
            Class.forName("android.os.AsyncTask");
        }catch(Throwable ignore){}

        if (!isApplicationProcess()) {
            return;
        }

        super.onCreate();

        init();
    }

    /**
     * Called only for its side effect: getTopActivity refreshes the cached
     * "top_activity_class_name" entry whenever this app is in front. The returned name is
     * discarded.
     */
    public void saveTopActivity() {
        getTopActivity();
    }

    /**
     * Asks the ActivityManager for the single topmost task. If its top activity belongs to this
     * package, the class name is returned and cached under "top_activity_class_name". If another
     * app is in front, the last cached name is returned instead. A null or empty result becomes
     * "". Example: with FFMainActivity on top its full class name is returned and cached, and
     * after the user switches to another app the same name comes back from the cache.
     */
    public String getTopActivity() {
        String topActivityClassName = "";
        // 获取活动任务的任务列表
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);
        if (runningTaskInfos != null) {
            // 从集合里面取出最顶部的一个运行的任务
            String topActivityPackageName = runningTaskInfos.get(0).topActivity.getPackageName();
            if (getPackageName().equals(topActivityPackageName)) {//通过比较topActivityPackageName就可以知道，顶层Activity是不是本应用的
                ComponentName componentName = runningTaskInfos.get(0).topActivity;
                topActivityClassName = componentName.getClassName();//获取顶层（就是活动在最上面显示的那个activity）的Activity的类名
                NativeCache.getInstance().put("top_activity_class_name", topActivityClassName);
            } else {
                topActivityClassName = (String)NativeCache.getInstance().get("top_activity_class_name");
            }

            if(TextUtils.isEmpty(topActivityClassName)) {
                topActivityClassName = "";
            }
        }
        return topActivityClassName;
    }

    /**
     * Runs once, in the main process, from onCreate. Order matters here. Preference files and
     * LoginInfo come first. EnvUtils.mEnv is resolved before any SDK reads it. FFLogin.init runs
     * before rootCallback is installed. The last steps register the refresh receiver, start
     * ServiceProxy and fire the splash request.
     */
    private void init() {
        // Hands the two preference files to their helper singletons before any other step reads
        // them. The FFSharedPreference file is opened with MODE_MULTI_PROCESS added to
        // MODE_PRIVATE.
        SharePreferenceHelper.getInstance().sharedPreferences = getSharedPreferences(
                "flyingfish", MODE_APPEND);
        FFSharedPreference.getInstance().mSharedPreferences = getSharedPreferences(
                FFSharedPreference.SP_KEY, MODE_PRIVATE | MODE_MULTI_PROCESS);

        // init account
        LoginInfo.getInstance().init();

        // init env
        Properties props = EnvUtils.loadAssetsProperties(this, "properties/config.properties");
        // Resolves the environment from the "mode" key of properties/config.properties, defaulting
        // to "online". "daily" gives FF_TEST and "prepare" gives FF_PREVIEW. "online", any other
        // value, an empty value or a missing file all give FF_ONLINE. Example: mode=prepare leads
        // to Mtop PREPARE, ACCS mode 1 and WindVane PRE below.
        if (props != null) {
            String value = EnvUtils.getPropertyValue(props, "mode", "online");
            if (!TextUtils.isEmpty(value)) {
                if (value.equals("daily")) {
                    EnvUtils.mEnv = EnvUtils.Env.FF_TEST;
                } else if (value.equals("prepare")) {
                    EnvUtils.mEnv = EnvUtils.Env.FF_PREVIEW;
                } else if (value.equals("online")) {
                    EnvUtils.mEnv = EnvUtils.Env.FF_ONLINE;
                } else {
                    EnvUtils.mEnv = EnvUtils.Env.FF_ONLINE;
                }
            } else {
                EnvUtils.mEnv = EnvUtils.Env.FF_ONLINE;
            }
        } else {
            EnvUtils.mEnv = EnvUtils.Env.FF_ONLINE;
        }

        // The listener is registered before initializeAsync is called. A SecException while
        // registering is ignored, and initialization still starts. Completion arrives in onSuccess
        // or onError near the end of this class, and both are empty.
        IInitializeComponent initializeComponent = SecurityGuardManager.getInitializer();
        try {
            initializeComponent.registerInitFinishListener(this);
        } catch (SecException ignore) {
        }

        initializeComponent.initializeAsync(this);

        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(false);
        
        MtopSetting.setAppKeyIndex(0, 2);
        MtopSetting.setAppVersion(EnvUtils.getVersion(this));
        
        // Same three-way mapping as the WindVane switch below: FF_TEST becomes TEST, FF_PREVIEW
        // becomes PREPARE, and anything else becomes ONLINE.
        Mtop.instance(this).switchEnvMode(
                EnvUtils.mEnv == EnvUtils.Env.FF_TEST ? EnvModeEnum.TEST
                        : EnvUtils.mEnv == EnvUtils.Env.FF_PREVIEW ? EnvModeEnum.PREPARE : EnvModeEnum.ONLINE);

        // Passes this object as the IUTApplication, so UTAnalytics takes its version, channel,
        // auth instance and crash settings from the overrides further down.
        UTAnalytics.getInstance().setAppApplicationInstance(this, this);
        UTTeamWork.getInstance().turnOffRealTimeDebug();
        UTPageHitHelper.getInstance().turnOffAutoPageTrack();

        FFLogin ffLogin = FFLogin.getInstance();
        ffLogin.init(this);
        
        ALog.setPrintLog(false);
        // The same appReceiver is set as the global receiver and passed to bindApp. Its getService
        // answers therefore come from SERVICES in both places. ACCS mode is 2 for FF_TEST, 1 for
        // FF_PREVIEW and 0 otherwise.
        GlobalClientInfo.getInstance(this).setAppReceiver(appReceiver);
        ACCSManager.setMode(
                this,
                EnvUtils.mEnv == EnvUtils.Env.FF_TEST ? 2
                        : EnvUtils.mEnv == EnvUtils.Env.FF_PREVIEW ? 1 : 0);
        ACCSManager.bindApp(this, EnvUtils.getAppKey(), EnvUtils.getTTID(), appReceiver);

        ACCSManager.setLoginInfoImpl(this, new FFLoginInfo());

        // WindVane SDK
        WindVaneSDK.openLog(false);

        // Maps FF_TEST to DAILY and FF_PREVIEW to PRE. FF_ONLINE and any other value map to
        // ONLINE.
        EnvEnum ee;
        switch (EnvUtils.mEnv) {
            case FF_TEST:
                ee = EnvEnum.DAILY;
                break;
            case FF_PREVIEW:
                ee = EnvEnum.PRE;
                break;
            case FF_ONLINE:
                ee = EnvEnum.ONLINE;
                break;
            default:ee = EnvEnum.ONLINE;
                break;
        }

        WindVaneSDK.setEnvMode(ee);
        // imei and imsi are left blank. App key, TTID and version come from EnvUtils, the same
        // values used for ACCS and Mtop above.
        WVAppParams params = new WVAppParams();
        try {
            params.imei = "";
        } catch (Exception e) {
            params.imei = "";
        }
        try {
            params.imsi = "";
        } catch (Exception e) {
            params.imsi = "";
        }

        params.appKey = EnvUtils.getAppKey();
        params.ttid = EnvUtils.getTTID();
        params.appTag = "wdkhema";
        params.appVersion = EnvUtils.getVersion(this);

        WindVaneSDK.init(this, null, params);

        WVAPI.setup();

        WVDebug.init();

        // When the group-id table needs refreshing, a request for it is started. If starting that
        // request throws, the flag is cleared, so the rest of init behaves as if no refresh was
        // needed.
        boolean needcheckuodate = ZipAppUtils.isNeedupdategroupID(this);

        if (needcheckuodate) {
            // 请求服务器应用对照关系
            try {
                WVGroupIdMtopHelper.startRequest();
            } catch (Exception e) {
                e.printStackTrace();
                needcheckuodate = false;
            }
        }

        WVPackageAppService.registerWvPackageAppConfig(new WVPackageAppConfig());

        // The second argument is true exactly when no group-id request was started successfully
        // above.
        WVPackageAppManager.getInstance().init(this, needcheckuodate ? false : true);

        WVPluginManager.registerPlugin("WVURLInterceptorCallbackProtocol",
                HPUrlInterceptorCallbackProtocol.class);

        WVPluginManager.registerPlugin("WVWDKHemaApi", WVWDKHemaApi.class);

        MtopWVPluginRegister.register();

        // Initialises Orange config and attaches its lifecycle hooks to every activity. It also
        // subscribes FFConfigListener to the "flyingfish_android" namespace, and destroyResources
        // unregisters that same namespace.
        OrangeConfig.getInstance().init(this);
        OLog.setUseTlog(false);
        registerActivityLifecycleCallbacks(new OrangeConfigUtil.OrangeLifeCycle());
        OrangeConfig.getInstance().registerListener(new String[]{
                "flyingfish_android"
        }, new OrangeConfigUtil.FFConfigListener());

        // The uploader is built only when none exists yet. A manager injected earlier through
        // setUploaderManager is kept as is, and environmentImpl then stays null unless it was set
        // as well.
        if (uploaderManager == null) {
            uploaderManager  = UploaderCreator.get();

            environmentImpl = new UploaderEnvironmentImpl(this) {

                // Reports 2 when EnvUtils.getLoginEnv() is DEV and 0 for every other login
                // environment. The value is recomputed on each call.
                @Override
                public int getEnvironment() {
                    int env = 0;
                    switch (EnvUtils.getLoginEnv()) {
                        case DEV:
                            env = 2;
                            break;
                        default:
                            break;
                    }
                    return env;
                }

                @Override
                public String getAppKey() {
                    return EnvUtils.getAppKey();
                }

                @Override
                public String getAppVersion() {
                    return EnvUtils.getAppVersion(FFApplication.this);
                }
            };

            // TLog output is turned off for the uploader, in line with the other SDK log switches
            // in init.
            UploaderLogImpl logImpl  = new UploaderLogImpl();

            logImpl.enableTLog = false;

            IUploaderDependency dependency = new UploaderDependencyImpl(
                    this,
                    environmentImpl,
                    logImpl,
                    new UploaderStatisticsImpl());

            uploaderManager.initialize(this,dependency);
        }

        // 设置全局的回调
        FFLogin.getInstance().rootCallback = new SimpleLoginCallBack() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                ACCSManager.bindUser(FFApplication.this, Login.getUserId());

                Mtop.instance(FFApplication.this).registerSessionInfo(Login.getSid(),
                        Login.getEcode(),
                        Login.getUserId());

                requestLogin(new ILoginCallback() {
                    @Override
                    public void onSuccess() {
                        switchPage();
                    }

                    @Override
                    public void onFailed() {
                        wakeupLoginRetry(getString(R.string.login_retry_failed_caption));
                    }
                });
            }

            @Override
            public void onFailed(LoginAction action) {
                super.onFailed(action);

                // On logout, the ACCS user binding and the Mtop session are dropped. On logout and
                // on cancel, the setup screen is reopened with "auto_nav_taobao_login" set to false.
                if (action.equals(LoginAction.NOTIFY_LOGOUT)) {
                    ACCSManager.unbindUser(FFApplication.this);

                    Mtop.instance(FFApplication.this).logout();
                }
                if (action.equals(LoginAction.NOTIFY_LOGOUT) || action.equals(LoginAction.NOTIFY_LOGIN_CANCEL)) {
                    Intent intent = new Intent(FFApplication.this, FFSetupActivity.class);
                    intent.putExtra("auto_nav_taobao_login", false);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        };

        // Hot patching, Mati logging, the refresh receiver, ServiceProxy and the splash preload
        // start after the login wiring. The receiver and the service started here are released
        // again in destroyResources.
        initHotPatch();

        // MATI SDK
        Mati.init(this);
        Mati.setDebugMode(EnvUtils.isDebugMode(getApplicationContext()));
        // The module fetched under "MTLOG" is cast to MTLog and initialised with the app key, the
        // device utdid and the TTID.
        MTLog mtLog = (MTLog) Mati.getModule("MTLOG");

        mtLog.init(EnvUtils.getAppKey(), UTDevice.getUtdid(this), EnvUtils.getTTID());
        registerReceiver(mPushBroadcastReceiver, new IntentFilter("com.garroto.flyingfish"
                + ".refresh"));

        startServiceProxy();

        preload();
    }

    public void login() {
        Login.login(true);
    }

    /**
     * Opens LoginRetryDialog with the given caption and sets the "request_failed" cache flag just
     * before starting it. FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
     * the application context, not from an activity.
     */
    public void wakeupLoginRetry(String caption) {
        Intent intent = new Intent(this, LoginRetryDialog.class);
        intent.putExtra("caption", caption);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        put("request_failed", true);
        startActivity(intent);
    }

    /**
     * Registers with HotPatchManager using the app version and TTID from EnvUtils. The last
     * argument is passed as null.
     */
    private void initHotPatch() {
        HotPatchManager.getInstance().appendInit(this,
                EnvUtils.getVersion(this.getApplicationContext()), EnvUtils.getTTID(), null);
    }

    /**
     * UT analytics reports the same app version and TTID channel as the other SDKs.
     */
    @Override
    public String getUTAppVersion() {
        return EnvUtils.getAppVersion(this);
    }

    @Override
    public String getUTChannel() {
        return EnvUtils.getTTID();
    }

    @Override
    public IUTRequestAuthentication getUTRequestAuthInstance() {
        return new UTSecuritySDKRequestAuthentication(
                EnvUtils.getAppKey());
    }

    /**
     * UT logging follows WindVane's EnvUtil.isDebug, not the app's EnvUtils.isDebugMode.
     */
    @Override
    public boolean isUTLogEnable() {
        return EnvUtil.isDebug();
    }

    @Override
    public boolean isAliyunOsSystem() {
        return false;
    }

    /**
     * Outside debug mode no listener is supplied. In debug mode a listener is supplied whose
     * onCrashCaught returns null instead of a map. isUTCrashHandlerDisable returns true in that
     * same mode.
     */
    @Override
    public IUTCrashCaughtListner getUTCrashCraughtListener() {
        return !EnvUtils.isDebugMode(FFApplication.this) ? null : new IUTCrashCaughtListner() {
            @Override
            public Map<String, String> onCrashCaught(Thread thread, Throwable throwable) {
                final StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);

                return null;
            }
        };
    }

    @Override
    public boolean isUTCrashHandlerDisable() {
        return EnvUtils.isDebugMode(FFApplication.this);
    }

    /**
     * Starts an update check for tUserId. The previous FFUpdate is destroyed first, so only one
     * updater is live at a time. The activity is used only to host the progress dialog of a forced
     * update. FFUpdate itself gets the application context, as the note below requires.
     */
    public void checkVersionUpdate(final Activity activity, final String tUserId) {
        if (mFFUpdate != null) {
            mFFUpdate.destroy();
        }

        mFFUpdate = new FFUpdate(this);//一定要使用app下的context来构造FFUpdate，不能使用activity作为context来构造FFUpdate

        mFFUpdate.checkUpdate(this, tUserId, getCache(), new IUpdate() {
            @Override
            public void onNoUpdate() {
            }

            // Cancelling a REMIND update does nothing, and any type other than FORCE is ignored as
            // well. Cancelling a FORCE update exits the app: an IExitEvent is posted, every other
            // process of this package is killed, then this process, and System.exit(0) follows.
            // This process comes last because nothing runs after its own kill call.
            @Override
            public void onCancel(UpdateType updateType) {
                if (UpdateType.REMIND != updateType) {
                    if (UpdateType.FORCE == updateType) {
                        //事件更新收到安装包管理的退出消息
                        EventBus.getDefault().post(new IUpdate.IExitEvent() {});

                        List<Integer> pids = getProcessIds();

                        for (int pid : pids) {
                            //杀掉本应用相关的其他进程
                            if (pid != Process.myPid()) {
                                Process.killProcess(pid);
                            }
                        }
                        Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }
            }

            // For FORCE updates, a non-cancellable ProgressDialog is shown on the caller's
            // activity and kept in mProgressDialog. A dialog needs an activity window, which is
            // why the activity is passed in. Any exception while showing the dialog or starting
            // doUpdate dismisses it instead of propagating.
            @Override
            public void onConfirm(IUpdate self, UpdateType updateType, String version,
                                  String url) {
                try {
                    if (UpdateType.FORCE == updateType) {
                        ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setMessage("正在下载安装包，请稍后...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        mProgressDialog = progressDialog;
                    }
                    mFFUpdate.doUpdate(version, url, self, updateType);
                } catch (Exception ignore) {
                    dismissProgressDialog();
                }
            }

            // Dismisses any dialog left from onConfirm and reports the failure through
            // Utils.showMsg.
            @Override
            public void onUpdateFailed() {
                dismissProgressDialog();
                Utils.showMsg(FFApplication.this, "版本更新失败", 0);
            }

            // Shared only between onConfirm and dismissProgressDialog of this one IUpdate
            // instance. It is null whenever no forced-update dialog is on screen.
            private ProgressDialog mProgressDialog;

            // Dismissal errors are swallowed. The field is cleared either way, so a second call
            // does nothing.
            private void dismissProgressDialog() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception ignore) {
                }
                mProgressDialog = null;
            }

            // Collects the pid of every running process whose package list contains this package.
            // The inner break stops at the first match, so a process that lists several packages
            // is added only once. Example: a main process 1200 and a service process 1250 give
            // [1200, 1250].
            private List<Integer> getProcessIds() {
                List<Integer> pids = new ArrayList<Integer>();

                for (RunningAppProcessInfo appProcess : ((ActivityManager) getSystemService(
                        ACTIVITY_SERVICE)).getRunningAppProcesses()) {

                    String[] pkgNameList = appProcess.pkgList;
                    if (pkgNameList != null) {
                        for (String pkgName : pkgNameList) {
                            // 如果是本进程(可能是多个)
                            if (pkgName.equals(getPackageName())) {
                                pids.add(appProcess.pid);
                                break;
                            }
                        }
                    }
                }
                return pids;
            }
        });
    }

    /**
     * A null callback does nothing at all. Otherwise a sticky LoginRetryEvent is posted first, and
     * then one of three cases applies. If DeliveryManInfo already holds a token, that counts as
     * success at once, with no network call. If there is no token but Login has a user id, the
     * backend login request is started. If there is neither, nothing happens and the callback is
     * never called.
     */
    public void requestLogin(ILoginCallback loginCallback) {
        if (loginCallback == null) {
            return;
        }

        EventBus.getDefault().postSticky(new LoginRetryDialog.LoginRetryEvent() {});

        if (!TextUtils.isEmpty(DeliveryManInfo.getInstance().getToken())) {
            loginCallback.onSuccess();
        } else {
            String tbUserId = Login.getUserId();
            if (!TextUtils.isEmpty(tbUserId)) {
                requestLogin(tbUserId, UTDevice.getUtdid(this), ANDROID, loginCallback);
            }
        }
    }

    /**
     * Fire-and-forget variant with no callback and no LoginRetryEvent. Unlike the callback
     * overload, it sends the request even when a token is already held.
     */
    public void requestLogin(String tbUserId) {
        if (!TextUtils.isEmpty(tbUserId)) {
            requestLogin(tbUserId, UTDevice.getUtdid(this), ANDROID, null);
        }
    }

    /**
     * Routes by DeliveryManInfo type, so it must run after that singleton has been filled.
     * TEMPORARY staff go through temporaryEmployer, which checks their registration status.
     * FULL_TIME and PART_TIME staff go straight to FFMainActivity. A type not matched by a case
     * starts nothing.
     */
    public void switchPage() {
        switch (DeliveryManInfo.getInstance().getType()) {
            case TEMPORARY:
                temporaryEmployer();
                break;
            case FULL_TIME:
            case PART_TIME:
                fullOrPartTimeEmployer();
                break;
        }
    }

    /**
     * Started at the end of init and stopped again by destroyResources.
     */
    private void startServiceProxy() {
        startService(new Intent(this, ServiceProxy.class));
    }

    private void stopServiceProxy() {
        stopService(new Intent(this, ServiceProxy.class));
    }

    /**
     * Builds the class-keyed parameter map that RequestUtil.start consumes. It holds an ILocation
     * stub whose methods all return false or do nothing, the request type LOGIN, the filled
     * MtopWdkTmsLoginRequest, an IParam context and an EmptyResponse handler.
     */
    private void requestLogin(String tbUserID, String deviceID, String deviceType, ILoginCallback loginCallback) {
        Map<Class<?>, Object> params = new ArrayMap<Class<?>, Object>();
        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {

            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public void onIgnore() {

            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable action) {

            }

            @Override
            public boolean getGeo(String geo, String... action) {
                return false;
            }

            @Override
            public boolean error(String... action) {
                return false;
            }

            @Override
            public boolean error(double lng, double lat, String... action) {
                return false;
            }

            @Override
            public boolean lngAndLat(double lng, double lat, String... action) {
                return false;
            }
        });
        params.put(IRequest.Type.class, IRequest.Type.LOGIN);
        final MtopWdkTmsLoginRequest request = new MtopWdkTmsLoginRequest();
        request.setTbUserId(tbUserID);
        request.setDeviceId(deviceID);
        request.setDeviceType(deviceType);
        params.put(IRequest.class, request);
        // getContext hands over loginCallback, which is null for the one-argument overload.
        // onSuccess, onError and onSystemError act only when their context argument is an
        // ILoginCallback. onFrequent and onTokenInvalid instead check the captured loginCallback
        // for null directly.
        params.put(IContext.class, new IParam() {
            @Override
            public Object getContext() {
                return loginCallback;
            }

            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String tag) {
                return TAG;
            }
        });
        params.put(IResponse.class, new EmptyResponse(FFApplication.this) {

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onRequest(Map<Class<?>, Object> params) {

            }

            @Override
            public void onSuccess(int reqCode, MtopResponse response, BaseOutDo resultInfo,
                                  Object context) {
                // The response data is turned into text by string concatenation and parsed into a
                // DeliveryMan. It replaces the singleton's previous value before the callback
                // runs, so switchPage sees the new type and status.
                DeliveryManInfo.getInstance().mDeliveryMan = JSON.parseObject(response.getDataJsonObject() + "",
                        DeliveryManInfo.DeliveryMan.class);
                if (context instanceof ILoginCallback) {
                    ((ILoginCallback) context).onSuccess();
                }
            }

            @Override
            public void onError(int reqCode, MtopResponse response, Object context) {
                if (context instanceof ILoginCallback) {
                    ((ILoginCallback) context).onFailed();
                }
            }

            @Override
            public void onSystemError(int reqCode, MtopResponse response, Object context) {
                if (context instanceof ILoginCallback) {
                    ((ILoginCallback) context).onFailed();
                }
            }

            @Override
            public void onFrequent(Map<Class<?>, Object> params) {
                if (loginCallback != null) {
                    loginCallback.onFailed();
                }
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> params) {
                if (loginCallback != null) {
                    loginCallback.onFailed();
                }
            }
        });
        RequestUtil.start(this, params);
    }

    public IUploaderManager getUploaderManager() {
        return uploaderManager;
    }

    public void setUploaderManager(IUploaderManager uploaderManager) {
        this.uploaderManager = uploaderManager;
    }

    public UploaderEnvironmentImpl getEnvironmentImpl() {
        return environmentImpl;
    }

    public void setEnvironmentImpl(UploaderEnvironmentImpl environmentImpl) {
        this.environmentImpl = environmentImpl;
    }

    /**
     * switch uploader env
     * @param env uploader environment
     */
    public void switchEnvironment(int env) {
        if (environmentImpl != null) {
            environmentImpl.setEnvironment(env);
        }
    }

    /**
     * get uploader env
     * @return uploader environment, 0 if not initialized
     */
    public int getEnvironment() {
        return (environmentImpl != null) ? environmentImpl.getEnvironment() : 0;
    }

    /**
     * MultiDex.install runs only in the main process. The process check comes after
     * super.attachBaseContext because getSystemService needs the base context to be attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (!isApplicationProcess()) {
            return;
        }
        MultiDex.install(this);
    }

    /**
     * True only when the running process with this pid is named exactly like the package, which is
     * the default main process. A process declared with a suffixed name, such as ":remote",
     * returns false, and so does a pid missing from the list.
     */
    private boolean isApplicationProcess() {
        ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i ++) {
            if (processInfos.get(i).pid == Process.myPid() && processInfos.get(i).processName.equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private void loggingProcessInfo() {
        StringBuilder builder = new StringBuilder("");
        builder.append("package name = ").append(getPackageName());
        builder.append("current pid = ").append(Process.myPid());
        ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i ++) {
            builder.append("name: ").append(processInfos.get(i).processName)
                    .append(", pid = ")
                    .append(processInfos.get(i).pid);
        }
    }

    private void fullOrPartTimeEmployer() {
        navMain();
    }

    /**
     * NOT_EXISTING opens FFRegisterActivity. VALIDATING, VALIDATED and VALIDATING_FAILED all open
     * FFMainActivity. Any other status starts nothing.
     */
    private void temporaryEmployer() {
        switch (DeliveryManInfo.getInstance().getStatus()) {
            case NOT_EXISTING:
                navRegister();
                break;
            case VALIDATING:
            case VALIDATED:
            case VALIDATING_FAILED:
                navMain();
                break;
        }
    }

    /**
     * Both navigation helpers add FLAG_ACTIVITY_NEW_TASK because they start activities from the
     * application context.
     */
    private void navRegister() {
        Intent intent = new Intent(this, FFRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void navMain() {
        Intent intent = new Intent(this, FFMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Init-finish callbacks of the security guard initializer registered in init. Both are empty,
     * so init neither waits for nor reacts to the outcome.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }

    /**
     * The platform calls onTerminate only in emulated process environments, so this cleanup does
     * not run when a real device kills the app. Other processes skip it, matching onCreate.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        if (!isApplicationProcess()) {
            return;
        }
        destroyResources();
    }

    /**
     * Any configuration change that reaches the application, such as rotation or a locale change,
     * kills the current process right after the superclass call.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Process.killProcess(Process.myPid());
    }

    /**
     * Releases resources in this order: the updater, the Mtop instance for the TTID, the Orange
     * listener, the refresh receiver and ServiceProxy. Last, it clears FFLogin.rootCallback, so no
     * later login result calls back into this Application.
     */
    private void destroyResources() {
        if (mFFUpdate != null) {
            mFFUpdate.destroy();
        }
        Mtop.instance(FFApplication.this, EnvUtils.getTTID()).unInit();
        OrangeConfig.getInstance().unregisterListener(new String[]{"flyingfish_android"});
        unregisterReceiver(mPushBroadcastReceiver);
        stopServiceProxy();
        if (mFFUpdate != null) {
            mFFUpdate.destroy();
        }
        FFLogin.getInstance().rootCallback = null;
    }

    /**
     * Handles the "com.garroto.flyingfish.refresh" broadcast. With a valid session it repeats the
     * backend login and page switch; otherwise it starts a new login. IPushRefresh is posted in
     * both cases.
     */
    private BroadcastReceiver mPushBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Login.checkSessionValid()) {
                requestLogin(new ILoginCallback() {
                    @Override
                    public void onSuccess() {
                        switchPage();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            } else {
                login();
            }
            // IPushRefresh is posted as soon as the login step has started, not when it finishes.
            // With a cached token, switchPage has already run by now. Otherwise the network reply
            // or the login result arrives later.
            EventBus.getDefault().post(new FFBaseActivity.IPushRefresh() {
            });
        }
    };

    /**
     * ACCS application receiver. The bind, unbind and data callbacks are empty; only the service
     * lookups are answered, from SERVICES. getService returns null for an id that is not in the
     * map.
     */
    private IAppReceiver appReceiver = new IAppReceiver() {
        @Override
        public void onBindApp(int errCode) {

        }

        @Override
        public void onBindUser(String userId, int errCode) {

        }

        @Override
        public void onUnbindApp(int errCode) {

        }

        @Override
        public void onUnbindUser(int errCode) {

        }

        @Override
        public void onData(String userId, String dataId, byte[] data) {

        }

        @Override
        public void onSendData(String dataId, int errCode) {

        }

        @Override
        public Map<String, String> getAllServices() {
            return SERVICES;
        }

        @Override
        public String getService(String serviceId) {
            return SERVICES.get(serviceId);
        }
    };

    /**
     * Requests the splash picture module "flyflshstartupAD" at start-up. Its IParam supplies no
     * context, and the ILocation stub declines every location step. The outcome reaches the UI
     * only through sticky ISplashLoadEvent posts, so a splash screen that subscribes later still
     * receives the last result.
     */
    private void preload() {
        Map<Class<?>, Object> params = new ArrayMap<>();
        final MtopWdkResourceGetresourcepicmoduleRequest request = new MtopWdkResourceGetresourcepicmoduleRequest();
        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {
            }

            @Override
            public void onIgnore() {
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable action) {
            }

            @Override
            public boolean getGeo(String geo, String... action) {
                return false;
            }

            @Override
            public boolean error(String... action) {
                return false;
            }

            @Override
            public boolean error(double lng, double lat, String... action) {
                return false;
            }

            @Override
            public boolean lngAndLat(double lng, double lat, String... action) {
                return false;
            }
        });
        params.put(IRequest.Type.class, IRequest.Type.SPLASH_IMAGE);
        request.setModuleCode("flyflshstartupAD");//开屏图片
        params.put(IRequest.class, request);
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String tag) {
                return FFApplication.class.getSimpleName();
            }

            @Override
            public Object getContext() {
                return null;
            }
        });
        params.put(IResponse.class, new EmptyResponse(FFApplication.this) {
            @Override
            public Request getRequest() {
                return request;
            }

            // System errors and business errors post the same failed event. Its success() is
            // false, and its onLoadError forwards to the subscriber's callback.onError.
            @Override
            public void onSystemError(int reqCode, MtopResponse response, Object context) {
                EventBus.getDefault().postSticky(new ISplashLoadEvent() {
                    @Override
                    public boolean success() {
                        return false;
                    }

                    @Override
                    public void onLoadComplete(ICallback callback) {

                    }

                    @Override
                    public void onLoadError(ICallback callback) {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onSuccess(int reqCode, MtopResponse response, BaseOutDo resultInfo,
                                  Object context) {
                loadImage(response);
            }

            @Override
            public void onError(int reqCode, MtopResponse response, Object context) {
                EventBus.getDefault().postSticky(new ISplashLoadEvent() {
                    @Override
                    public boolean success() {
                        return false;
                    }

                    @Override
                    public void onLoadComplete(ICallback callback) {

                    }

                    @Override
                    public void onLoadError(ICallback callback) {
                        callback.onError();
                    }
                });
            }

        });

        RequestUtil.start(this, params);
    }

    /**
     * Reads the "result" array from the response data. If it is null or empty, a failed event is
     * posted and the method stops. Otherwise only the first element is used: its picUrl is fetched
     * through Phenix, and a successful fetch posts a sticky event whose onLoadComplete passes
     * linkUrl and the loaded drawable to callback.onLoad. Example: for [{picUrl: a, linkUrl: b},
     * {picUrl: c, linkUrl: d}], image a is loaded and link b is reported, while the second entry
     * is ignored.
     */
    private void loadImage(MtopResponse response) {
        JSONObject data = JSONObject.parseObject(response.getDataJsonObject() + "");
        JSONArray result = data.getJSONArray("result");

        if (result == null || result.isEmpty()) {
            EventBus.getDefault().postSticky(new ISplashLoadEvent() {
                @Override
                public boolean success() {
                    return false;
                }

                @Override
                public void onLoadComplete(ICallback callback) {

                }

                @Override
                public void onLoadError(ICallback callback) {
                    callback.onError();
                }
            });
            return;
        }
        JSONObject jsonItem = (JSONObject) result.getJSONObject(0);
        String picurl = jsonItem.getString("picUrl");
        final String linkurl = jsonItem.getString("linkUrl");

        Phenix.instance().with(this).load(picurl).succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(final SuccPhenixEvent succPhenixEvent) {
                EventBus.getDefault().postSticky(new ISplashLoadEvent() {
                    @Override
                    public boolean success() {
                        return true;
                    }

                    @Override
                    public void onLoadComplete(ICallback callback) {
                        callback.onLoad(linkurl, succPhenixEvent.getDrawable());
                    }

                    @Override
                    public void onLoadError(ICallback callback) {

                    }
                });
                return false;
            }
        }).fetch();
    }

    /**
     * Callback that reports how an update attempt ended, as one of the UpdateState values.
     */
    public interface IUpdateCallback {
        void run(UpdateState state);

        public enum UpdateState {
            SUCCEED,
            NO_NEW_VERSION,
            FAILED,
            UPDATE_UNDER_TIME_OUT,
            USER_CANCELLED;
        }

    }

    /**
     * Outcome of the backend login started by requestLogin. onSuccess follows a filled
     * DeliveryManInfo or a token already held. onFailed follows an error, a system error, a
     * frequency limit or an invalid token.
     */
    public interface ILoginCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Receives the updater, the update result and an IUpdateCallback for a newly found version.
     */
    public interface OnNewVersionListener {
        void onNewVersion(FFUpdate self, UpdateResultInfo update, IUpdateCallback callback);
    }

    /**
     * Sticky EventBus event that carries the splash preload result. success() tells which of the
     * two methods holds it: success events implement onLoadComplete, failure events implement
     * onLoadError, and the other method is empty in every variant posted in this class.
     */
    public interface ISplashLoadEvent {
        boolean success();

        void onLoadComplete(ICallback callback);

        void onLoadError(ICallback callback);

        /**
         * Supplied by whoever handles the event. onLoad receives the link URL and the loaded
         * image, and onError is invoked for every failure case.
         */
        interface ICallback {
            void onError();

            void onLoad(String linkUrl, BitmapDrawable drawable);
        }
    }
}
