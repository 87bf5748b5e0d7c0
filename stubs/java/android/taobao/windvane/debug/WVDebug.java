package android.taobao.windvane.debug;

/**
 * Stand-in for WindVane's debug tools; there are none to set up.
 */
public final class WVDebug {
    private WVDebug() {
    }

    public static void init() {
    }
}
