/*
 * Describes a request to the mtop.wdk.tms.sendsms API, version 1.0, built on the shared Request
 * base. It carries a telephone and a user id, and supplies the request name, equality and
 * token-validity checks that the base type declares.
 */
package com.garroto.flyingfish.mtop.request3;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.taobao.login4android.Login;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsSendsmsRequest extends Request {

	private String API_NAME = "mtop.wdk.tms.sendsms";
	private String VERSION  = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	private String telephone = null;
	private String tbUserId = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getTbUserId() {
		return tbUserId;
	}

	public void setTbUserId(String tbUserId) {
		this.tbUserId = tbUserId;
	}

	@Override
	public String getAPIName() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return API_NAME + "/" + VERSION;
	}

	@Override
	public boolean equals(IRequest request) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		if (this == request) return true;
		if (request == null || getClass() != request.getClass()) return false;
		// The cast cannot fail because the class check above already returned false for any other
		// type.
		MtopWdkTmsSendsmsRequest mtopRequest3 = (MtopWdkTmsSendsmsRequest) request;
		return !(tbUserId == null || !tbUserId.equals(mtopRequest3.tbUserId) || telephone == null || !telephone
			.equals(mtopRequest3.telephone));
	}

	@Override
	public boolean tokenValid() {
		String userId = Login.getUserId();
		// TextUtils.isEmpty treats both null and an empty string as no logged-in user.
		return !TextUtils.isEmpty(userId);
	}

	@Override
	public String toString() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return "MtopWdkTmsSendsmsRequest{" +
				"API_NAME='" + API_NAME + '\'' +
				", VERSION='" + VERSION + '\'' +
				", NEED_ECODE=" + NEED_ECODE +
				", NEED_SESSION=" + NEED_SESSION +
				", telephone='" + telephone + '\'' +
				", tbUserId='" + tbUserId + '\'' +
				'}';
	}
}
