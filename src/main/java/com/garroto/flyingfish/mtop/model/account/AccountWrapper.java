/*
 * Serializable response holder that pairs an Account payload under ret with the server time kept
 * as a string; it has only plain getters and setters.
 */
package com.garroto.flyingfish.mtop.model.account;

import java.io.Serializable;

public class AccountWrapper implements Serializable {
    private static final long serialVersionUID = 2420588288270198935L;

    private Account    ret;
    private String server_time;

    public Account getRet() {
        return ret;
    }

    public void setRet(Account ret) {
        this.ret = ret;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }
}
