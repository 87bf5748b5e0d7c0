/*
 * Describes a shipping-order query call with a token as its only parameter, together with its API
 * name and version. equals reports false for every argument, so no two instances count as the same
 * request, and not even one instance compared with itself. getAPIName joins name and version with
 * a slash, and tokenValid checks for a non-empty token.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsQueryshippingordersRequest extends Request {
    private String API_NAME = "mtop.wdk.tms.queryshippingorders";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Starts null; it is not used by equals, only by tokenValid and toString.
     */
    private String token = null;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取api
     */
    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The defaults give "mtop.wdk.tms.queryshippingorders/1.0".
        return API_NAME + "/" + VERSION;
    }

    /**
     * 此请求从不视为与其他请求相同
     */
    @Override
    public boolean equals(IRequest other) {
        // No identity, class or field check is made, so the result does not depend on the token or
        // any other field.
        return false;
    }

    @Override
    public boolean tokenValid() {
        // False when the token is null or empty.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return "MtopWdkTmsQueryshippingordersRequest{" +
               "API_NAME='" + API_NAME + '\'' +
               ", VERSION='" + VERSION + '\'' +
               ", NEED_ECODE=" + NEED_ECODE +
               ", NEED_SESSION=" + NEED_SESSION +
               ", token='" + token + '\'' +
               '}';
    }

}
