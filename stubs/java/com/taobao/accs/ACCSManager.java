package com.taobao.accs;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the ACCS push channel's ACCSManager. It keeps what bindApp, bindUser and
 * setLoginInfoImpl are given, and sendData posts the bytes to the stand-in server at
 * POST {mtop.url}accs/{serviceId}?userId={bound user id} on a background thread.
 */
public final class ACCSManager {
    private static final String TAG = "ACCSManager";

    private static volatile int mode;
    private static volatile String appKey;
    private static volatile String ttid;
    private static volatile IAppReceiver appReceiver;
    private static volatile ILoginInfo loginInfo;
    private static volatile String boundUserId;

    private ACCSManager() {
    }

    public static void setMode(Context context, int envMode) {
        mode = envMode;
    }

    /**
     * The receiver is only stored, and none of its callbacks (onBindApp, onBindUser, onSendData or
     * onData) is ever called here. In the ACCS SDK, binding, sending and incoming data are
     * reported back through these callbacks.
     */
    public static void bindApp(Context context, String key, String channel, IAppReceiver receiver) {
        appKey = key;
        ttid = channel;
        appReceiver = receiver;
    }

    public static void setLoginInfoImpl(Context context, ILoginInfo info) {
        loginInfo = info;
    }

    public static void bindUser(Context context, String userId) {
        boundUserId = userId;
    }

    public static void unbindUser(Context context) {
        boundUserId = null;
    }

    /**
     * Posts data to the stand-in server; the bound user id is used, or the given one while no
     * user is bound. Returns the data id.
     */
    public static String sendData(Context context, String userId, final String serviceId,
                                  final byte[] data, final String dataId) {
        final String user = boundUserId != null ? boundUserId : userId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(serviceId, user, data);
            }
        }, "accs-send").start();
        return dataId;
    }

    private static void post(String serviceId, String userId, byte[] data) {
        HttpURLConnection connection = null;
        try {
            String base = System.getProperty("mtop.url", "http://127.0.0.1:8090/");
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            URL url = new URL(base + "accs/" + URLEncoder.encode(serviceId, "UTF-8") + "?userId="
                    + URLEncoder.encode(userId == null ? "" : userId, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(data == null ? new byte[0] : data);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "sendData " + serviceId + " answered HTTP " + code);
            }
        } catch (Exception e) {
            Log.w(TAG, "sendData " + serviceId + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
