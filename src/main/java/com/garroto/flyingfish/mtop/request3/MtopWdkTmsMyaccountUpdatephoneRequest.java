/*
 * Holds the parameters for the mtop.wdk.tms.myaccount.updatephone call: a phone number, a captcha
 * and a token, plus the API name, version and flags. getAPIName gives the name/version path, and
 * tokenValid requires a non-empty token. equals(IRequest) treats two requests as the same only
 * when all three strings are non-null and equal. Phone and captcha are stored as given, with no
 * format check.
 */
package com.garroto.flyingfish.mtop.request3;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsMyaccountUpdatephoneRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.myaccount.updatephone";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Both start null and are passed on exactly as the setters receive them; while either is
     * unset, equals is false against every other instance.
     */
    private String phone = null;
    private String captcha = null;

    private String token = null;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(final String captcha) {
        this.captcha = captcha;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        return API_NAME + "/" + VERSION;
    }

    @Override
    public boolean equals(IRequest obj) {
        boolean isEquals = true;
        if (this == obj) {
            isEquals = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            isEquals = false;
        } else {
            MtopWdkTmsMyaccountUpdatephoneRequest other = (MtopWdkTmsMyaccountUpdatephoneRequest) obj;
            // With token "t", phone "p" and captcha "c" on both sides the result is true. Changing
            // only the captcha to "d" makes it false, because all three strings must match.
            isEquals = (token != null && token.equals(other.token)
                    && phone != null && phone.equals(other.phone)
                    && captcha != null && captcha.equals(other.captcha));
        }
        return isEquals;
    }

    @Override
    public boolean tokenValid() {
        // Only the token is checked; an empty phone or captcha still passes.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        // The output includes phone, captcha and token in plain text.
        return "MtopWdkTmsMyaccountUpdatephoneRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", phone='" + phone + '\'' +
                ", captcha='" + captcha + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
