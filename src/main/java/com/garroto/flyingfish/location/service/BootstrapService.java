/*
 * Builds a minimal notification on a channel named after the app and attaches it under one fixed
 * id to any service that asks. onStartCommand runs startForeground, stopForeground(true) and
 * stopSelf on this service in that order. START_NOT_STICKY keeps the system from restarting it
 * after it has been killed.
 */
package com.garroto.flyingfish.location.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app's background services alive. A service calls startForeground(this) to run in the
 * foreground, then starts this service, which takes the same notification id and stops at once,
 * so the notification goes away while the caller stays in the foreground.
 */
public class BootstrapService extends Service {

    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "bootstrap";

    /**
     * Puts the service in the foreground under the shared notification id.
     */
    public static void startForeground(Service service) {
        service.startForeground(NOTIFICATION_ID, buildNotification(service));
    }

    private static Notification buildNotification(Context context) {
        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every build; creating a channel whose id already exists does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_MIN));
            // From Android O onward a notification needs a channel; older versions use the plain
            // builder.
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        final int icon = context.getApplicationInfo().icon;
        // Falls back to a system icon when the app declares none, because the platform rejects a
        // notification without a small icon.
        return builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must come before stopForeground: it ties this service to the shared id, so that
        // stopForeground(true) then removes the notification under that id.
        startForeground(this);
        stopForeground(true);
        stopSelf();
        // Has nothing more to do after this one start, so the system is not asked to restart it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }
}
