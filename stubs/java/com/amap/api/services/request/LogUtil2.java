package com.amap.api.services.request;

import android.util.Log;

/**
 * Stand-in for the search SDK's error log: writes to the Android log.
 */
final class LogUtil2 {
    private LogUtil2() {
    }

    static void logException(Throwable throwable, String className, String methodName) {
        Log.e("amap.services", className + "." + methodName, throwable);
    }
}
