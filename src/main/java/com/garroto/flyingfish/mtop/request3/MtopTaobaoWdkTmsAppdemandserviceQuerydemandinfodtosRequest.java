/*
 * Describes the mtop.taobao.wdk.tms.appdemandservice.querydemandinfodtos call, whose only payload
 * besides the API name, version and flags is the token. getAPIName joins name and version with a
 * slash, and tokenValid requires a non-empty token. equals(IRequest) compares by token alone, so
 * any two instances of this class with the same token count as the same request.
 */
package com.garroto.flyingfish.mtop.request3;

import android.text.TextUtils;

import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest extends Request {

    private String API_NAME = "mtop.taobao.wdk.tms.appdemandservice.querydemandinfodtos";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * The only value equals looks at to tell one instance from another.
     */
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
        // With the default fields this produces
        // "mtop.taobao.wdk.tms.appdemandservice.querydemandinfodtos/1.0".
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
            MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest other =
                    (MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest) obj;
            // A null token on this side gives false, so only the same reference matches when no
            // token has been set. With token "abc" on both sides the result is true, whatever
            // NEED_ECODE, NEED_SESSION or API_NAME hold.
            isEquals = (token != null && token.equals(other.token));
        }
        return isEquals;
    }

    @Override
    public boolean tokenValid() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one fails the check.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public String toString() {
        return "MtopTaobaoWdkTmsAppdemandserviceQuerydemandinfodtosRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", token='" + token + '\'' +
                '}';
    }
}
