package com.alibaba.analytics.utils;

import android.util.Log;

/**
 * Stand-in for the analytics logger: a tag followed by values, written to android.util.Log.
 */
public final class Logger {
    private static final String TAG = "Analytics";

    private Logger() {
    }

    public static void d() {
        Log.d(TAG, caller());
    }

    public static void d(String tag, Object... values) {
        Log.d(TAG, join(tag, values));
    }

    public static void i(String tag, Object... values) {
        Log.i(TAG, join(tag, values));
    }

    public static void w(String tag, Object... values) {
        Log.w(TAG, join(tag, values));
    }

    public static void e(String tag, Object... values) {
        Log.e(TAG, join(tag, values));
    }

    private static String join(String tag, Object... values) {
        StringBuilder text = new StringBuilder(tag == null ? "" : tag);
        if (values != null) {
            for (Object value : values) {
                text.append(' ').append(value);
            }
        }
        return text.toString();
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        return stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName() : "";
    }
}
