/*
 * Describes the "mtop.wdk.tms.forceship" call, version "1.0", as a Request subclass keyed by a
 * batch id and a token. Bean accessors sit beside overrides that the base class calls. getAPIName
 * builds "name/version", equals(IRequest) matches on token and batch id, tokenValid checks for a
 * non-empty token, and toString renders the fields.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsForceshipRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.forceship";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    private String batchId = null;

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

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        // Reads the fields on every call, so with the defaults it returns
        // "mtop.wdk.tms.forceship/1.0", and setVERSION("2.0") would make it
        // "mtop.wdk.tms.forceship/2.0".
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest request) {
        if (this != request) {
            // Needs the same runtime class and non-null, equal token and batchId on both sides. A
            // distinct request with a null token or batchId is never equal to another, even one
            // holding the same nulls.
            return request != null && getClass() == request.getClass() && (token != null && token.equals(((MtopWdkTmsForceshipRequest) request).token) && batchId != null && batchId.equals(((MtopWdkTmsForceshipRequest) request).batchId));
        }
        return true;
    }

    @Override
    public boolean tokenValid() {
        // False when the token is null or has zero length, and true for any other string.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        // batchId is printed without quotes while the other strings are quoted, so batch "B7" with
        // no token renders as batchId=B7, token='null'.
        return "MtopWdkTmsForceshipRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", batchId=" + batchId +
                ", token='" + token + '\'' +
                '}';
    }
}
