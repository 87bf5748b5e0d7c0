/*
 * Serializable bean carrying one demand entry as strings and booleans, held in the lists of
 * DayWarehouseDemandInfo. Every value is stored exactly as set, with no parsing, validation or
 * checks between fields.
 */
package com.garroto.flyingfish.mtop.model.personal;

import java.io.Serializable;

public class DemandInfoDTO implements Serializable {

    private static final long serialVersionUID = 6360040021428685396L;

    /**
     * Time, id and price values are kept as raw strings, and each is null until set. Comparing
     * start with end needs parsing by the caller.
     */
    private String demandInfoId;
    private String start;
    private String end;
    private String remark;
    private String remarkColorType;
    private String deliveryOperatorDemandDOId;
    private String signTime;
    private String leaveTime;
    /**
     * The occupy, leave and sign flags default to false, so an entry that never had them set reads
     * as not occupied, not left and not signed.
     */
    private boolean occupy;
    private boolean leave;

    private boolean sign;
    /**
     * Price is a string too, so a value such as "12.50" keeps its given formatting and is never
     * rounded here.
     */
    private String price;
    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }


    public boolean isLeave() {
        return leave;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getDemandInfoId() {
        return demandInfoId;
    }

    public void setDemandInfoId(String demandInfoId) {
        this.demandInfoId = demandInfoId;
    }

    public String getDeliveryOperatorDemandDOId() {
        return deliveryOperatorDemandDOId;
    }

    public void setDeliveryOperatorDemandDOId(String deliveryOperatorDemandDOId) {
        this.deliveryOperatorDemandDOId = deliveryOperatorDemandDOId;
    }

    public String getRemarkColorType() {
        return remarkColorType;
    }

    public void setRemarkColorType(String remarkColorType) {
        this.remarkColorType = remarkColorType;
    }

    public boolean isOccupy() {
        return occupy;
    }

    public void setOccupy(boolean occupy) {
        this.occupy = occupy;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
