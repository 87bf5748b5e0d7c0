package com.taobao.android.sso.v2.model;

/**
 * Stand-in for the single-sign-on SDK's device and app data, given with an SSO login.
 */
public interface ISsoRemoteParam {
    String getDeviceId();

    String getApdid();

    String getUmidToken();

    String getTtid();

    String getServerTime();

    String getImsi();

    String getImei();

    String getAppKey();
}
