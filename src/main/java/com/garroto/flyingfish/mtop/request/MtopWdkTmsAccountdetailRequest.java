/*
 * Data object for the accountdetail API. It implements mtopsdk's IMTOPDataObject instead of
 * extending Request, so it defines only accessors and toString. The constructor fixes the name,
 * version 1.0 and false NEED flags, and the token is the only value a caller supplies. toString
 * gives a one-line dump of all five fields.
 */
package com.garroto.flyingfish.mtop.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsAccountdetailRequest
    implements IMTOPDataObject
{

    /**
     * The token starts null and nothing here checks it, so an instance can be handed on without
     * one.
     */
    public MtopWdkTmsAccountdetailRequest()
    {
        API_NAME = "mtop.wdk.tms.accountdetail";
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

    public void setToken(String token)
    {
        this.token = token;
    }

    /**
     * A fresh instance prints token='null', because StringBuilder.append writes a null reference
     * as that text.
     */
    @Override
    public String toString()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (new StringBuilder("MtopWdkTmsAccountdetailRequest{API_NAME='")).append(API_NAME).append('\'').append(", VERSION='").append(VERSION).append('\'').append(", NEED_ECODE=").append(NEED_ECODE).append(", NEED_SESSION=").append(NEED_SESSION).append(", token='").append(token).append('\'').append('}').toString();
    }

    private String API_NAME;
    private boolean NEED_ECODE;
    private boolean NEED_SESSION;
    private String VERSION;
    private String token;
}
