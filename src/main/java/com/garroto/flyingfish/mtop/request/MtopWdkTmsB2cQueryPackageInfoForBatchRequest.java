/*
 * Describes the "mtop.wdk.tms.b2c.queryPackageInfoForBatch" call as a Request subclass keyed by a
 * batch id and a token. getAPIName, equals(IRequest) and tokenValid act as hooks for the base
 * class, and toString renders every field for display. All four read the live field values, so
 * calls to the setters change what they return.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsB2cQueryPackageInfoForBatchRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.b2c.queryPackageInfoForBatch";

    /**
     * Defaults to "1.1", so getAPIName returns "mtop.wdk.tms.b2c.queryPackageInfoForBatch/1.1"
     * unless setVERSION replaces it.
     */
    private String VERSION = "1.1";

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
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest request) {
        if (this != request) {
            // True only when the other object has the same runtime class and both token and
            // batchId are non-null and equal. A distinct request with a null token or batchId
            // therefore never matches, even one that is identical in every field.
            return request != null && getClass() == request.getClass() && (token != null && token.equals(((MtopWdkTmsB2cQueryPackageInfoForBatchRequest) request).token) && batchId != null && batchId.equals(((MtopWdkTmsB2cQueryPackageInfoForBatchRequest) request).batchId));
        }
        return true;
    }

    @Override
    public boolean tokenValid() {
        // Uses TextUtils.isEmpty, so both null and "" count as having no token.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null value is printed inside them, so
        // an unset batch id appears as batchId='null'.
        return "MtopWdkTmsB2cQueryPackageInfoForBatchRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", batchId='" + batchId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
