package com.brinoro.portal;

import android.content.Context;

/**
 * Stand-in for the uploader's environment description; the app overrides the values it sets.
 */
public class UploaderEnvironmentImpl {
    protected final Context context;

    public UploaderEnvironmentImpl(Context context) {
        this.context = context;
    }

    public int getEnvironment() {
        return 0;
    }

    public String getAppKey() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }
}
