package com.amap.api.mapcore.util;

import android.util.Log;

/**
 * Stand-in for the 3D map SDK's obfuscated error log (name kept as the offline map classes call
 * it): writes the error with its class and method to the Android log.
 */
public final class am {
    private am() {
    }

    public static void a(Throwable throwable, String className, String methodName) {
        Log.e("amap.map", className + "." + methodName, throwable);
    }
}
