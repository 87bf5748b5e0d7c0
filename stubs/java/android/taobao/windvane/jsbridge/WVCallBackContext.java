package android.taobao.windvane.jsbridge;

/**
 * Stand-in for the context a bridge call answers through.
 */
public class WVCallBackContext {
}
