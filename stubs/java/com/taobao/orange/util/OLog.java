package com.taobao.orange.util;

/**
 * Stand-in for the orange log switch.
 */
public final class OLog {
    private static volatile boolean useTlog;

    private OLog() {
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
