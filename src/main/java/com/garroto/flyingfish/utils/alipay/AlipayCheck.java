/*
 * Opens the Alipay app through its URI scheme with a view intent, and shows a toast instead when
 * no installed app handles that scheme.
 */
package com.garroto.flyingfish.utils.alipay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Sends the courier to the Alipay app for the identity check. The app comes back to the screen
 * that started it through onNewIntent, which then asks the server for the result.
 */
public final class AlipayCheck {

    private static final String ALIPAY_URI = "alipays://platformapi/startapp";

    private static final AlipayCheck INSTANCE = new AlipayCheck();

    private AlipayCheck() {
    }

    public static AlipayCheck getInstance() {
        return INSTANCE;
    }

    /**
     * Opens Alipay, or shows a toast when it is not installed.
     */
    public static void openApp(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ALIPAY_URI));
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when startActivity finds no activity that can handle the alipays scheme.
            Toast.makeText(context, "未安装支付宝", Toast.LENGTH_SHORT).show();
        }
    }
}
