package com.alibaba.analytics.core;

import android.content.Context;

import com.ut.mini.core.sign.IUTRequestAuthentication;

/**
 * Stand-in for the analytics SDK's shared state: context, upload URL, signer and switches.
 */
public final class Variables {
    private static final Variables INSTANCE = new Variables();

    public Context mContext;
    public String mTransferUrl;
    public boolean mIsSelfMonitorTurnOn = true;
    public String mAppVersion;
    public IUTRequestAuthentication mRequestAuthenticationInstance;
    private volatile boolean denyService;

    private Variables() {
    }

    public static Variables getInstance() {
        return INSTANCE;
    }

    public boolean isDenyService() {
        return denyService;
    }

    public void setDenyService() {
        denyService = true;
    }

    /**
     * No debug key is set in this app.
     */
    public String getDebugKey() {
        return null;
    }
}
