/*
 * Data object for the apply API, implementing mtopsdk's IMTOPDataObject. It gathers an applicant's
 * personal and contact details, a warehouse code, device details and three picture URLs. The
 * constructor fixes the name, version 1.0 and false NEED flags, and sets every detail to null.
 * Each detail is then filled through its own setter, and nothing here validates the fields or ties
 * them together, so a half-filled request is possible.
 */
package com.garroto.flyingfish.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdkTmsApplyRequest
    implements IMTOPDataObject
{

    /**
     * The ten detail fields are nulled here, so any field a caller skips stays null.
     */
    public MtopWdkTmsApplyRequest()
    {
        API_NAME = "mtop.wdk.tms.apply";
        VERSION = "1.0";
        NEED_ECODE = false;
        NEED_SESSION = false;
        realName = null;
        picBodyUrl = null;
        idCard = null;
        telephone = null;
        picIdBodyUrl = null;
        warehouseCode = null;
        picIdUrl = null;
        tbUserId = null;
        deviceType = null;
        deviceId = null;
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

    public String getRealName()
    {
        return realName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    /**
     * The three picture fields hold URL strings, not image data, and their format is not checked
     * here.
     */
    public String getPicBodyUrl()
    {
        return picBodyUrl;
    }

    public void setPicBodyUrl(String picBodyUrl)
    {
        this.picBodyUrl = picBodyUrl;
    }

    /**
     * idCard and telephone are plain Strings, so leading zeros and separators are kept exactly as
     * given.
     */
    public String getIdCard()
    {
        return idCard;
    }

    public void setIdCard(String idCard)
    {
        this.idCard = idCard;
    }

    public String getTelephone()
    {
        return telephone;
    }

    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public String getPicIdBodyUrl()
    {
        return picIdBodyUrl;
    }

    public void setPicIdBodyUrl(String picIdBodyUrl)
    {
        this.picIdBodyUrl = picIdBodyUrl;
    }

    /**
     * The warehouse code is free text here; no lookup or format check is done.
     */
    public String getWarehouseCode()
    {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode)
    {
        this.warehouseCode = warehouseCode;
    }

    public String getPicIdUrl()
    {
        return picIdUrl;
    }

    public void setPicIdUrl(String picIdUrl)
    {
        this.picIdUrl = picIdUrl;
    }

    public String getTbUserId()
    {
        return tbUserId;
    }

    public void setTbUserId(String tbUserId)
    {
        this.tbUserId = tbUserId;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * This class defines no toString, so printing an instance gives Object's default form of class
     * name and hash code.
     */
    private String API_NAME;
    private boolean NEED_ECODE;
    private boolean NEED_SESSION;
    private String VERSION;
    private String deviceId;
    private String deviceType;
    private String idCard;
    private String picBodyUrl;
    private String picIdBodyUrl;
    private String picIdUrl;
    private String realName;
    private String tbUserId;
    private String telephone;
    private String warehouseCode;
}
