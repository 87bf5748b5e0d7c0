/*
 * Plain data object for the mtop.wdk.tms.confirmsms call, carrying a code, a telephone and a
 * tbUserId alongside the API name, version and two flags. It implements IMTOPDataObject directly
 * instead of extending Request, and it defines no getAPIName, tokenValid or equals(IRequest).
 * Equality therefore falls back to Object identity, and no token check applies.
 */
package com.garroto.flyingfish.mtop.request3;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsConfirmsmsRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdk.tms.confirmsms";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * code, telephone and tbUserId start null and change only through their setters; nothing here
     * validates them.
     */
    private String code;
    private String telephone;
    private String tbUserId;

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

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }

    public String getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(final String tbUserId) {
        this.tbUserId = tbUserId;
    }

}
