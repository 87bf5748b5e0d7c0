package com.ali.user.mobile.common.api;

/**
 * Stand-in for the sign-in SDK's login-page look, which an app subclasses. The stand-in shows no
 * login page, so nothing asks these.
 */
public class LoginApprearanceExtensions {
    public String getLoginPageTitle() {
        return null;
    }

    public String getUserNameInputHint() {
        return null;
    }

    public String getPasswordInputHint() {
        return null;
    }

    public boolean needRegister() {
        return false;
    }

    public boolean needFindPwd() {
        return false;
    }

    public boolean needLoginTitle() {
        return false;
    }

    public boolean needLoginBackButton() {
        return false;
    }
}
