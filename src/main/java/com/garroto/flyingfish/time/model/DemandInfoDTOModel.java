/*
 * Holds one bookable time slot parsed from a JSON object, plus a local selection flag that the
 * JSON never sets. parse copies each value through its setter and tags the model type 3, which the
 * adapter maps to the slot content row. The other accessors only read and write single fields, so
 * a view holder can flip check without touching the other values.
 */
package com.garroto.flyingfish.time.model;

import org.json.JSONObject;

public class DemandInfoDTOModel extends BaseTimeModel {
    private long demandInfoId;  //需求ID
    private String start;   //需求开始时间
    private String end;     //需求结束时间,
    private String price; //价格
    /**
     * These start as empty strings, but parse overwrites them with whatever optString returns.
     */
    private String remark = "";
    private String remarkColorType = "";
    private boolean check = false;  //是否被选中
    private boolean leave;  // 是否请假 false 否 true 是
    private boolean sign;  // 是否签到 false 否 true 是
    private boolean occupy; // 是否锁定 false 否 true 是
    private long deliveryOperatorDemandDOId;    // 对应操作者详细ID

    private String signTime; // 签到时间
    private String leaveTime; // 签离时间

    @Override
    public void parse(JSONObject jsonObject) {
        // The opt getters do not throw on a missing key: absent numbers become 0, absent strings
        // become empty and absent booleans become false, so a sparse slot object still parses.
        setDemandInfoId(jsonObject.optLong("demandInfoId"));
        setStart(jsonObject.optString("start"));
        setEnd(jsonObject.optString("end"));
        setPrice(jsonObject.optString("price"));
        setRemark(jsonObject.optString("remark"));
        setRemarkColorType(jsonObject.optString("remarkColorType"));
        // Cleared here whatever the JSON holds, so every freshly parsed slot starts unselected.
        setCheck(false);
        setSign(jsonObject.optBoolean("sign"));
        setLeave(jsonObject.optBoolean("leave"));
        setOccupy(jsonObject.optBoolean("occupy"));
        setLeaveTime(jsonObject.optString("leaveTime"));
        setSignTime(jsonObject.optString("signTime"));
        setDeliveryOperatorDemandDOId(jsonObject.optLong("deliveryOperatorDemandDOId"));
        // Type 3 is what getItemViewType returns for this row, so the adapter inflates the content
        // layout and a GetWorkTimeContentViewHolder for it.
        setType(3);
    }

    public long getDemandInfoId() {
        return demandInfoId;
    }

    public void setDemandInfoId(long demandInfoId) {
        this.demandInfoId = demandInfoId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkColorType() {
        return remarkColorType;
    }

    public void setRemarkColorType(String remarkColorType) {
        this.remarkColorType = remarkColorType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isLeave() {
        return leave;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }

    public boolean isOccupy() {
        return occupy;
    }

    public void setOccupy(boolean occupy) {
        this.occupy = occupy;
    }

    public long getDeliveryOperatorDemandDOId() {
        return deliveryOperatorDemandDOId;
    }

    public void setDeliveryOperatorDemandDOId(long deliveryOperatorDemandDOId) {
        this.deliveryOperatorDemandDOId = deliveryOperatorDemandDOId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
