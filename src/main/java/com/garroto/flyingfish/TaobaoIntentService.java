/*
 * Receives push messages from the base push service, turns each JSON body into a system
 * notification and posts a matching IOrderPushEvent to the default EventBus for in-app
 * subscribers. onMessage picks one of two payload shapes: with an "aps" object, or with top-level
 * "title" and "text". It then calls showNotification and posts an anonymous event whose getters
 * return the parsed values. PushType maps the payload's type string to a notification id, so each
 * type occupies one notification slot.
 */
package com.garroto.flyingfish;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.garroto.flyingfish.utils.env.EnvUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class TaobaoIntentService extends TaobaoBaseIntentService {
    @Override
    protected void onError(Context context, String errorId) { }

    @Override
    protected void onRegistered(Context context, String deviceId) { }

    @Override
    protected void onUnregistered(Context context, String deviceId) { }

    @Override
    protected void onMessage(Context context, Intent intent) {
        try {
            // The whole payload is the JSON string under the "body" extra, and both branches read
            // from it.
            JSONObject jsonObject = new JSONObject(intent.getExtras().getString("body"));
            JSONObject aps = jsonObject.optJSONObject("aps");
            // A payload with no "aps" object is always treated as an order cancel, whatever else
            // it contains, so it shares notification id 0 with real cancel pushes.
            if (aps == null) {
                // message without "aps": treated as MSG_TYPE_ORDER_CANCEL
                final String title = jsonObject.optString("title", "");
                final String text = jsonObject.optString("text", "");
                showNotification(context, title, text, PushType.ORDER_CANCEL);

                // notify subscribers
                EventBus.getDefault().post(new IOrderPushEvent() {
                    @Override
                    public String getAlert() {
                        return text;
                    }

                    @Override
                    public String getSound() {
                        return "";
                    }

                    @Override
                    public String getBadge() {
                        return "";
                    }

                    @Override
                    public PushType getPushType() {
                        return PushType.ORDER_CANCEL;
                    }
                });
            } else {
                final String alert = aps.optString("alert");
                // An absent or unrecognised "type" becomes UNKNOWN, which still gets shown, with
                // id -1.
                final PushType pushType = PushType.convert(aps.optString("type"));
                // In this branch the title is always the app name, not a value from the payload.
                showNotification(context, EnvUtils.getAppName(context), alert, pushType);
                // notify subscribers
                EventBus.getDefault().post(new IOrderPushEvent() {
                    @Override
                    public String getAlert() {
                        return alert;
                    }

                    @Override
                    public String getSound() {
                        // Sound and badge are read from the captured aps object each time a
                        // subscriber calls the getter; optString yields an empty string when the
                        // key is missing.
                        return aps.optString("sound");
                    }

                    @Override
                    public String getBadge() {
                        return aps.optString("badge");
                    }

                    @Override
                    public PushType getPushType() {
                        return pushType;
                    }
                });
            }
        } catch (Exception e) { }
    }

    /**
     * show notification
     *
     * @param context  context
     * @param title    title
     * @param alert    alert
     * @param pushType push type
     */
    private void showNotification(Context context, String title, String alert, PushType pushType) {
        //设置一个intent来选择需要启动的组件
        final Intent sendIntent = new Intent("com.garroto.flyingfish.refresh");
        // Tapping the notification sends a broadcast with the refresh action instead of opening an
        // activity. Request code 0 with FLAG_UPDATE_CURRENT makes every notification share and
        // overwrite one PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final Notification.Builder builder = new Notification.Builder(context);
        //设置点击后消失;
        builder.setAutoCancel(true);
        //给其设置一个intent
        builder.setContentIntent(pendingIntent);
        //设置icon
        builder.setSmallIcon(R.drawable.icon_app);
        //设置标题
        builder.setContentTitle(title);
        //设置text内容
        builder.setContentText(alert);
        //震动和声音
        builder.setVibrate(new long[]{0, 1000});
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // one notification id per push type
        notificationManager.notify(pushType.getId(), builder.getNotification());
    }

    public enum PushType {
        // unknown
        UNKNOWN("UNKNOWN", -1),
        // order cancel
        ORDER_CANCEL("MSG_TYPE_ORDER_CANCEL", 0),
        // matching batch order
        MATCHING_BATCH("MSG_TYPE_MATCHING_BATCH", 1),
        // force ship order
        FORCE_SHIP("MSG_TYPE_FORCE_SHIP", 2);

        private String pushType;
        private int id;

        /**
         * Linear scan over the constants with an exact, case-sensitive match on the wire string. A
         * null argument matches nothing and yields UNKNOWN.
         */
        static PushType convert(String pushType) {
            for (PushType pT : values()) {
                if (pT.pushType.equals(pushType)) {
                    return pT;
                }
            }
            return UNKNOWN;
        }

        PushType(String pushType, int id) {
            this.pushType = pushType;
            this.id = id;
        }

        public final String getPushType() {
            return pushType;
        }

        public final int getId() {
            return id;
        }
    }

    /**
     * Event payload that subscribers receive on the default EventBus; the two implementations in
     * onMessage fill it from different payload shapes.
     */
    public interface IOrderPushEvent {
        String getAlert();

        String getSound();

        String getBadge();

        PushType getPushType();
    }
}
