package com.taobao.tlog.adapter;

import android.content.Context;

/**
 * Stand-in for TLog's configuration switch receiver; there is no remote switch to follow.
 */
public final class TLogConfigSwitchReceiver {
    private TLogConfigSwitchReceiver() {
    }

    public static void init(Context context) {
    }
}
