package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.util.EnvUtil;

/**
 * Stand-in for the WindVane web container's entry point. The container's pages run in
 * android.webkit.WebView (see WVWebView); this keeps the settings it is given.
 */
public final class WindVaneSDK {
    private static boolean openLog;
    private static EnvEnum envMode = EnvEnum.ONLINE;
    private static Context context;
    private static WVAppParams params;

    private WindVaneSDK() {
    }

    public static void openLog(boolean open) {
        openLog = open;
    }

    public static void setEnvMode(EnvEnum mode) {
        envMode = mode;
    }

    public static void init(Context appContext, String cacheDir, WVAppParams appParams) {
        context = appContext.getApplicationContext();
        params = appParams;
        EnvUtil.setContext(context);
    }
}
