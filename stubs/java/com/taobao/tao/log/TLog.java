package com.taobao.tao.log;

import android.util.Log;

/**
 * Stand-in for TLog, the file logger: error logs go to android.util.Log.
 */
public final class TLog {
    private TLog() {
    }

    public static void loge(String module, String message) {
        Log.e(module, String.valueOf(message));
    }

    public static void loge(String module, String message, Throwable throwable) {
        Log.e(module, String.valueOf(message), throwable);
    }
}
