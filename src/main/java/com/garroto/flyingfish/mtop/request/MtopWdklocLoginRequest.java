/*
 * Carries the login call's name and version as fixed field values, plus five request fields filled
 * by setters. Only API_NAME and VERSION have getters. The two NEED_ flags and the request fields
 * have none, so they can be reached only through the fields themselves.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Plain data object for the phone and password login. The reply is read as MtopLoginResponse.
 */
public class MtopWdklocLoginRequest implements IMTOPDataObject {

    /**
     * Instance fields, not static constants, so each request object carries its own copy of these
     * values.
     */
    private String API_NAME = "mtop.wdkloc.login";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
	/**
	 * 手机号
	 */
	private String phone = null;
	/**
	 * 加盐后的密码摘要
	 */
	private String pwd = null;
	/**
	 * 设备ID
	 */
	private String deviceId = null;
	/**
	 * 应用版本号
	 */
	private String appVersion = null;
	/**
	 * 设备类型
	 */
	private String deviceType = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

}
