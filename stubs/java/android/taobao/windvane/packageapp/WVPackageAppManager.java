package android.taobao.windvane.packageapp;

import android.content.Context;

/**
 * Stand-in for the package-app manager. No package apps are served, so pages always load
 * from the network.
 */
public final class WVPackageAppManager {
    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();

    private WVPackageAppManager() {
    }

    public static WVPackageAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean checkUpdate) {
    }
}
