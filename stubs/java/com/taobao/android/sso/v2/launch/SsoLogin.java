package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.exception.SSOException;

/**
 * Stand-in for the single-sign-on SDK's result handling. There is no Alipay app here, so no result
 * is an Alipay auth callback; a result intent handed in counts as the other app's approval, and a
 * missing one as a failure.
 */
public final class SsoLogin {
    private SsoLogin() {
    }

    public static boolean isAlipayAuthCallBack(Intent intent) {
        return false;
    }

    public static void handleAlipaySSOIntent(Intent intent, IAlipayAuthEventHandler handler) {
        handler.alipayAuthDidCancel();
    }

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        if (intent != null) {
            listener.onSuccess(intent);
        } else {
            listener.onFail(new SSOException("no sign-on result"));
        }
    }
}
