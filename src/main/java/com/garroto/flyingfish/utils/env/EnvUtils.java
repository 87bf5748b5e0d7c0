/*
 * Maps one app-wide environment setting to the matching Mtop, WindVane, login and push settings,
 * and supplies package and asset-config helpers. initEnvMode reads the mode key from the bundled
 * config.properties through loadAssetsProperties and getPropertyValue, then stores the result in
 * the static mEnv, which every environment getter reads. The getters assume mEnv has already been
 * set. isDebugMode reads the same file separately.
 */
package com.garroto.flyingfish.utils.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.taobao.windvane.config.EnvEnum;
import android.text.TextUtils;

import com.taobao.login4android.constants.LoginEnvType;

import java.io.InputStream;
import java.util.Properties;

import mtopsdk.mtop.domain.EnvModeEnum;

public final class EnvUtils {

    public static final String GROUP_ID = "flying_fish";
    /**
     * Null until initEnvMode assigns it; while it is null, the ternary getters fall through to
     * their online values, but the switch-based getters throw a NullPointerException.
     */
    public static Env mEnv;

    private static Env getEnv() {
        return mEnv;
    }

    public enum Env {
        FF_TEST, FF_PREVIEW, FF_ONLINE;
    }

    /**
     * 获取当前的 Mtop 环境
     */
    private static EnvModeEnum getMtopEnvMode() {
        // Test maps to TEST, preview maps to PREPARE, and anything else, null included, maps to
        // ONLINE.
        return mEnv == Env.FF_TEST ? EnvModeEnum.TEST : mEnv == Env.FF_PREVIEW ? EnvModeEnum.PREPARE : EnvModeEnum.ONLINE;
    }

    /**
     * 获取当前的 taobao windvane 容器的配置
     */
    private static EnvEnum getWindVaneMode() {
        switch (mEnv) {
            case FF_TEST:
                return EnvEnum.DAILY;
            case FF_PREVIEW:
                return EnvEnum.PRE;
            case FF_ONLINE:
                return EnvEnum.ONLINE;
            default:
                return EnvEnum.ONLINE;
        }
    }

    /**
     * 获取当前的 Agoo 推送环境
     */
    private static int getAgooMode() {
        // Test gives 2, preview gives 1, and anything else gives 0.
        return mEnv == Env.FF_TEST ? 2 : mEnv == Env.FF_PREVIEW ? 1 : 0;
    }

    /**
     * 获取当前的 TTID
     */
    public static String getTTID() {
        // Only the test environment has its own TTID; preview and online share one.
        return mEnv == Env.FF_TEST ? "600000@taobao_android_5.4.3.2" : "10005148";
    }

    /**
     * 获取当前的 APP KEY
     */
    public static String getAppKey() {
        return mEnv == Env.FF_TEST ? "YOUR_TEST_APP_KEY" : "YOUR_ONLINE_APP_KEY";
    }

    /**
     * 获取当前的 App Secret
     */
    private static String getAppSecret() {
        return mEnv == Env.FF_TEST ? "YOUR_TEST_APP_SECRET" : "YOUR_ONLINE_APP_SECRET";
    }

    /**
     * 获取当前的 Biz Type
     */
    private static String getBizType() {
        return "wdk_wms_oss";
    }

    public static LoginEnvType getLoginEnv() {
        switch (mEnv) {
            case FF_TEST:
                return LoginEnvType.DEV;
            case FF_PREVIEW:
                return LoginEnvType.PRE;
            case FF_ONLINE:
                return LoginEnvType.ONLINE;
            default:
                return LoginEnvType.ONLINE;
        }
    }

    /**
     * 获取 APP 的版本号，用于 Android 平台
     */
    public static String getAppVersion(Context context) {
        // With versionName "2.1.0" this gives "android_2.1.0", while getAppVersion2 gives
        // "V2.1.0".
        return "android_" + getVersion(context);
    }

    public static String getAppVersion2(Context context) {
        return "V" + getVersion(context);
    }

    /**
     * 获取当前 APP 的运行环境
     */
    private static void initEnvMode(Context context) {
        Properties config = EnvUtils.loadAssetsProperties(context, "properties/config.properties");
        if (config != null) {
            String mode = getPropertyValue(config, "mode", "online");
            // getPropertyValue returns null for a missing mode key, so an absent key, like an
            // empty value, lands here instead of using the "online" default.
            if (TextUtils.isEmpty(mode)) {
                mEnv = Env.FF_ONLINE;
            } else {
                // Matching is exact and case-sensitive: "daily" selects test, "prepare" selects
                // preview, and any other value, including "debug", falls back to online.
                if (mode.equals("daily")) {
                    mEnv = Env.FF_TEST;
                } else if (mode.equals("prepare")) {
                    mEnv = Env.FF_PREVIEW;
                } else if (mode.equals("online")) {
                    mEnv = Env.FF_ONLINE;
                } else {
                    mEnv = Env.FF_ONLINE;
                }
            }
        } else {
            // A missing or unreadable config file also means online.
            mEnv = Env.FF_ONLINE;
        }
    }

    public static Properties loadAssetsProperties(Context context, String filename) {
        Properties ret = null;
        if (!TextUtils.isEmpty(filename)) {
            try {
                InputStream is = context.getAssets().open(filename);
                if (is != null) {
                    // Properties are parsed only when the asset stream supports mark; otherwise
                    // null is returned, as it is for an empty filename or an exception while
                    // opening or parsing.
                    if (is.markSupported()) {
                        ret = new Properties();
                        ret.load(is);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static String getPropertyValue(final Properties props, final String key, String defValue) {
        String ret = null;

        if (props == null || TextUtils.isEmpty(key)) {
            ret = null;
        } else {
            // defValue reaches getProperty only after containsKey succeeds, so an absent key
            // returns null rather than defValue; for a loaded file the default is in effect never
            // returned, because every present value is a string.
            boolean isContain = props.containsKey(key);
            if (isContain) {
                ret = props.getProperty(key, defValue);
            } else {
                ret = null;
            }
        }

        return ret;
    }

    public static String getVersion(Context context) {
        // Returned unchanged when the package lookup throws NameNotFoundException.
        String appVersion = "1.0.0";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return appVersion;
    }

    public static String getAppName(Context context) {
        // Stays empty if the package lookup fails.
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }


    public static boolean isDebugMode(Context context) {
        boolean isDebugMode = false;
        Properties config = EnvUtils.loadAssetsProperties(context, "properties/config.properties");
        if (config != null) {
            String mode = getPropertyValue(config, "mode", "");
            // Only the exact value "debug" counts, and initEnvMode treats that same value as
            // online, so debug mode and the environment are decided independently.
            if ("debug".equals(mode)) {
                isDebugMode = true;
            }
        }

        return isDebugMode;
    }
}
