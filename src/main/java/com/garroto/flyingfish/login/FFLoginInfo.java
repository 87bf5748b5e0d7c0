/*
 * Supplies the current login identity to ACCS through its ILoginInfo interface. Each value is read
 * live from the login4android session. Only the user id has a fallback.
 */
package com.garroto.flyingfish.login;

import android.text.TextUtils;

import com.taobao.accs.ILoginInfo;
import com.taobao.login4android.Login;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

/**
 * 登录信息
 */
public final class FFLoginInfo implements ILoginInfo {
    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public String getUserId() {
        String id=Login.getUserId();
        // If the session has no user id (null or empty), DeliveryManInfo's id is used instead.
        // This gives ACCS an id even without an SDK session.
        if(TextUtils.isEmpty(id))
            id= DeliveryManInfo.getInstance().getUserId();
        return id;
    }

    @Override
    public String getNick() {
        return Login.getNick();
    }

    @Override
    public String getEcode() {
        return Login.getEcode();
    }

    @Override
    public String getHeadPicLink() {
        return Login.getHeadPicLink();
    }

    @Override
    public String getSsoToken() {
        return Login.getSsoToken();
    }

    @Override
    public boolean getCommentUsed() {
        return Login.getCommentUsed();
    }
}
