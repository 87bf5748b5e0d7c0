package com.taobao.accs.client;

import android.content.Context;

import com.taobao.accs.IAppReceiver;

/**
 * Stand-in for the ACCS client registry: one instance per process that keeps the app receiver.
 */
public final class GlobalClientInfo {
    private static GlobalClientInfo instance;

    private IAppReceiver appReceiver;

    private GlobalClientInfo() {
    }

    public static synchronized GlobalClientInfo getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalClientInfo();
        }
        return instance;
    }

    public void setAppReceiver(IAppReceiver receiver) {
        appReceiver = receiver;
    }
}
