package com.taobao.login4android.constants;

/**
 * Stand-in for the sign-in SDK's status. The stand-in's sign-in finishes within the call, so no
 * sign-in is ever under way when this is asked.
 */
public final class LoginStatus {
    private LoginStatus() {
    }

    public static boolean isLogining() {
        return false;
    }
}
