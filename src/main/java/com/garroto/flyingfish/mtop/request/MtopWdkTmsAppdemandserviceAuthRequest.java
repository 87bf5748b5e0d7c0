/*
 * Data object for the auth API, implementing mtopsdk's IMTOPDataObject. It carries a userId where
 * the other data objects carry a token. The constructor fixes the name, version 1.0 and false NEED
 * flags, and leaves userId null until setUserId is called.
 */
package com.garroto.flyingfish.mtop.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsAppdemandserviceAuthRequest
    implements IMTOPDataObject
{

    public MtopWdkTmsAppdemandserviceAuthRequest()
    {
        API_NAME = "mtop.wdk.tms.appdemandservice.auth";
        VERSION = "1.0";
        NEED_ECODE = false;
        NEED_SESSION = false;
        userId = null;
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

    public String getUserId()
    {
        return userId;
    }

    /**
     * The value is stored as given, with no trimming or empty check, so both "" and null are kept.
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * Prints all five fields on one line, with userId='null' if it was never set.
     */
    @Override
    public String toString()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (new StringBuilder("MtopWdkTmsAppdemandserviceAuthRequest{API_NAME='")).append(API_NAME).append('\'').append(", VERSION='").append(VERSION).append('\'').append(", NEED_ECODE=").append(NEED_ECODE).append(", NEED_SESSION=").append(NEED_SESSION).append(", userId='").append(userId).append('\'').append('}').toString();
    }

    private String API_NAME;
    private boolean NEED_ECODE;
    private boolean NEED_SESSION;
    private String VERSION;
    private String userId;
}
