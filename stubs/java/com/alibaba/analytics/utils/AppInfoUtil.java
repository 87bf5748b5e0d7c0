package com.alibaba.analytics.utils;

/**
 * Stand-in for the analytics app info. The app registers no app key, channel or account nick
 * with the analytics SDK, so all are empty.
 */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static String getLongLoginUsernick() {
        return "";
    }

    public static String getAppkey() {
        return "";
    }

    public static String getChannel() {
        return "";
    }
}
