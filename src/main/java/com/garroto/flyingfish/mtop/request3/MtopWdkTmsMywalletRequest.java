/*
 * Holds the parameters of a request to the mtop.wdk.tms.mywallet API as a plain IMTOPDataObject.
 * Every field has a getter and setter that store or return it unchanged, and no method checks or
 * combines values.
 */
package com.garroto.flyingfish.mtop.request3;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsMywalletRequest implements IMTOPDataObject {
    /**
     * The API name and version default to the wallet endpoint at version 1.0, and the setters can
     * overwrite them.
     */
    private String API_NAME = "mtop.wdk.tms.mywallet";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * The token stays null until setToken is called.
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The token is printed verbatim, and any null field shows as the text null.
        return "MtopWdkTmsMywalletRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", token='" + token + '\'' +
                '}';
    }
}
