package com.alibaba.analytics.utils;

/**
 * Stand-in for the analytics Base64 helper: standard Base64 on one line, by android.util.Base64.
 */
public final class Base64 {
    private Base64() {
    }

    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
