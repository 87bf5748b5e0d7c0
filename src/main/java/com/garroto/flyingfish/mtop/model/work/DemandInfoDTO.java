/*
 * Serializable record of one demand entry with typed values: int ids, a float price, String start,
 * end, remark and times, and sign, leave and occupy flags. Unset numbers read as 0 and 0.0f, flags
 * as false and Strings as null. So an id of 0 cannot be told apart from an id that was never set.
 */
package com.garroto.flyingfish.mtop.model.work;

import java.io.Serializable;

public class DemandInfoDTO
    implements Serializable
{

    public DemandInfoDTO()
    {
    }

    public boolean isSign()
    {
        return sign;
    }

    public void setSign(boolean sign)
    {
        this.sign = sign;
    }

    /**
     * A float keeps about seven significant digits, so 1234567.89 reads back as 1234567.9; keep
     * this in mind before adding prices together.
     */
    public float getPrice()
    {
        return price;
    }

    public void setPrice(float price)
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

    public int getDemandInfoId()
    {
        return demandInfoId;
    }

    public void setDemandInfoId(int demandInfoId)
    {
        this.demandInfoId = demandInfoId;
    }

    /**
     * This int widens to the signorleave request's long setter without a cast or any loss, so 123
     * becomes 123L.
     */
    public int getDeliveryOperatorDemandDOId()
    {
        return deliveryOperatorDemandDOId;
    }

    public void setDeliveryOperatorDemandDOId(int deliveryOperatorDemandDOId)
    {
        this.deliveryOperatorDemandDOId = deliveryOperatorDemandDOId;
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
     * Changing this id makes instances serialized under the old value fail to load.
     */
    private static final long serialVersionUID = -2185595503074834357L;
    private int deliveryOperatorDemandDOId;
    private int demandInfoId;
    private String end;
    private boolean leave;
    private String leaveTime;
    private boolean occupy;
    private float price;
    private String remark;
    private boolean sign;
    private String signTime;
    private String start;
}
