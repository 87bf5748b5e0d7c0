package com.garroto.flyingfish;

import android.app.Activity;
import android.content.Intent;

import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.taobao.orange.OrangeConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps the tests of web pages, pushes, heartbeat, debug screens and receivers share. */
abstract class Issue14Support extends AppHarness {

    /** The launcher's path to the main screen, courier 10001 signed in. */
    static FFMainActivity mainScreen() throws Exception {
        launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        next(FFSetupActivity.class);
        return next(FFMainActivity.class);
    }

    /** As the courier's other device would: queue at shop 1001 and take batch PC10001 (two orders). */
    static void takeBatchOnServer() throws Exception {
        String token = DeliveryManInfo.getInstance().getToken();
        post("mtop.wdk.tms.queue/1.1", "{\"token\":\"" + token + "\",\"warehouseCode\":\"1001\",\"lngLat\":\"120.0906,30.2899\"}");
        post("mtop.wdkloc.shipBatch/1.1", "{\"token\":\"" + token + "\",\"batchId\":\"PC10001\"}");
    }

    static String post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
        }
        return reply.toString("UTF-8");
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).toString().contains(text);
    }

    /** Sets a remote config value of the app's group, as a config push would. */
    static void config(String key, String value) {
        OrangeConfig.getInstance().setConfig(OrangeConfigUtil.DEFAULT_CONFIG_GROUP, key, value);
    }
}
