package android.taobao.windvane.packageapp.zipapp.utils;

import android.content.Context;

/**
 * Stand-in for the package-app helpers. With no package apps there are no group ids to update.
 */
public final class ZipAppUtils {
    private ZipAppUtils() {
    }

    public static boolean isNeedupdategroupID(Context context) {
        return false;
    }
}
