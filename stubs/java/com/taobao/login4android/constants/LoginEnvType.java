package com.taobao.login4android.constants;

/**
 * Stand-in for the sign-in SDK's environment. The stand-in signs in the same way in every one.
 */
public enum LoginEnvType {
    DEV,
    PRE,
    ONLINE
}
