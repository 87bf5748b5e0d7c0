/*
 * Feeds push messages to the app by building TaobaoIntentService with a "body" extra and running
 * its start command. Each test then checks the notification posted under a given id, the alert
 * dialog over the main screen, or the screen a notification opens. The main screen is opened
 * before each push, so a dialog has a screen to show on. Notifications and dialogs are polled,
 * since the service's work reaches the UI asynchronously.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garroto.flyingfish.history_new.FFHistoryOrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PushMessageTest extends BatchAndConfigHarness {

    @Test
    public void anOrderCancelledPushShowsANotificationAndADialogThatOpensTheHistory() throws Exception {
        FFMainActivity main = mainScreen();
        push("{\"aps\":{\"alert\":\"订单6001000101已被取消\",\"type\":\"MSG_TYPE_ORDER_CANCEL\"}}");

        // The first push of a test is read under notification id 0.
        Notification notification = notification(0);
        assertEquals("订单6001000101已被取消", notification.extras.getString(Notification.EXTRA_TEXT));
        AlertDialog dialog = dialogShowing("订单6001000101已被取消");
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("查看一下"));
        dialog.getWindow().findViewById(R.id.get_order).performClick();
        assertTrue(next(FFHistoryOrderListActivity.class) != null);
    }

    @Test
    public void aBatchMatchedPushShowsANoticeAndAForceShipPushRefreshesTheOrders() throws Exception {
        FFMainActivity main = mainScreen();
        push("{\"aps\":{\"alert\":\"批次PC10001已匹配给您\",\"type\":\"MSG_TYPE_MATCHING_BATCH\"}}");
        assertTrue(texts(dialogShowing("批次PC10001已匹配给您").getWindow().getDecorView()).contains("我知道了"));

        // The batch is taken on the server first, so the refresh the force-ship push causes finds
        // its two orders.
        takeBatchOnServer();
        push("{\"aps\":{\"alert\":\"批次PC10001已强制揽收\",\"type\":\"MSG_TYPE_FORCE_SHIP\"}}");
        waitUntil("the two shipped orders counted on the tab", () -> texts(main.getWindow().getDecorView()).contains("2"));
        // Within this test, the force-ship notification is read under id 2.
        assertEquals("批次PC10001已强制揽收", notification(2).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tappingTheNotificationSendsTheRefreshBroadcastThatReopensTheMainScreen() throws Exception {
        mainScreen();
        push("{\"title\":\"飞鱼\",\"text\":\"订单已取消\"}");
        // Sending the notification's PendingIntent runs what tapping it would, which must start
        // FFMainActivity again.
        notification(0).contentIntent.send();
        assertTrue(next(FFMainActivity.class) != null);
    }

    /** The agoo stand-in hands a message to the app's push service as its intent's "body". */
    private static void push(String body) {
        Intent intent = new Intent().putExtra("body", body);
        // Running create and then startCommand takes the service through its normal start path
        // with this intent, as the platform would when a push arrives.
        Robolectric.buildService(TaobaoIntentService.class, intent).create().startCommand(0, 1);
    }

    private static Notification notification(final int id) throws Exception {
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("notification " + id, () -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(manager).getNotification(id);
    }

    private static AlertDialog dialogShowing(final String text) throws Exception {
        // Dismissed or older dialogs never match; only the latest alert dialog, while showing, is
        // searched for the text.
        waitUntil("dialog " + text, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
