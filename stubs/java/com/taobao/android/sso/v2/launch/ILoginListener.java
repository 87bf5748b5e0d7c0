package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

/**
 * Stand-in for the single-sign-on SDK's result listener.
 */
public interface ILoginListener {
    void onSuccess(Intent intent);

    void onFail(SSOException e);
}
