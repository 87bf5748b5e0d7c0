package com.ali.user.mobile.info;

import java.util.UUID;

/**
 * Stand-in for the sign-in SDK's device info. There is no device-id service here: each id is made
 * at random once per process.
 */
public final class AppInfo {
    private static AppInfo instance;

    private final String apdid = UUID.randomUUID().toString();
    private final String umidToken = UUID.randomUUID().toString();

    private AppInfo() {
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public String getApdid() {
        return apdid;
    }

    public String getUmidToken() {
        return umidToken;
    }
}
