/*
 * Holds the parameters of the "mtop.wdk.tms.appsalaryservice.getincomepaydetail" call, version
 * "1.0", as a plain bean of private fields with a getter and setter for each and no other logic.
 * Callers fill it through the setters and read it back through the getters, and nothing here
 * checks values or ties one field to another.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsAppsalaryserviceGetincomepaydetailRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdk.tms.appsalaryservice.getincomepaydetail";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * Stays 0 until setId is called, so an id that was never set looks the same as an explicit 0.
     */
    private long id = 0l;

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

    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
