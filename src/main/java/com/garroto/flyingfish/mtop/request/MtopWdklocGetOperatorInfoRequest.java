/*
 * Bean for mtop.wdkloc.getOperatorInfo, version "1.1", that implements IMTOPDataObject. It holds a
 * token and a numeric business type alongside the API name, the version and two flags that start
 * false. The accessors only read and write fields, and toString renders every field.
 */
package com.garroto.flyingfish.mtop.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdklocGetOperatorInfoRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdkloc.getOperatorInfo";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
	/**
	 * 临时秘钥
	 */
	private String token = null;
	/**
	 * 订单业务类型
	 */
	private long businessType = 0;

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

    /**
     * businessType is a primitive long, so it defaults to 0 when never set and can never be null.
     */
    public long getBusinessType() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return businessType;
    }

    public void setBusinessType(long businessType) {
        this.businessType = businessType;
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // For a fresh instance this gives
        // MtopWdklocGetOperatorInfoRequest{API_NAME='mtop.wdkloc.getOperatorInfo', VERSION='1.1',
        // NEED_ECODE=false, NEED_SESSION=false, token='null', businessType=0}. A null token prints
        // as the text null inside quotes.
        return "MtopWdklocGetOperatorInfoRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", token='" + token + '\'' +
                ", businessType=" + businessType +
                '}';
    }
}
