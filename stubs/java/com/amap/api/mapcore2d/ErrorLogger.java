package com.amap.api.mapcore2d;

import android.util.Log;

/**
 * Stand-in for the 2D map SDK's error log: writes the error with its class and method to the
 * Android log.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable throwable, String className, String methodName) {
        Log.e("amap.map2d", className + "." + methodName, throwable);
    }
}
