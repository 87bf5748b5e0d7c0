/*
 * Request for the signorleave API, built on the project's Request base class. The constructor
 * fixes the name and version, and the caller fills in lngLat, deliveryOperatorDemandDOId, a
 * numeric type and the token. getAPIName joins name and version into one key, and tokenValid
 * reports whether a token is present. equals(IRequest) compares the four fields the caller sets,
 * so two requests for the same entry and action match.
 */
package com.garroto.flyingfish.mtop.request;

import android.text.TextUtils;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.Request;

public class MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest extends Request
{

    /**
     * Numbers start at 0L and Strings at null, so a request sent without setter calls carries id 0
     * and type 0.
     */
    public MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest()
    {
        API_NAME = "mtop.taobao.wdk.tms.appdemandservice.signorleave";
        VERSION = "1.0";
        NEED_ECODE = false;
        NEED_SESSION = false;
        lngLat = null;
        deliveryOperatorDemandDOId = 0L;
        type = 0L;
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

    public String getLngLat()
    {
        return lngLat;
    }

    public void setLngLat(String lngLat)
    {
        this.lngLat = lngLat;
    }

    public long getDeliveryOperatorDemandDOId()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return deliveryOperatorDemandDOId;
    }

    public void setDeliveryOperatorDemandDOId(long deliveryOperatorDemandDOId)
    {
        this.deliveryOperatorDemandDOId = deliveryOperatorDemandDOId;
    }

    public long getType()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return type;
    }

    public void setType(long type)
    {
        this.type = type;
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
     * Joins name and version with a slash, giving the API name followed by "/1.0". String.valueOf
     * turns a null API_NAME into "null", so the result is "null/1.0" and nothing is thrown.
     */
    @Override
    public String getAPIName()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (new StringBuilder(String.valueOf(API_NAME))).append("/").append(VERSION).toString();
    }

    /**
     * The same instance is equal at once. Otherwise token, deliveryOperatorDemandDOId, type and
     * lngLat must all match. A null token or lngLat on this side gives false even when the other
     * side is null too, so two fresh instances compare unequal.
     */
    @Override
    public boolean equals(IRequest other)
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean equal = true;
        MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest request;
        if(this != other)
        {
            // Comparing getClass rejects subclasses as well as other request types, so the cast
            // below cannot fail.
            if(other == null || getClass() != other.getClass())
                return false;
            request = (MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest)other;
            if(token == null || !token.equals(request.token) || deliveryOperatorDemandDOId != request.deliveryOperatorDemandDOId || type != request.type || lngLat == null || !lngLat.equals(request.lngLat))
                return false;
        }
        return equal;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so a token of a single space
     * still counts as valid.
     */
    @Override
    public boolean tokenValid()
    {
        return !TextUtils.isEmpty(token);
    }

    /**
     * For a fresh instance the output ends with lngLat='null', deliveryOperatorDemandDOId=0,
     * type=0, token='null'}, because StringBuilder writes null references as that text.
     */
    @Override
    public String toString()
    {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return (new StringBuilder("MtopTaobaoWdkTmsAppdemandserviceSignorleaveRequest{API_NAME='")).append(API_NAME).append('\'').append(", VERSION='").append(VERSION).append('\'').append(", NEED_ECODE=").append(NEED_ECODE).append(", NEED_SESSION=").append(NEED_SESSION).append(", lngLat='").append(lngLat).append('\'').append(", deliveryOperatorDemandDOId=").append(deliveryOperatorDemandDOId).append(", type=").append(type).append(", token='").append(token).append('\'').append('}').toString();
    }

    private String API_NAME;
    private long deliveryOperatorDemandDOId;
    private boolean NEED_ECODE;
    private boolean NEED_SESSION;
    private String VERSION;
    private String lngLat;
    private String token;
    /**
     * Inside this class the value is only copied, compared in equals and printed; nothing here
     * interprets it.
     */
    private long type;
}
