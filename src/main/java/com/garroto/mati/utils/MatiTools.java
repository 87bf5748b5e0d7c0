/*
 * Static helpers with no instances, as the private constructor ensures. getVerCode reads the
 * version code of the app's own package from the PackageManager.
 */
package com.garroto.mati.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small helpers of the Mati modules.
 */
public final class MatiTools {
    private MatiTools() {
    }

    /**
     * The app's version code, or 0 when the package cannot be read.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields 0 instead of an exception, so callers always get an int.
            return 0;
        }
    }
}
