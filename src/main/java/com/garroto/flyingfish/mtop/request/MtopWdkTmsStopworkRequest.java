/*
 * Describes a mtop.wdk.tms.stopwork request on the shared Request base, with a location string and
 * a token as its payload. getAPIName joins name and version, equals decides whether two such
 * requests carry the same payload, and tokenValid reports whether a usable token is set.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsStopworkRequest extends Request {
    private String API_NAME = "mtop.wdk.tms.stopwork";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * 配送员地址经纬度
     */
    private String lngLat = null;

    /**
     * 临时秘钥
     */
    private String token;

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

    public String getLngLat() {
        return lngLat;
    }

    public void setLngLat(String lngLat) {
        this.lngLat = lngLat;
    }

    public String getToken() {
        return token;
    }

    /**
     * token has no initializer, so it starts null and tokenValid returns false until this is
     * called with a non-empty string.
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // With the defaults this yields "mtop.wdk.tms.stopwork/1.0"; calling setAPI_NAME or
        // setVERSION changes the result.
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest iRequest) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == iRequest) {return true;}
        if (iRequest == null || getClass() != iRequest.getClass()) {return false;}
        MtopWdkTmsStopworkRequest that = (MtopWdkTmsStopworkRequest)iRequest;
        // Both fields must be non-null on this side to match, so requests with a null lngLat or
        // token are unequal unless they are the same instance. The API name, version and flags are
        // not compared.
        return (lngLat != null && lngLat.equals(that.lngLat)
            && token != null && token.equals(that.token));
    }

    @Override
    public boolean tokenValid() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes the token invalid.
        return !TextUtils.isEmpty(token);
    }
}
