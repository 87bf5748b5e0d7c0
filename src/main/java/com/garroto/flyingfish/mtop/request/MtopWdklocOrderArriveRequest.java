/*
 * Describes a mtop.wdkloc.orderArrive request, version "1.2", on the shared Request base. Its
 * payload is an order id, an arrival time, an arrival location, an offline marker and a token.
 * getAPIName supplies the endpoint string, equals compares every payload field, tokenValid checks
 * that the token is non-empty, and toString prints all fields, the API settings included.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdklocOrderArriveRequest extends Request {

    /**
     * The field is not final, so setAPI_NAME can replace it, and getAPIName then returns the new
     * name.
     */
    private String API_NAME = "mtop.wdkloc.orderArrive";
    private String VERSION = "1.2";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
	/**
	 * 是否离线操作
	 */
	private long offLine = 0;
	/**
	 * 配送员点击到达订单时候的经纬度
	 */
	private String orderArrivedLngLat = null;

	/**
	 * 订单ID
	 */
	private long order_id = 0;
	/**
	 * 临时秘钥
	 */
	private String token = null;
    /**
     * 到达时间
     */
	private String arrive_time = null;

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
     * offLine is a long rather than a boolean. This class puts no limit on its value, and equals
     * compares it exactly.
     */
    public void setOffLine(long offLine) {
        this.offLine = offLine;
    }

    public String getOrderArrivedLngLat() {
        return orderArrivedLngLat;
    }

    public void setOrderArrivedLngLat(String orderArrivedLngLat) {
        this.orderArrivedLngLat = orderArrivedLngLat;
    }

    public long getOrder_id() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return order_id;
    }

    /**
     * order_id defaults to 0 when this is never called, and 0 then takes part in equality like any
     * other id.
     */
    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    /**
     * The arrival time is stored as given. No format is checked, and equals compares it as an
     * exact string.
     */
    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Yields "mtop.wdkloc.orderArrive/1.2" with the defaults.
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest iRequest) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this == iRequest) {return true;}
        if (iRequest == null || getClass() != iRequest.getClass()) {return false;}
        MtopWdklocOrderArriveRequest that = (MtopWdklocOrderArriveRequest)iRequest;
        // Every String field must be non-null on this side, so a request lacking token,
        // arrive_time or orderArrivedLngLat never equals another instance. order_id and offLine
        // are compared as numbers, and the API name, version and flags are ignored.
        return (token != null && token.equals(that.token)
            && that.order_id == order_id
            && arrive_time != null && arrive_time.equals(that.arrive_time)
            && orderArrivedLngLat != null && orderArrivedLngLat.equals(that.orderArrivedLngLat)
            && offLine == that.offLine);
    }

    @Override
    public boolean tokenValid() {
        // Returns false for a null or empty token, and true for any other string, including one
        // made only of spaces.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Prints all nine fields in declaration order with strings quoted, so a null string shows
        // as 'null'.
        return "MtopWdklocOrderArriveRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", offLine=" + offLine +
                ", orderArrivedLngLat='" + orderArrivedLngLat + '\'' +
                ", order_id=" + order_id +
                ", token='" + token + '\'' +
                ", arrive_time='" + arrive_time + '\'' +
                '}';
    }
}
