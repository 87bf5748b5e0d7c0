/*
 * Describes the "mtop.wdk.tms.b2c.acceptDeliveryOrderOrCage" call, version "1.0", as a Request
 * subclass keyed by an order id and a token. Besides the bean accessors it overrides three hooks
 * of the base class. getAPIName joins the name and version, equals(IRequest) matches two requests
 * by token and order id, and tokenValid reports whether a token is present.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsB2cAcceptDeliveryOrderOrCageRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.b2c.acceptDeliveryOrderOrCage";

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
        // Built from the current field values on every call, so setAPI_NAME or setVERSION change
        // the result. With the defaults it returns
        // "mtop.wdk.tms.b2c.acceptDeliveryOrderOrCage/1.0".
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest deliverOrder) {
        if (this != deliverOrder) {
            // True only for the exact same class with token and orderId both non-null and
            // matching. Two distinct requests whose token or orderId is null are never equal, even
            // when both hold null.
            return deliverOrder != null && getClass() == deliverOrder.getClass() && (token != null && token.equals(((MtopWdkTmsB2cAcceptDeliveryOrderOrCageRequest) deliverOrder).token) && orderId != null && orderId.equals(((MtopWdkTmsB2cAcceptDeliveryOrderOrCageRequest) deliverOrder).orderId));
        }
        return true;
    }

    @Override
    public boolean tokenValid() {
        // False for a null or zero-length token, so a token of only spaces still counts as valid.
        return !TextUtils.isEmpty(token);
    }
}
