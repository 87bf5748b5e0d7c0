/*
 * Static accessors over the login4android session: validity, ids, nick, tokens and profile values.
 * They read the same sources as FFLoginInfo and use the same user id fallback. Every member is
 * private, so only this class can call them.
 */
package com.garroto.flyingfish.login;

import android.text.TextUtils;

import com.taobao.login4android.Login;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

/**
 * FFLoginUserInfo
 */
public final class FFLoginUserInfo {
    private static boolean isLogin(){
        // This is the same session check FFLogin.toLogin uses to decide whether to start a login.
        return Login.checkSessionValid();
    }

    private static String getSid() {
        return Login.getSid();
    }

    private static String getEcode() {
        return Login.getEcode();
    }

    private static String getUserId() {
        String id=Login.getUserId();
        // Falls back to DeliveryManInfo's user id when the session id is null or empty.
        if(TextUtils.isEmpty(id))
            id= DeliveryManInfo.getInstance().getUserId();
        return id;
    }

    private static String getNick() {
        return Login.getNick();
    }

    private static String getUserName(){
        return Login.getUserName();
    }

    private static String getHeadPicLink() {
        return Login.getHeadPicLink();
    }


    /**
     * 获取缓存的登录token
     *
     * @return 登录token
     */
    private static String getToken(){
        return Login.getLoginToken();
    }

    /**
     * 获取缓存的单次登录token
     *
     * @return 单次登录token
     */
    private static String getHavanaToken() {
        return Login.getOneTimeToken();
    }

    /**
     * 获取sso token
     * @return ssoToken
     */
    private static String getSsoToken(){
        return Login.getSsoToken();
    }


    private static boolean getCommentUsed(){
        return Login.getCommentUsed();
    }
}
