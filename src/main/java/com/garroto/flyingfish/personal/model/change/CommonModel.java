/*
 * Carries the two strings a change-phone step collects, a phone number and a check code, as a
 * plain bean with no validation, so either may be null until its setter runs.
 */
package com.garroto.flyingfish.personal.model.change;

import java.io.Serializable;

/**
 * Input shared by the change-phone rows: the phone number typed and the check code received.
 */
public class CommonModel implements Serializable {
    private static final long serialVersionUID = 2873465019872341508L;

    private String phoneNumber;
    private String checkCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
