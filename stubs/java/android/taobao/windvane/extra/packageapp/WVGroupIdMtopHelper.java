package android.taobao.windvane.extra.packageapp;

/**
 * Stand-in for the request of WindVane's package-app group ids. No package apps are served,
 * so there is nothing to request.
 */
public final class WVGroupIdMtopHelper {
    private WVGroupIdMtopHelper() {
    }

    public static void startRequest() {
    }
}
