package android.taobao.windvane.util;

/**
 * Stand-in for WindVane's URL helper: a common URL is an http or https one.
 */
public final class WVUrlUtil {
    private WVUrlUtil() {
    }

    public static boolean isCommonUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
