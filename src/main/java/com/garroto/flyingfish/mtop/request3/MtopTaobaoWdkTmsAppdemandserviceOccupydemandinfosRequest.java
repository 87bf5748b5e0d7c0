/*
 * Holds the parameters for the mtop.taobao.wdk.tms.appdemandservice.occupydemandinfos call: a
 * demand id string, a warehouse code and a token, plus the API name, version and two flags, all
 * settable. getAPIName joins name and version with a slash, and tokenValid requires a non-empty
 * token. equals(IRequest) treats two requests as the same only when token, id string and warehouse
 * code are all non-null and equal. The id string is kept and compared as one value; nothing here
 * splits or parses it.
 */
package com.garroto.flyingfish.mtop.request3;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest extends Request {

    /**
     * Not final, so setAPI_NAME can point the request at another API; getAPIName reads the current
     * value on every call.
     */
    private String API_NAME = "mtop.taobao.wdk.tms.appdemandservice.occupydemandinfos";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /** 任务的id列表 */
    private String demandInfoIdsStr = null;
    /** 站点 */
    private String warehouseCode = null;

    /**
     * Null until setToken is called; while null or empty, tokenValid returns false and equals
     * returns false against every instance but this one.
     */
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

    public String getDemandInfoIdsStr() {
        return demandInfoIdsStr;
    }

    public void setDemandInfoIdsStr(final String demandInfoIdsStr) {
        this.demandInfoIdsStr = demandInfoIdsStr;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(final String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        // With the default fields this yields
        // "mtop.taobao.wdk.tms.appdemandservice.occupydemandinfos/1.0"; setting VERSION to "2.0"
        // changes only the part after the slash.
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
            MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest other =
                    (MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest) obj;
            // Each string is null-checked on this side only, so a null here gives false even when
            // the other request also holds null; two fresh instances with no setters called match
            // only by identity. The other request's values are read through its getters.
            isEquals = (token != null && token.equals(other.getToken())
                    && demandInfoIdsStr != null && demandInfoIdsStr.equals(other.getDemandInfoIdsStr())
                    && warehouseCode != null && warehouseCode.equals(other.getWarehouseCode()));
        }
        return isEquals;
    }

    @Override
    public boolean tokenValid() {
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        return "MtopTaobaoWdkTmsAppdemandserviceOccupydemandinfosRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", demandInfoIdsStr='" + demandInfoIdsStr + '\'' +
                ", warehouseCode='" + warehouseCode + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
