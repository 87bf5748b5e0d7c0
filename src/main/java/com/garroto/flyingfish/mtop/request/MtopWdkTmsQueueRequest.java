/*
 * Holds the parameters of a queue call: a longitude/latitude string, a warehouse code and a token,
 * with the API name and version. getAPIName joins name and version with a slash. equals requires
 * all three string parameters to be non-null and equal. tokenValid looks only at the token.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsQueueRequest extends Request {
    private String API_NAME = "mtop.wdk.tms.queue";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * 经纬度
     */
    private String lngLat = null;
    /**
     * Compared in equals; if it is null, every comparison with another instance is false.
     */
    private String warehouseCode = null;
    /**
     * The only field tokenValid looks at, so tokenValid can be true while lngLat and warehouseCode
     * are still null.
     */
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

    /**
     * 经纬度
     */
    public String getLngLat() {
        return lngLat;
    }

    /**
     * 经纬度
     */
    public void setLngLat(String lngLat) {
        this.lngLat = lngLat;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取api
     */
    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The defaults give "mtop.wdk.tms.queue/1.1".
        return API_NAME + "/" + VERSION;
    }

    /**
     * 判断是否为同一请求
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

        MtopWdkTmsQueueRequest request = (MtopWdkTmsQueueRequest)other;

        // Checks run in the order lngLat, token, warehouseCode. A null in any of them on this
        // instance gives false, so a request with an unset location matches only itself.
        if (lngLat != null && lngLat.equals(request.lngLat)) {
            if (token != null && token.equals(request.token)) {
                if (warehouseCode != null && warehouseCode.equals(request.warehouseCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean tokenValid() {
        // False for a null or zero-length token, whatever the other fields hold.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return "MtopWdkTmsQueueRequest{" +
               "API_NAME='" + API_NAME + '\'' +
               ", VERSION='" + VERSION + '\'' +
               ", NEED_ECODE=" + NEED_ECODE +
               ", NEED_SESSION=" + NEED_SESSION +
               ", lngLat='" + lngLat + '\'' +
               ", warehouseCode='" + warehouseCode + '\'' +
               ", token='" + token + '\'' +
               '}';
    }

}
