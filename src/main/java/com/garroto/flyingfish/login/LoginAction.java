/*
 * Mirrors login4android's broadcast LoginAction constants, storing each library constant's ordinal
 * as the value that getOrdinal returns. It adds NOTIFY_IS_IN_LOGIN with -1, a value no library
 * ordinal can take, because ordinals start at 0. The values are read from the library enum when
 * this class loads, so they follow that enum's declared order.
 */
package com.garroto.flyingfish.login;

/**
 * Login
 */
public enum LoginAction {
    //action
    NOTIFY_USER_LOGIN(com.taobao.login4android.broadcast.LoginAction.NOTIFY_USER_LOGIN.ordinal()),
    NOTIFY_LOGIN_SUCCESS(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_SUCCESS.ordinal()),
    NOTIFY_LOGIN_CANCEL(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_CANCEL.ordinal()),
    NOTIFY_LOGIN_FAILED(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGIN_FAILED.ordinal()),
    NOTIFY_LOGOUT(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGOUT.ordinal()),
    NOTIFY_LOGINBYKEY_SUCCESS(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGINBYKEY_SUCCESS.ordinal()),
    NOTIFY_LOGINBYKEY_FAILED(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGINBYKEY_FAILED.ordinal()),
    NOTIFY_LOGINBYSECURITY(com.taobao.login4android.broadcast.LoginAction.NOTIFY_LOGINBYSECURITY.ordinal()),
    SHARE_SSOTOKEN(com.taobao.login4android.broadcast.LoginAction.SHARE_SSOTOKEN.ordinal()),
    SSO_LOGIN_ACTION(com.taobao.login4android.broadcast.LoginAction.SSO_LOGIN_ACTION.ordinal()),
    SSO_LOGOUT_ACTION(com.taobao.login4android.broadcast.LoginAction.SSO_LOGOUT_ACTION.ordinal()),
    NAV_GETURL_SUCCESS(com.taobao.login4android.broadcast.LoginAction.NAV_GETURL_SUCCESS.ordinal()),
    BIND_ALIPAY_SUCCESS(com.taobao.login4android.broadcast.LoginAction.BIND_ALIPAY_SUCCESS.ordinal()),
    BIND_ALIPAY_FAILED(com.taobao.login4android.broadcast.LoginAction.BIND_ALIPAY_FAILED.ordinal()),
    NOTIFY_REFRESH_COOKIES(com.taobao.login4android.broadcast.LoginAction.NOTIFY_REFRESH_COOKIES.ordinal()),
    NOTIFY_RESET_STATUS(com.taobao.login4android.broadcast.LoginAction.NOTIFY_RESET_STATUS.ordinal()),
    /**
     * Has no library counterpart. FFLogin's isInLogin handler refers to this constant.
     */
    NOTIFY_IS_IN_LOGIN(-1);

    private LoginAction(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Separate from Enum.ordinal(). For example, NOTIFY_IS_IN_LOGIN sits 17th, so ordinal()
     * returns 16, while getOrdinal() returns -1.
     */
    private int ordinal;

    public int getOrdinal() {
        return this.ordinal;
    }
}
