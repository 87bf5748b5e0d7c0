package com.ali.user.mobile.rpc.autologin;

/**
 * Stand-in for the sign-in SDK's auto-login result model. It is only named as a field type; the
 * stand-in has no auto-login, so it holds nothing.
 */
public class LoginDataModel {
}
