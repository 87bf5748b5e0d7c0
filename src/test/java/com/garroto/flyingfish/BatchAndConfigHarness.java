/*
 * Adds to AppHarness the steps several test classes share: taking a batch through the server's own
 * endpoints, checking shown text, and setting remote config values in the app's group.
 */
package com.garroto.flyingfish;

import android.app.Activity;

import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.taobao.orange.OrangeConfig;

/** Steps the tests of web pages, pushes, heartbeat, debug screens and receivers share. */
abstract class BatchAndConfigHarness extends AppHarness {

    /** As the courier's other device would: queue at shop 1001 and take batch PC10001 (two orders). */
    static void takeBatchOnServer() throws Exception {
        // The queue call comes first, then the batch is shipped to the courier whose token call
        // sends.
        call("mtop.wdk.tms.queue/1.1", "warehouseCode", "1001", "lngLat", "120.0906,30.2899");
        call("mtop.wdkloc.shipBatch/1.1", "batchId", "PC10001");
    }

    static boolean shows(Activity activity, String text) {
        // Matching against the list's joined string also finds text that is only part of a view's
        // text.
        return texts(activity.getWindow().getDecorView()).toString().contains(text);
    }

    /** Sets a remote config value of the app's group, as a config push would. */
    static void config(String key, String value) {
        OrangeConfig.getInstance().setConfig(OrangeConfigUtil.DEFAULT_CONFIG_GROUP, key, value);
    }
}
