/*
 * Describes a mtop.wdkloc.signOrder request, version "1.1", on Request. Its payload is the order
 * id and status, sign time, location, remark, timeout reason, sign option, force and offline
 * markers, and a token. getAPIName returns the endpoint string, and equals matches only when all
 * ten payload fields agree. tokenValid checks for a non-empty token, and toString prints all
 * fields. The setters are independent of each other, so fields can be set in any order.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdklocSignOrderRequest extends Request {

    private String API_NAME = "mtop.wdkloc.signOrder";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * 是否离线操作
     */
    private long offLine = 0;
    /**
     * 主单当前状态
     */
    private long order_status = 0;
    /**
     * 备注
     */
    private String sign_remark = null;
    /**
     * 配送员签收时候的经纬度
     */
    private String signLngLat = null;
    /**
     * 签收超时原因
     */
    private String signTimeoutReason = null;
    /**
     * 签收选择状态
     */
    private long sign_option = 0;
    /**
     * 是否强制签收
     */
    private long forceSign = 0;
    /**
     * 主单ID
     */
    private long order_id = 0;
    /**
     * 签收时间
     */
    private String sign_time = null;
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

    public long getOffLine() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return offLine;
    }

    /**
     * offLine is a long marker. This class does not limit it to 0 or 1, and equals compares it
     * exactly.
     */
    public void setOffLine(long offLine) {
        this.offLine = offLine;
    }

    public long getOrder_status() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return order_status;
    }

    /**
     * The status is a numeric code passed through unchanged; nothing here maps it to names.
     */
    public void setOrder_status(long order_status) {
        this.order_status = order_status;
    }

    public String getSign_remark() {
        return sign_remark;
    }

    /**
     * The remark takes part in equals, so a request whose remark is null never matches another
     * one, not even an identical copy.
     */
    public void setSign_remark(String sign_remark) {
        this.sign_remark = sign_remark;
    }

    public String getSignLngLat() {
        return signLngLat;
    }

    public void setSignLngLat(String signLngLat) {
        this.signLngLat = signLngLat;
    }

    public String getSignTimeoutReason() {
        return signTimeoutReason;
    }

    /**
     * Like sign_remark, this must be non-null for equality, so leaving it unset makes the request
     * unequal to every other instance.
     */
    public void setSignTimeoutReason(String signTimeoutReason) {
        this.signTimeoutReason = signTimeoutReason;
    }

    public long getSign_option() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return sign_option;
    }

    public void setSign_option(long sign_option) {
        this.sign_option = sign_option;
    }

    public long getForceSign() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return forceSign;
    }

    /**
     * forceSign is a long rather than a boolean. It defaults to 0 and is compared exactly in
     * equals.
     */
    public void setForceSign(long forceSign) {
        this.forceSign = forceSign;
    }

    public long getOrder_id() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getSign_time() {
        return sign_time;
    }

    /**
     * The sign time is kept as a String, and no time format is checked here.
     */
    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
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
        // Yields "mtop.wdkloc.signOrder/1.1" with the defaults.
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest iRequest) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == iRequest) {return true;}
        if (iRequest == null || getClass() != iRequest.getClass()) {return false;}
        MtopWdklocSignOrderRequest that = (MtopWdklocSignOrderRequest)iRequest;
        // The five numeric fields are compared with ==, and each of the five String fields must be
        // non-null here and equal. For example, two copies with the same token, order_id 7 and
        // every string set except signTimeoutReason, which is null, return false. The API name,
        // version and flags are ignored.
        return (token != null && token.equals(that.token)
            && sign_remark != null && sign_remark.equals(that.sign_remark)
            && order_id == that.order_id
            && order_status == that.order_status
            && sign_option == that.sign_option
            && sign_time != null && sign_time.equals(that.sign_time)
            && signLngLat != null && signLngLat.equals(that.signLngLat)
            && signTimeoutReason != null && signTimeoutReason.equals(that.signTimeoutReason)
            && forceSign == that.forceSign
            && offLine == that.offLine);
    }

    @Override
    public boolean tokenValid() {
        // Gives false for null or "", and true otherwise.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Prints the fourteen fields in declaration order. String values are wrapped in single
        // quotes, so an unset one shows as 'null'.
        return "MtopWdklocSignOrderRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", offLine=" + offLine +
                ", order_status=" + order_status +
                ", sign_remark='" + sign_remark + '\'' +
                ", signLngLat='" + signLngLat + '\'' +
                ", signTimeoutReason='" + signTimeoutReason + '\'' +
                ", sign_option=" + sign_option +
                ", forceSign=" + forceSign +
                ", order_id=" + order_id +
                ", sign_time='" + sign_time + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
