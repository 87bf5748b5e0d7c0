/*
 * Envelope for a response carrying one CashSpecificInfo in ret and the server time as an unparsed
 * string in server_time, with plain accessors for both.
 */
package com.garroto.flyingfish.mtop.model.cashspecific;

import java.io.Serializable;

public class CashSpecificInfoWrapper implements Serializable {
	private static final long serialVersionUID = -3891483464649107263L;

	private CashSpecificInfo ret;
	private String server_time;

	public CashSpecificInfo getRet() {
		return ret;
	}

	public void setRet(CashSpecificInfo ret) {
		this.ret = ret;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}
}
