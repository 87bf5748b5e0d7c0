package com.alibaba.analytics.core.config;

import java.util.Map;

/**
 * Stand-in for the analytics system configuration. No delay rules are configured, so no log is
 * held back.
 */
public final class SystemConfigMgr {
    private static final SystemConfigMgr INSTANCE = new SystemConfigMgr();

    private SystemConfigMgr() {
    }

    public static SystemConfigMgr getInstance() {
        return INSTANCE;
    }

    public boolean checkDelayLog(Map<String, String> log) {
        return false;
    }
}
