package com.taobao.login4android;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.android.sso.v2.model.ISsoRemoteParam;

/**
 * Stand-in for the sign-in SDK's single-sign-on login. A handed-over SSO result or Alipay auth
 * code signs in the configured account, as {@link Login#login(boolean)} does.
 */
public final class TBSsoLogin {
    private TBSsoLogin() {
    }

    public static void login(Activity activity, Bundle extras, ISsoRemoteParam remoteParam) {
        Login.login(false);
    }

    public static void loginWithAuthCode(Activity activity, String authCode, String desKey) {
        Login.login(false);
    }
}
