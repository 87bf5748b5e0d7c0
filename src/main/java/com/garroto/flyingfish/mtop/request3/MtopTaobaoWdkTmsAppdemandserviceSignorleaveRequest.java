/*
 * Carries the parameters for the mtop.taobao.wdk.tms.appdemandservice.signorleave call: a
 * longitude/latitude string, a demand record id and a numeric type, together with the token, API
 * name, version and flags. The two long fields start at 0, so an unset id or type cannot be told
 * apart from an explicit 0. getAPIName builds the name/version path, and tokenValid requires a
 * non-empty token. equals(IRequest) requires token, id, type and lngLat to match.
 */
package com.garroto.flyingfish.mtop.request3;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest extends Request {

    private String API_NAME = "mtop.taobao.wdk.tms.appdemandservice.signorleave";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /** 经纬度 */
    private String lngLat = null;
    /**
     * A primitive long, so it is never null, and equals compares it directly with ==.
     */
    private long deliveryOperatorDemandDOId = 0L;
    /**
     * Stored as given by setType; nothing here checks its range.
     */
    private long type = 0L;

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

    public String getLngLat() {
        return lngLat;
    }

    public void setLngLat(final String lngLat) {
        this.lngLat = lngLat;
    }

    public long getDeliveryOperatorDemandDOId() {
        return deliveryOperatorDemandDOId;
    }

    public void setDeliveryOperatorDemandDOId(final long deliveryOperatorDemandDOId) {
        this.deliveryOperatorDemandDOId = deliveryOperatorDemandDOId;
    }

    public long getType() {
        return type;
    }

    public void setType(final long type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest obj) {
        boolean isEquals = true;
        if (this == obj) {
            isEquals = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            isEquals = false;
        } else {
            MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest other =
                    (MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest) obj;
            // Only this side's strings are null-checked. Token "t", id 5, type 1 and a null lngLat
            // give false even against a second instance with the same values, while lngLat "p" on
            // both sides gives true. Because of the && order, the id and type comparisons are
            // skipped once the token check fails.
            isEquals = (token != null && token.equals(other.token)
                    && deliveryOperatorDemandDOId == other.deliveryOperatorDemandDOId
                    && type == other.type
                    && lngLat != null && lngLat.equals(other.lngLat));
        }
        return isEquals;
    }

    @Override
    public boolean tokenValid() {
        // null and "" both fail.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        return "MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", lngLat='" + lngLat + '\'' +
                ", deliveryOperatorDemandDOId=" + deliveryOperatorDemandDOId +
                ", type=" + type +
                ", token='" + token + '\'' +
                '}';
    }
}
