/*
 * Carries the parameters of a login call: app version, device type, device id and a user id, with
 * the API name and version. It holds no token and defines no tokenValid of its own. equals matches
 * two login requests by user id, device id and device type, and ignores appVersion.
 */
package com.garroto.flyingfish.mtop.request;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsLoginRequest extends Request {
    private String API_NAME = "mtop.wdk.tms.login";
    private String VERSION = "1.1";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Sent and printed but not part of equals, so two requests that differ only here count as the
     * same.
     */
    private String appVersion = null;
    private String deviceType = null;
    private String deviceId = null;
    /**
     * Checked first in equals; if it is null, no other instance matches.
     */
    private String tbUserId = null;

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

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(String tbUserId) {
        this.tbUserId = tbUserId;
    }

    /**
     * 获取api
     */
    @Override
    public String getAPIName() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The defaults give "mtop.wdk.tms.login/1.1".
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
        // Any other request type, or a subclass, is unequal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        MtopWdkTmsLoginRequest request = (MtopWdkTmsLoginRequest)other;

        // All three strings must be non-null on this instance and equal to the other's. For
        // example, the same user and device id but a different device type gives false.
        if (tbUserId != null && tbUserId.equals(request.tbUserId)) {
            if (deviceId != null && deviceId.equals(request.deviceId)) {
                if (deviceType != null && deviceType.equals(request.deviceType)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Prints the device and user ids in full.
        return "MtopWdkTmsLoginRequest{" +
               "API_NAME='" + API_NAME + '\'' +
               ", VERSION='" + VERSION + '\'' +
               ", NEED_ECODE=" + NEED_ECODE +
               ", NEED_SESSION=" + NEED_SESSION +
               ", appVersion='" + appVersion + '\'' +
               ", deviceType='" + deviceType + '\'' +
               ", deviceId='" + deviceId + '\'' +
               ", tbUserId='" + tbUserId + '\'' +
               '}';
    }

}
