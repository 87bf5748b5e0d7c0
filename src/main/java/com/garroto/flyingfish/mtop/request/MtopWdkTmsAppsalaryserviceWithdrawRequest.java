/*
 * Holds the parameters of the "mtop.wdk.tms.appsalaryservice.withdraw" call, version "1.0": an
 * amount, an alipayAccount string and a token, each with a getter and setter. Nothing is checked
 * here, so a zero or negative amount, or a null account or token, reaches whatever reads the bean
 * unchanged.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsAppsalaryserviceWithdrawRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.wdk.tms.appsalaryservice.withdraw";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * Stored as a double, so a decimal amount such as 0.1 is held in binary floating point and may
     * not be exact. It stays 0.0 until setAmount is called.
     */
    private double amount = 0.0d;

    private String alipayAccount = null;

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

    public double getAmount() {
        return amount;
    }


    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
