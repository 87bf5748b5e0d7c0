/*
 * Holds the parameters for mtop.wdkloc.tokenLogin, version "1.1", as an IMTOPDataObject bean: app
 * version, token and device type, each null until set. Unlike the Request-based classes it defines
 * no getAPIName, equals or tokenValid. It offers only getters and setters, including ones that
 * replace the API name and version.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdklocTokenLoginRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdkloc.tokenLogin";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
	/**
	 * 应用版本号
	 */
	private String appVersion = null;
	/**
	 * 临时秘钥
	 */
	private String token = null;
	/**
	 * 设备类型
	 */
	private String deviceType = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		this.API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		this.VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		this.NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		this.NEED_SESSION = need_session;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * The device type is a free-form String that this class neither checks nor normalises.
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

}
