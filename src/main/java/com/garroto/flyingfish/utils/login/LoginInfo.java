/*
 * Holds the login token in an eagerly created singleton. init takes the token from a fixed debug
 * value when FFApplication.isDebug3 is set and otherwise from DeliveryManInfo. getTokenId calls
 * init lazily while the token is null, so a null result is retried on every call.
 */
package com.garroto.flyingfish.utils.login;

import android.content.SharedPreferences;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.FFApplication;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.utils.sharedpreference.FFSharedPreference;

public final class LoginInfo {

    private static LoginInfo instance = new LoginInfo();
    public String token = null;

    private LoginInfo() {}

    public static LoginInfo getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public final void init() {
        if (FFApplication.isDebug3) {
            token = "YOUR_DEBUG_TOKEN";
        } else {
            token = DeliveryManInfo.getInstance().getToken();
        }
    }

    private String getTokenId() {
        if (token == null) {
            init();
        }
        return token;
    }

    private void storeToken(String token) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.token = token;
        // The in-memory token is updated first, then commit writes the preference synchronously on
        // the calling thread.
        SharedPreferences.Editor editor = FFSharedPreference.getInstance().mSharedPreferences.edit();
        editor.putString("token", token);
        editor.commit();
    }

}
