package android.taobao.windvane.packageapp;

/**
 * Stand-in for the package-app service: keeps the registered configuration.
 */
public final class WVPackageAppService {
    private static WVPackageAppConfig config;

    private WVPackageAppService() {
    }

    public static void registerWvPackageAppConfig(WVPackageAppConfig packageAppConfig) {
        config = packageAppConfig;
    }
}
