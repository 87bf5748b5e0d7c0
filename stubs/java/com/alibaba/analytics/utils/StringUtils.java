package com.alibaba.analytics.utils;

/**
 * Stand-in for the analytics string helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String convertObjectToString(Object value) {
        return value == null ? null : value.toString();
    }
}
