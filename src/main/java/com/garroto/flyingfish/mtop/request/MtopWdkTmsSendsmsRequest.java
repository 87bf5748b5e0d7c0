/*
 * Carries the parameters for the mtop.wdk.tms.sendsms call, version "1.0", as an IMTOPDataObject
 * bean: a telephone number and a user id, next to the API name and two flags that start false.
 * Every field has a plain getter and setter, so any of them, the API name and version included,
 * can be changed after the object is built.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsSendsmsRequest implements IMTOPDataObject {

    /**
     * These are instance fields with setters, not constants, so two objects can carry different
     * names or versions.
     */
    private String API_NAME = "mtop.wdk.tms.sendsms";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * 电话号码
     */
    private String telephone = null;

    /**
     * Starts null like telephone, and nothing in this class checks either value.
     */
    private String tbUserId = null;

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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(String tbUserId) {
        this.tbUserId = tbUserId;
    }
}
