/*
 * Turns ILoginCallBack into one success hook and one failure hook. onSuccess stays an overridable
 * no-op, while the four other callbacks are final and each calls onFailed(LoginAction) with its
 * own action.
 */
package com.garroto.flyingfish.login;

public class SimpleLoginCallBack implements ILoginCallBack {
    @Override
    public void onSuccess() {
    }

    /**
     * Empty by default; a subclass tells the cases apart by action, for example a cancel arrives
     * here as NOTIFY_LOGIN_CANCEL.
     */
    public void onFailed(LoginAction action) {
    }

    @Override
    public final void onFailed() {
        onFailed(LoginAction.NOTIFY_LOGIN_FAILED);
    }

    @Override
    public final void onCancel() {
        onFailed(LoginAction.NOTIFY_LOGIN_CANCEL);
    }

    @Override
    public final void onLogout() {
        onFailed(LoginAction.NOTIFY_LOGOUT);
    }

    /**
     * Even the in-login notice goes through the failure hook, as NOTIFY_IS_IN_LOGIN.
     */
    @Override
    public final void isInLogin() {
        onFailed(LoginAction.NOTIFY_IS_IN_LOGIN);
    }
}
