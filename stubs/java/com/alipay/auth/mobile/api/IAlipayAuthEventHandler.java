package com.alipay.auth.mobile.api;

/**
 * Stand-in for the Alipay auth SDK's result handler.
 */
public interface IAlipayAuthEventHandler {
    void alipayAuthSuccess(String authCode);

    void alipayAuthFailure();

    void alipayAuthDidCancel();
}
