package com.taobao.login4android.session;

import android.content.Context;

/**
 * Stand-in for the sign-in SDK's session store, handed to Login.init. The stand-in keeps the
 * session in Login itself, so this holds nothing.
 */
public final class SessionManagerSecurity {
    private static SessionManagerSecurity instance;

    private SessionManagerSecurity() {
    }

    public static synchronized SessionManagerSecurity getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManagerSecurity();
        }
        return instance;
    }
}
