package com.uploader.portal;

import android.content.Context;

/**
 * Stand-in for the uploader's environment description: the environment number it is switched
 * to (0 by default), app key and app version; the app overrides the values it sets.
 */
public class UploaderEnvironmentImpl {
    protected final Context context;
    private int environment;

    public UploaderEnvironmentImpl(Context context) {
        this.context = context;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getAppKey() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }
}
