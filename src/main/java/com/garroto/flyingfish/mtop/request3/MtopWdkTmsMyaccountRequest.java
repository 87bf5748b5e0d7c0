/*
 * Describes the mtop.wdk.tms.myaccount call, whose payload is just the token next to the API name,
 * version and flags. getAPIName joins name and version with a slash, and tokenValid requires a
 * non-empty token. equals(IRequest) matches two instances by token only.
 */
package com.garroto.flyingfish.mtop.request3;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkTmsMyaccountRequest extends Request {

    private String API_NAME = "mtop.wdk.tms.myaccount";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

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

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String getAPIName() {
        // With the default fields this gives "mtop.wdk.tms.myaccount/1.0".
        return API_NAME + "/" + VERSION;
    }

    /**
     * The parameter type is IRequest, so a call whose argument is statically typed as Object
     * resolves to Object.equals instead of this method.
     */
    @Override
    public boolean equals(IRequest obj) {
        boolean isEquals = true;
        if (this == obj) {
            isEquals = true;
        } else if (obj == null || getClass() != obj.getClass()) {
            isEquals = false;
        } else {
            MtopWdkTmsMyaccountRequest other = (MtopWdkTmsMyaccountRequest) obj;
            // The other token is read through getToken. A null token here gives false even when
            // the other token is also null, so in that case only the same reference matches.
            isEquals = (token != null && token.equals(other.getToken()));
        }
        return isEquals;
    }

    @Override
    public boolean tokenValid() {
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        return "MtopWdkTmsMyaccountRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", token='" + token + '\'' +
                '}';
    }
}
