package com.taobao.tao.log;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TLog's initializer: keeps the identifiers it is given and logs the start.
 */
public final class TLogInitializer {
    private static String appKey;
    private static String utdid;
    private static String appVersion;
    private static String ttid;
    private static IEnvironment environment;
    private static TLogController controller;

    private TLogInitializer() {
    }

    public static void setAppKey(String value) {
        appKey = value;
    }

    public static void setUtdid(String value) {
        utdid = value;
    }

    public static void setAppVersion(String value) {
        appVersion = value;
    }

    public static void setTTID(String value) {
        ttid = value;
    }

    public static void setEnvironment(IEnvironment value) {
        environment = value;
    }

    public static void setTLogController(TLogController value) {
        controller = value;
    }

    public static void init(Context context, String logDirName, String namePrefix) {
        Log.i("TLog", "init " + namePrefix + " appVersion=" + appVersion + " ttid=" + ttid);
    }
}
