/*
 * Holds the parameters of a request to the mtop.wdk.tms.sendcaptcha API, version 1.0, as a plain
 * IMTOPDataObject with getters and setters and no validation.
 */
package com.garroto.flyingfish.mtop.request3;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsSendcaptchaRequest implements IMTOPDataObject{
	private String API_NAME ="mtop.wdk.tms.sendcaptcha" ;
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	/**
	 * Phone and token both start as null, and nothing in this class checks that they were set.
	 */
	private String phone = null ;
	private String token = null ;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}


}
