package android.taobao.windvane.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Stand-in for WindVane's environment helper: debug is the debuggable flag of the app given to
 * WindVaneSDK.init.
 */
public final class EnvUtil {
    private static Context context;

    private EnvUtil() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static boolean isDebug() {
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
