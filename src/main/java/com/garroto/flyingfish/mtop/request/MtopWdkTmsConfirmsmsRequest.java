/*
 * Holds the parameters of the "mtop.wdk.tms.confirmsms" call, version "1.0": a code, a telephone
 * and a tbUserId, each with a getter and setter. It has no other behaviour. Values are stored
 * exactly as passed and never checked or linked, so callers must set all three before the object
 * is read.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsConfirmsmsRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdk.tms.confirmsms";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * code, telephone and tbUserId all start as null, and nothing here replaces a null with a
     * default.
     */
    private String code = null;

    private String telephone = null;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
