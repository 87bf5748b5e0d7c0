/*
 * Installs AECrashHandler as the default uncaught-exception handler for every thread. Both
 * overloads search the running processes for one whose pid matches this process and whose name
 * equals the package name. The handler is installed only when that match is found, so a secondary
 * process of the app gets no handler. One overload builds a configuration from Builder defaults;
 * the other uses the one passed in.
 */
package com.garroto.flyingfish.track;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class AECrashHelper {

    private static void initCrashHandler(final Application application) {
        Context context = application.getApplicationContext();
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : apps) {
            // The main process is named after the package; a secondary process has a different
            // name (usually the package plus a ":" suffix) and fails this check.
            if (info.pid == pid && info.processName.equalsIgnoreCase(context.getPackageName())) {
                AECHConfiguration.Builder builder = new AECHConfiguration.Builder();
                // AECrashHandler.getInstance builds the handler from the application context and
                // the default configuration.
                Thread.setDefaultUncaughtExceptionHandler(AECrashHandler.getInstance(context, new AECHConfiguration(builder)));
            }
        }
    }

    private static void initCrashHandler(final Application application, final AECHConfiguration configuration) {
        Context context = application.getApplicationContext();
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : apps) {
            if (info.pid == pid && info.processName.equalsIgnoreCase(context.getPackageName())) {
                Thread.setDefaultUncaughtExceptionHandler(AECrashHandler.getInstance(context, configuration));
            }
        }
    }

}
