/*
 * Holds the parameters for the mtop.wdk.tms.listwarehouse call: a geo string, separate lng and lat
 * doubles, and a token, alongside the API name, version and flags. tokenValid consults the
 * DeliveryManInfo singleton, so its answer depends on the current delivery-man state as well as on
 * this object's token. equals(IRequest) compares token and geo only.
 */
package com.garroto.flyingfish.mtop.request3;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

public class MtopWdkTmsListwarehouseRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.listwarehouse";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /** 定位经纬度坐标 */
    private String geo = null;
    /**
     * Primitive doubles default to 0.0. They appear in toString but take no part in equals, so two
     * requests that differ only in lng or lat compare equal.
     */
    private double lng;
    private double lat;

    private String token = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(final String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(final String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(final boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(final boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(final String geo) {
        this.geo = geo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(final double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(final double lat) {
        this.lat = lat;
    }

    @Override
    public String getAPIName() {
        return API_NAME + "/" + VERSION;
    }

    /**
     * When isCommon() returns false, the token is never inspected and the result is true even with
     * a null token. When it returns true, a null or empty token gives false and "t" gives true.
     */
    @Override
    public boolean tokenValid() {
        // 非普通配送员不需要token
        return !DeliveryManInfo.getInstance().isCommon() || !TextUtils.isEmpty(token);
    }

    @Override
    public boolean equals(IRequest obj) {
        boolean isEquals = true;
        if (this == obj) {
            isEquals = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            isEquals = false;
        } else {
            MtopWdkTmsListwarehouseRequest other = (MtopWdkTmsListwarehouseRequest) obj;
            // A null token or geo on this side gives false, so fresh instances match only by
            // identity. With token "t" and geo "g" on both sides the result is true, whatever lng
            // and lat hold.
            isEquals = (token != null && token.equals(other.token)
                    && geo != null && geo.equals(other.geo));
        }
        return isEquals;
    }

    @Override
    public String toString() {
        return "MtopWdkTmsListwarehouseRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", geo='" + geo + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", token='" + token + '\'' +
                '}';
    }
}
