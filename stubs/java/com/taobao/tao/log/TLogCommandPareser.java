package com.taobao.tao.log;

import android.util.Log;

/**
 * Stand-in for TLog's remote command parser: a received command is written to android.util.Log.
 */
public final class TLogCommandPareser {
    private TLogCommandPareser() {
    }

    public static void parseCommond(String command, String userId, String serviceId) {
        Log.i("TLog", "command from " + serviceId + " for " + userId + ": " + command);
    }
}
