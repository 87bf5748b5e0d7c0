/*
 * Envelope pairing one CashSuccessInfo in ret with the server time kept as an unparsed string; it
 * only exposes getters and setters for the two.
 */
package com.garroto.flyingfish.mtop.model.cashsuccess;

import java.io.Serializable;

public class CashSuccessInfoWrapper implements Serializable {
	private static final long serialVersionUID = -983617002050459876L;

	private CashSuccessInfo ret;
	private String server_time;

	public CashSuccessInfo getRet() {
		return ret;
	}

	public void setRet(CashSuccessInfo ret) {
		this.ret = ret;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}
}
