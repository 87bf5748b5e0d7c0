/*
 * Request for the getresourcepicmodule API at version 2.0, built on the Request base class. The
 * caller sets moduleCode and shopId. getAPIName combines name and version into the request key,
 * and equals(IRequest) treats two requests as the same when both fields match.
 */
package com.garroto.flyingfish.mtop.request;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopWdkResourceGetresourcepicmoduleRequest extends Request
{

    /**
     * This request uses version 2.0, so getAPIName yields the API name followed by "/2.0" rather
     * than "/1.0".
     */
    public MtopWdkResourceGetresourcepicmoduleRequest()
    {
        API_NAME = "mtop.wdk.resource.getresourcepicmodule";
        VERSION = "2.0";
        NEED_ECODE = false;
        NEED_SESSION = false;
        moduleCode = null;
        shopId = null;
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

    public String getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public String getShopId()
    {
        return shopId;
    }

    public void setShopId(String shopId)
    {
        this.shopId = shopId;
    }

    /**
     * String.valueOf covers only API_NAME; a null VERSION is appended by StringBuilder as the text
     * "null".
     */
    @Override
    public String getAPIName()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (new StringBuilder(String.valueOf(API_NAME))).append("/").append(VERSION).toString();
    }

    /**
     * The identity check returns true first. After that, moduleCode must be non-null and equal, so
     * an instance whose moduleCode was never set matches no other instance.
     */
    @Override
    public boolean equals(IRequest other)
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean equal = true;
        MtopWdkResourceGetresourcepicmoduleRequest request;
        if(this != other)
        {
            if(other == null || getClass() != other.getClass())
                return false;
            request = (MtopWdkResourceGetresourcepicmoduleRequest)other;
            // Both moduleCode and shopId are compared.
            if(moduleCode == null || !moduleCode.equals(request.moduleCode))
                return false;
            // shopId may be null on both sides: null against null passes, but null against "12",
            // or "12" against null, fails.
            if(shopId != null ? !shopId.equals(request.shopId) : request.shopId != null)
                return false;
        }
        return equal;
    }

    /**
     * For a fresh instance the output ends with moduleCode='null', shopId='null'}, because
     * StringBuilder prints null references as "null".
     */
    @Override
    public String toString()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (new StringBuilder("MtopWdkResourceGetresourcepicmoduleRequest{API_NAME='")).append(API_NAME).append('\'').append(", VERSION='").append(VERSION).append('\'').append(", NEED_ECODE=").append(NEED_ECODE).append(", NEED_SESSION=").append(NEED_SESSION).append(", moduleCode='").append(moduleCode).append('\'').append(", shopId='").append(shopId).append('\'').append('}').toString();
    }

    private String API_NAME;
    private boolean NEED_ECODE;
    private boolean NEED_SESSION;
    private String VERSION;
    private String moduleCode;
    private String shopId;
}
