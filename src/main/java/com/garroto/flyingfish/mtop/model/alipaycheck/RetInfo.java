/*
 * Payload of the authentication check: the Alipay account, courier type and status, the
 * existsPeriod, existsTask and auth flags, and a numeric server time. Type and status arrive as
 * ints but are stored as DeliveryManInfo enums.
 */
package com.garroto.flyingfish.mtop.model.alipaycheck;

import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

import java.io.Serializable;

public final class RetInfo implements Serializable {
    private static final long serialVersionUID = 4664056400487725618L;

    private String                  alipayAccount;
    /**
     * Stored as an enum; setType is the only way in and converts from the raw int.
     */
    private DeliveryManInfo.Type        type;
    private DeliveryManInfo.Status      status;
    private boolean                 existsPeriod;
    private boolean                 existsTask;
    private boolean                 auth;

    /**
     * A long here, while the enclosing AuthInfo keeps its server_time as a string.
     */
    private long                    serverTime;

    public final String getAlipayAccount() {
        return alipayAccount;
    }

    public final void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public final DeliveryManInfo.Type getType() {
        return type;
    }

    /**
     * The setter takes an int and the getter returns the enum, so the raw code cannot be read back
     * after DeliveryManInfo.Type.convertFrom has mapped it.
     */
    public final void setType(int type) {
        this.type = DeliveryManInfo.Type.convertFrom(type);
    }

    public final DeliveryManInfo.Status getStatus() {
        return status;
    }

    /**
     * Same int-to-enum mapping as setType, done through DeliveryManInfo.Status.convertFrom.
     */
    public final void setStatus(int status) {
        this.status = DeliveryManInfo.Status.convertFrom(status);
    }

    public final boolean isExistsPeriod() {
        return existsPeriod;
    }

    public final void setExistsPeriod(boolean existsPeriod) {
        this.existsPeriod = existsPeriod;
    }

    public final boolean isExistsTask() {
        return existsTask;
    }

    public final void setExistsTask(boolean existsTask) {
        this.existsTask = existsTask;
    }

    public final boolean isAuth() {
        return auth;
    }

    public final void setAuth(boolean auth) {
        this.auth = auth;
    }
 
	public final long getServerTime() {
		return serverTime;
	}

	public final void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
}
