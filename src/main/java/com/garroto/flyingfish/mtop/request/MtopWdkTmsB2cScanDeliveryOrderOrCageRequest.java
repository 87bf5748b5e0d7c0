/*
 * Describes the "mtop.wdk.tms.b2c.scanDeliveryOrderOrCage" call, version "1.0", as a Request
 * subclass keyed by an order id and a token. It pairs bean accessors with base-class hooks.
 * getAPIName builds "name/version", equals(IRequest) matches by token and order id, tokenValid
 * checks that a token is present, and toString prints all six fields.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsB2cScanDeliveryOrderOrCageRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.b2c.scanDeliveryOrderOrCage";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    private String orderId = null;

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

    public String getOrderId() {
        return orderId;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        // With the default fields this yields "mtop.wdk.tms.b2c.scanDeliveryOrderOrCage/1.0".
        // Because it reads the fields on each call, setAPI_NAME and setVERSION change it.
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest deliverOrder) {
        if (this != deliverOrder) {
            // Requires the identical runtime class, so a subclass instance never matches. Both
            // token and orderId must be non-null on this object and equal to the other's, so
            // requests with a null token or orderId never match, except a request compared with
            // itself.
            return deliverOrder != null && getClass() == deliverOrder.getClass() && (token != null && token.equals(((MtopWdkTmsB2cScanDeliveryOrderOrCageRequest) deliverOrder).token) && orderId != null && orderId.equals(((MtopWdkTmsB2cScanDeliveryOrderOrCageRequest) deliverOrder).orderId));
        }
        return true;
    }

    @Override
    public boolean tokenValid() {
        // Returns false for null or "". Any other string, even whitespace, is treated as a usable
        // token.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        // Quotes each string field, so for orderId "A1" with no token the output contains
        // orderId='A1' and token='null'.
        return "MtopWdkTmsB2cScanDeliveryOrderOrCageRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", orderId='" + orderId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
