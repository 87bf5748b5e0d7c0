package android.taobao.windvane.packageapp;

/**
 * Stand-in for the package-app configuration registered with WVPackageAppService.
 */
public class WVPackageAppConfig {
}
