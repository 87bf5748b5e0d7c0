/*
 * WindVane JS bridge plugin whose execute returns false for every action without touching the
 * callback.
 */
package com.garroto.flyingfish.webview.plugins;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class HPUrlInterceptorCallbackProtocol extends WVApiPlugin{
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
