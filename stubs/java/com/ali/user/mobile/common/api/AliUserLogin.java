package com.ali.user.mobile.common.api;

import android.content.Context;

import com.taobao.login4android.Login;

/**
 * Stand-in for the sign-in SDK's login page. There is no page: opening it signs in the configured
 * account, as {@link Login#login(boolean)} does, and the page look an app sets is accepted and not
 * used.
 */
public class AliUserLogin {
    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
    }

    public void openLoginPage(Context context) {
        Login.login(true);
    }
}
