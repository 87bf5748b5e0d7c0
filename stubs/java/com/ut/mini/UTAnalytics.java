package com.ut.mini;

import android.app.Application;

/**
 * Stand-in for the UT analytics entry point: it keeps the application's description and hands
 * out one tracker that writes every hit to android.util.Log.
 */
public final class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private IUTApplication utApplication;

    private UTAnalytics() {
    }

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.utApplication = utApplication;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }
}
