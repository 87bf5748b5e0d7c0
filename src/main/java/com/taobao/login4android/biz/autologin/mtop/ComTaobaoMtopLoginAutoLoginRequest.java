/*
 * Describes one auto-login call: API_NAME and VERSION name the mtop API, and the other public
 * fields hold device, user and token values for it.
 */
package com.taobao.login4android.biz.autologin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginAutoLoginRequest implements IMTOPDataObject{
	public String API_NAME         = "com.taobao.mtop.login.autoLogin";
	public String VERSION          = "1.0";
	public boolean NEED_ECODE      = false;
	public boolean NEED_SESSION    = true;
	public boolean needCookie      = false;
	public boolean needHavanaSsoToken      = false;
	public String deviceKey = null;
	public String apdid = null;
	public String umidToken = null;
	public String userId = null;
	public String autoLoginToken = null;
	public String appVersion = null;
	public String deviceTokenSign = null;
	public String deviceTokenKey = null;
	/**
	 * Only this flag and NEED_SESSION start true; every other boolean starts false and every
	 * initialized String starts null.
	 */
	public boolean useDeviceToken = true;
	/**
	 * Without initializers, t starts at 0 and sdkVersion and apiReferer start null.
	 */
	public long t;
	public String sdkVersion;
	public String apiReferer;
}
