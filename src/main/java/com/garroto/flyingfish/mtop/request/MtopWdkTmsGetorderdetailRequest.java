/*
 * Carries the parameters of an order-detail call, an order id and a token, along with its API name
 * and version. getAPIName joins name and version with a slash. equals treats two requests as the
 * same call when the token is non-null and both token and order id match. tokenValid checks that a
 * non-empty token is present.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsGetorderdetailRequest extends Request {
    /**
     * Combined with VERSION in getAPIName; with the defaults the result is
     * "mtop.wdk.tms.getorderdetail/1.0".
     */
    private String API_NAME = "mtop.wdk.tms.getorderdetail";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * 运单号
     */
    private long orderId = 0L;
    /**
     * Starts null; until it is set, tokenValid returns false and equals matches only the same
     * instance.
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

    /**
     * 运单号
     */
    public long getOrderId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return orderId;
    }

    /**
     * 运单号
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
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
        return API_NAME + "/" + VERSION;
    }

    /**
     * 判断是否为同一请求
     */
    @Override
    public boolean equals(IRequest other) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == other) {
            return true;
        }
        // Exact class check: another request type or a subclass compares unequal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        MtopWdkTmsGetorderdetailRequest request = (MtopWdkTmsGetorderdetailRequest)other;

        // The token is compared first and must be non-null. An orderId left at its starting value
        // 0 still matches another request also left at 0.
        if (token != null && token.equals(request.token)) {
            if (orderId == request.orderId) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean tokenValid() {
        // False for a null or zero-length token.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return "MtopWdkTmsGetorderdetailRequest{" +
               "API_NAME='" + API_NAME + '\'' +
               ", VERSION='" + VERSION + '\'' +
               ", NEED_ECODE=" + NEED_ECODE +
               ", NEED_SESSION=" + NEED_SESSION +
               ", orderId=" + orderId +
               ", token='" + token + '\'' +
               '}';
    }

}
