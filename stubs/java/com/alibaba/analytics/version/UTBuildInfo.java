package com.alibaba.analytics.version;

/**
 * Stand-in for the analytics build info: the version of this stand-in.
 */
public final class UTBuildInfo {
    private static final UTBuildInfo INSTANCE = new UTBuildInfo();

    private UTBuildInfo() {
    }

    public static UTBuildInfo getInstance() {
        return INSTANCE;
    }

    public String getFullSDKVersion() {
        return "1.0";
    }
}
