package android.taobao.windvane.jsbridge.api;

/**
 * Stand-in for the set-up of WindVane's built-in bridge APIs; none are provided.
 */
public final class WVAPI {
    private WVAPI() {
    }

    public static void setup() {
    }
}
