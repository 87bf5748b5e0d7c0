/*
 * Receives login outcomes: success, failure, cancel, logout, or a login already running.
 */
package com.garroto.flyingfish.login;

/**
 * Login
 */
public interface ILoginCallBack {
    public void onSuccess();

    public void onFailed();

    public void onCancel();

    public void onLogout();

    void isInLogin();
}
