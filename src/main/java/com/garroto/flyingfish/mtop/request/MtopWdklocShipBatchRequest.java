/*
 * Describes a mtop.wdkloc.shipBatch request, version "1.1", built on Request and carrying a batch
 * id string and a token. getAPIName, equals and tokenValid override Request's methods. The first
 * joins name and version, the second compares token and batch id, and the third checks that the
 * token is non-empty. toString prints all six fields.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdklocShipBatchRequest extends Request {

    private String API_NAME = "mtop.wdkloc.shipBatch";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
	/**
	 * 调度批次号
	 */
	private String batchId = null;
	/**
	 * 临时秘钥
	 */
	private String token = null;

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

    public String getBatchId() {
        return batchId;
    }

    /**
     * The batch id stays a String, so it is compared as exact text and never parsed as a number
     * here.
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // With the defaults this is "mtop.wdkloc.shipBatch/1.1".
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest iRequest) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == iRequest) {return true;}
        // Only an object of exactly this class can match, because a subclass instance has a
        // different getClass() result.
        if (iRequest == null || getClass() != iRequest.getClass()) {return false;}
        MtopWdklocShipBatchRequest that = (MtopWdklocShipBatchRequest)iRequest;
        // Both token and batchId must be non-null here and equal to the other's. String.equals is
        // case-sensitive, so ids that differ only in case do not match.
        return (token != null && token.equals(that.token)
            && batchId != null && batchId.equals(that.batchId));
    }

    @Override
    public boolean tokenValid() {
        // Any non-empty string counts as valid; null and "" do not.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return "MtopWdklocShipBatchRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", batchId='" + batchId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
