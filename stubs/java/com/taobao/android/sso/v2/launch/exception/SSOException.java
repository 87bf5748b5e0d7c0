package com.taobao.android.sso.v2.launch.exception;

/**
 * Stand-in for the single-sign-on SDK's failure.
 */
public class SSOException extends Exception {
    public SSOException(String message) {
        super(message);
    }
}
