package android.taobao.windvane.jsbridge.utils;

import android.net.Uri;

/**
 * Stand-in for WindVane's bridge helpers: the host of a URL.
 */
public final class WVUtils {
    private WVUtils() {
    }

    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url.trim()).getHost();
    }
}
