package android.taobao.windvane.jsbridge;

/**
 * Stand-in for the base of WindVane's JavaScript bridge plugins.
 */
public abstract class WVApiPlugin {
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
