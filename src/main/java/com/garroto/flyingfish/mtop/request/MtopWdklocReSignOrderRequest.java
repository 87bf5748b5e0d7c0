/*
 * Describes a mtop.wdkloc.reSignOrder request, version "1.1", that extends Request and carries
 * only a token and an order id. getAPIName builds the endpoint string, and equals treats two
 * requests as the same when token and orderId both match. tokenValid requires a non-empty token,
 * and toString dumps every field.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdklocReSignOrderRequest extends Request {

    private String API_NAME = "mtop.wdkloc.reSignOrder";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
	/**
	 * 临时秘钥
	 */
	private String token = null;
	/**
	 * 主单ID
	 */
	private long orderId = 0;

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

    public long getOrderId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return orderId;
    }

    /**
     * orderId is a primitive long that defaults to 0, so an unset id still equals another unset id
     * as long as the tokens match.
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Returns "mtop.wdkloc.reSignOrder/1.1" unless API_NAME or VERSION has been replaced
        // through a setter.
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest iRequest) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == iRequest) {return true;}
        if (iRequest == null || getClass() != iRequest.getClass()) {return false;}
        MtopWdklocReSignOrderRequest that = (MtopWdklocReSignOrderRequest)iRequest;
        // A null token on this side makes the result false, even when both tokens are null.
        // Otherwise, for example, token "t" with orderId 5 matches another request with token "t"
        // and orderId 5.
        return (token != null && token.equals(that.token)
            && that.orderId == orderId);
    }

    @Override
    public boolean tokenValid() {
        // Both null and "" give false; any non-empty string gives true.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The token is printed in full along with the order id and the API settings.
        return "MtopWdklocReSignOrderRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", token='" + token + '\'' +
                ", orderId=" + orderId +
                '}';
    }
}
