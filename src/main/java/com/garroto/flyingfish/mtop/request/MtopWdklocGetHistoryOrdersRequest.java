/*
 * Holds the parameters for mtop.wdkloc.getHistoryOrders, version "1.1", as an IMTOPDataObject
 * bean: a token and a query date, both null until set. Every field, the API name and version
 * included, has a public setter, and none of them is validated.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdklocGetHistoryOrdersRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdkloc.getHistoryOrders";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
	/**
	 * 临时秘钥
	 */
	private String token = null;
	/**
	 * 指定日期
	 */
	private String queryDate = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String api) {
        this.API_NAME = api;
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

    public void setNEED_ECODE(boolean needecode) {
        this.NEED_ECODE = needecode;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needsession) {
        this.NEED_SESSION = needsession;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getQueryDate() {
        return queryDate;
    }

    /**
     * The date stays a String; this class does not parse it or enforce any format, so whatever
     * text is given is kept as it is.
     */
    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }
}
