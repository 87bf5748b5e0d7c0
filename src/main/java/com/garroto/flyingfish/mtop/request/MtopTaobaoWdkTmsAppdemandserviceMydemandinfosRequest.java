/*
 * Request data object for the mydemandinfos API, implementing mtopsdk's IMTOPDataObject. The
 * constructor fixes the API name and version 1.0 and clears both NEED flags. The only value that
 * changes per call is token, which starts null and is supplied through setToken.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWdkTmsAppdemandserviceMydemandinfosRequest
    implements IMTOPDataObject
{

    /**
     * Every field is assigned here rather than where it is declared, so each new instance starts
     * with this name, version 1.0 and a null token.
     */
    public MtopTaobaoWdkTmsAppdemandserviceMydemandinfosRequest()
    {
        API_NAME = "mtop.taobao.wdk.tms.appdemandservice.mydemandinfos";
        VERSION = "1.0";
        NEED_ECODE = false;
        NEED_SESSION = false;
        token = null;
    }

    public String getAPI_NAME()
    {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME)
    {
        this.API_NAME = API_NAME;
    }

    public String getVERSION()
    {
        return VERSION;
    }

    public void setVERSION(String VERSION)
    {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE()
    {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE)
    {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION()
    {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION)
    {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * The token is stored as given, with no check, so null and empty values are kept.
     */
    public void setToken(String token)
    {
        this.token = token;
    }

    private String API_NAME;
    private boolean NEED_ECODE;
    private boolean NEED_SESSION;
    private String VERSION;
    private String token;
}
