/*
 * Carries the parameters of a refuse-sub-order call: sub-order id, order id, a remark, an option
 * number and a token, with the API name and version. getAPIName joins name and version with a
 * slash. equals counts two requests as the same only when the token, both ids, the option and the
 * remark all match, and the token and remark must be non-null. tokenValid checks only the token.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsRefusesuborderRequest extends Request {
    private String API_NAME = "mtop.wdk.tms.refusesuborder";
    private String VERSION = "1.2";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * 子运单号
     */
    private long subOrderId = 0L;
    /**
     * 运单号
     */
    private long orderId = 0L;
    /**
     * Must be set for equals to match any other instance, since a null remark fails the check even
     * against another null remark.
     */
    private String remark = null;
    /**
     * Starts null. tokenValid returns false until it is set to a non-empty string, and equals
     * needs it to be non-null.
     */
    private String token = null;
    /**
     * Starts at 0 and is compared with plain == in equals; no range is checked when it is set.
     */
    private long option = 0L;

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
     * 子运单号
     */
    public long getSubOrderId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return subOrderId;
    }

    /**
     * 子运单号
     */
    public void setSubOrderId(long subOrderId) {
        this.subOrderId = subOrderId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getOption() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return option;
    }

    public void setOption(long option) {
        this.option = option;
    }

    /**
     * 获取api
     */
    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The defaults give "mtop.wdk.tms.refusesuborder/1.2".
        return API_NAME + "/" + VERSION;
    }

    /**
     * 判断是否为同一请求
     * subOrderId, orderId, remark, token, option
     */
    @Override
    public boolean equals(IRequest other) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == other) {
            return true;
        }
        // Requires the exact same runtime class; another request type or a subclass is unequal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        MtopWdkTmsRefusesuborderRequest request = (MtopWdkTmsRefusesuborderRequest)other;

        // Checks run in the order token, orderId, subOrderId, option, remark. For example, the
        // same token, orderId 5, subOrderId 7 and option 1 with remarks "a" and "b" gives false.
        if (token != null && token.equals(request.token)) {
            if (orderId == request.orderId) {
                if (subOrderId == request.subOrderId) {
                    if (option == request.option) {
                        if (remark != null && remark.equals(request.remark)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean tokenValid() {
        // False for a null or empty token, even when both ids and the remark are set.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Prints every field, including the remark and the full token.
        return "MtopWdkTmsRefusesuborderRequest{" +
               "API_NAME='" + API_NAME + '\'' +
               ", VERSION='" + VERSION + '\'' +
               ", NEED_ECODE=" + NEED_ECODE +
               ", NEED_SESSION=" + NEED_SESSION +
               ", subOrderId=" + subOrderId +
               ", orderId=" + orderId +
               ", remark='" + remark + '\'' +
               ", token='" + token + '\'' +
               ", option=" + option +
               '}';
    }

}
