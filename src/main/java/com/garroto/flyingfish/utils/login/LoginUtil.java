/*
 * Holds a helper that starts a login only when the current session is invalid.
 */
package com.garroto.flyingfish.utils.login;

import com.taobao.login4android.Login;

public abstract class LoginUtil {

    private LoginUtil() {}

    private static void login() {
        if (!Login.checkSessionValid()) {
            Login.login(true);
        }
    }

}
