/*
 * Describes the "mtop.wdk.tms.checkversion" call, version "1.0", as a Request subclass identified
 * by four strings: device type, app version, app name and tbUserId. It carries no token field.
 * Beyond the accessors it overrides getAPIName, equals(IRequest) and toString, and all three read
 * the current field values.
 */
package com.garroto.flyingfish.mtop.request;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsCheckversionRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.checkversion";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * All four identifying strings start as null. equals cannot report a match until every one of
     * them has been set.
     */
    private String deviceType = null;

    private String appVersion = null;

    private String appName = null;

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

    public String getDeviceType() {
        return deviceType;
    }


    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppVersion() {
        return appVersion;
    }


    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTbUserId() {
        return tbUserId;
    }


    public void setTbUserId(String tbUserId) {
        this.tbUserId = tbUserId;
    }

    @Override
    public String getAPIName() {
        // Returns "mtop.wdk.tms.checkversion/1.0" with the defaults, and changes if setAPI_NAME or
        // setVERSION are called.
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest request) {
        if (this != request) {
            // Compares all four fields, and each must be non-null on this object and equal to the
            // other's. For example, two requests that agree on tbUserId, appName and deviceType
            // but have a null appVersion are not equal. The exact runtime class must also match.
            return request != null && getClass() == request.getClass() && (tbUserId != null && tbUserId.equals(((MtopWdkTmsCheckversionRequest) request).tbUserId) && appName != null && appName.equals(((MtopWdkTmsCheckversionRequest) request).appName) && deviceType != null && deviceType.equals(((MtopWdkTmsCheckversionRequest) request).deviceType) && appVersion != null && appVersion.equals(((MtopWdkTmsCheckversionRequest) request).appVersion));
        }

        // Reached only when the argument is this same object, which is equal even if its fields
        // are null.
        return true;
    }

    @Override
    public String toString() {
        // Wraps every string field in single quotes, so unset fields print as, for example,
        // appName='null'.
        return "MtopWdkTmsCheckversionRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", deviceType='" + deviceType + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appName='" + appName + '\'' +
                ", tbUserId='" + tbUserId + '\'' +
                '}';
    }
}
