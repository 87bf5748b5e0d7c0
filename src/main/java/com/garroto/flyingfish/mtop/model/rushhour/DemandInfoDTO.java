/*
 * Serializable record of one demand entry: its two ids, start and end, price, a remark with a
 * colour type, and sign, leave and occupy flags. Every non-flag value is a String, so ids and
 * price arrive as text and callers must convert them. Flags default to false and the Strings to
 * null until set.
 */
package com.garroto.flyingfish.mtop.model.rushhour;

import java.io.Serializable;

public class DemandInfoDTO
    implements Serializable
{

    public DemandInfoDTO()
    {
    }

    /**
     * The flag and signTime are set separately and nothing here keeps them in step, so true may
     * come with a null time.
     */
    public boolean isSign()
    {
        return sign;
    }

    public void setSign(boolean sign)
    {
        this.sign = sign;
    }

    /**
     * The price is text, so "12.50" must be parsed by the caller. Float.parseFloat throws
     * NullPointerException on null and NumberFormatException on non-numeric text.
     */
    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getSignTime()
    {
        return signTime;
    }

    public void setSignTime(String signTime)
    {
        this.signTime = signTime;
    }

    public boolean isLeave()
    {
        return leave;
    }

    public void setLeave(boolean leave)
    {
        this.leave = leave;
    }

    public String getStart()
    {
        return start;
    }

    public void setStart(String start)
    {
        this.start = start;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getLeaveTime()
    {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime)
    {
        this.leaveTime = leaveTime;
    }

    public String getDemandInfoId()
    {
        return demandInfoId;
    }

    public void setDemandInfoId(String demandInfoId)
    {
        this.demandInfoId = demandInfoId;
    }

    /**
     * Held as a String, while the signorleave request takes a long. A value such as "123" needs
     * Long.parseLong before it can be set there.
     */
    public String getDeliveryOperatorDemandDOId()
    {
        return deliveryOperatorDemandDOId;
    }

    public void setDeliveryOperatorDemandDOId(String deliveryOperatorDemandDOId)
    {
        this.deliveryOperatorDemandDOId = deliveryOperatorDemandDOId;
    }

    public String getRemarkColorType()
    {
        return remarkColorType;
    }

    public void setRemarkColorType(String remarkColorType)
    {
        this.remarkColorType = remarkColorType;
    }

    public boolean isOccupy()
    {
        return occupy;
    }

    public void setOccupy(boolean occupy)
    {
        this.occupy = occupy;
    }

    public String getEnd()
    {
        return end;
    }

    public void setEnd(String end)
    {
        this.end = end;
    }


    /**
     * This id must stay fixed while serialized copies still have to load.
     */
    private static final long serialVersionUID = -5280198852877528551L;
    private String deliveryOperatorDemandDOId;
    private String demandInfoId;
    private String end;
    private boolean leave;
    private String leaveTime;
    private boolean occupy;
    private String price;
    private String remark;
    private String remarkColorType;
    private boolean sign;
    private String signTime;
    private String start;
}
