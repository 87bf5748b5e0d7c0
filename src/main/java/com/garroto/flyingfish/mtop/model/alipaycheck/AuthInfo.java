/*
 * Serializable envelope for the Alipay authentication check: a RetInfo payload under ret plus the
 * server time as a string, with final accessors and no logic.
 */
package com.garroto.flyingfish.mtop.model.alipaycheck;

import java.io.Serializable;

/**
 * 判断支付宝认证信息实体类
 */
public final class AuthInfo implements Serializable {
    private static final long serialVersionUID = 4329170717539472028L;

    private RetInfo ret;
    private String  server_time;

    public final RetInfo getRet() {
        return ret;
    }

    public final void setRet(RetInfo ret) {
        this.ret = ret;
    }

    public final String getServer_time() {
        return server_time;
    }

    public final void setServer_time(String server_time) {
        this.server_time = server_time;
    }
}
