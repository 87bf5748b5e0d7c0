/*
 * Serializable row model for the cash-detail list: one income or payout entry from the server plus
 * display values derived from it. Several setters take strings and convert them: the id is parsed
 * to a long, colours go through Utils.parseColorSecure, and the withdraw flag goes through
 * Utils.parseBooleanSecure. The type code is resolved by setType into a Tag, and loadTag fills in
 * the matching one-character label and colour at the same time. Equality and hashing use only the
 * date, so entries on the same date compare equal.
 */
package com.garroto.flyingfish.mtop.model.cashdetail;

import com.garroto.flyingfish.utils.Utils;

import java.io.Serializable;

public class CashDetailInfo implements Serializable {

    private static final long serialVersionUID = 3590211760239214774L;
    private long incomePayDetailId;    // 提成ID，也是条目的唯一标识
    private String amount;         // 金额
    private String capitalNo;      // 资金编号
    private String time;           // 时间
    private String remark;         // 备注
    private String dateTime;       // 日期时分
    /**
     * getHeaderBackground does not return this field; toString prints it as stored.
     */
    private int headerBackground;  // 头部的颜色
    private String month;          // 月份
    private String alipayAccount;  // 支付平台账号

    /**
     * tagType, tagColor and tagName are always written together, by setType through loadTag.
     */
    private Tag tagType;         // 标签
    private int tagColor;    // 标签颜色
    private String tagName;        // 标签名称
    private String date;           // 日期
    private String createWeek;     // 添加条目周几
    private String appStatusName;  // 认证状态
    private int appStatusRemarkColor;  // 认证状态颜色

    private String noMore;          // 是否显示"没有更多记录"

    private boolean withdrawSuccess;             // 提现是否成功

    /**
     * 标签
     */
    public static enum Tag {
        /**
         * Fallback returned by convertBy for any code that matches no other constant.
         */
        INVALID("0", ""),
        /* 订单收入 */
        ORDER_INCOME("1", "提成收入"),

        /* 保险 */
        INSURANCE("2", "保险"),

        /* APP提现 */
        APP_WITHDRAWAL("3", "APP提现"),

        /* 线下提现 */
        WEB_WITHDRAWAL("4", "线下提现"),

        /* 奖励 */
        ENCOURAGE("5", "奖励"),

        /* 处罚 */
        PUNISH("6", "处罚");

        private String type;
        private String name;

        private Tag(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public final String getType() {
            return type;
        }

        public final String getName() {
            return name;
        }

        /**
         * Linear scan comparing each constant's code with the argument; "5" gives ENCOURAGE, while
         * "9" or null gives INVALID, because equals is called on the constant's code.
         */
        public static Tag convertBy(String type) {
            for (Tag tag : values()) {
                if (tag.type.equals(type))
                    return tag;
            }
            return INVALID;
        }
    }


    public long getIncomePayDetailId() {
    	return incomePayDetailId;
    }
	
    /**
     * Takes a string; a parse failure such as null or "abc" stores 0, and "1024" stores 1024.
     */
    public void setIncomePayDetailId(String incomePayDetailId) {
    	long id = 0;
    	try{
    		id = Long.parseLong(incomePayDetailId);
    	}catch (Exception e){
    	}
    	this.incomePayDetailId = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCapitalNo() {
        return capitalNo;
    }

    public void setCapitalNo(String capitalNo) {
        this.capitalNo = capitalNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Returns the colour parsed from a fixed hex string on every call, whatever the
     * headerBackground field holds.
     */
    public int getHeaderBackground() {
        return Utils.parseColorSecure("#00AAF4");
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    /**
     * Entry point for the server's type code; it sets the tag and, through loadTag, the tag name
     * and colour.
     */
    public void setType(String type) {
        this.tagType = loadTag(type);
    }

    public Tag getTagType() {
        return tagType;
    }

    /**
     * Maps the tag to a one-character label and a hex colour, then stores both as a side effect
     * before returning the tag. For example, "6" becomes PUNISH, gets the label 罚 and stores
     * #60D0F5 as an int; INVALID falls to the default label and black.
     */
    private Tag loadTag(String type) {
        Tag tag = Tag.convertBy(type);
        String tagName;
        String tagColor;
        switch (tag) {
            case ORDER_INCOME:
                tagName = "收";
                tagColor = "#FF8844";
                break;
            case INSURANCE:
                tagName = "保";
                tagColor = "#6090F5";
                break;
            case APP_WITHDRAWAL:
                tagName = "支";
                tagColor = "#0AB1F2";
                break;
            case WEB_WITHDRAWAL:
                tagName = "现";
                tagColor = "#5DA5F3";
                break;
            case ENCOURAGE:
                tagName = "奖";
                tagColor = "#FA5B2C";
                break;
            case PUNISH:
                tagName = "罚";
                tagColor = "#60D0F5";
                break;
            default:
                tagName = "无";
                tagColor = "#000000";
                break;
        }
        setTagName(tagName);
        setTagColor(tagColor);
        return tag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTagColor() {
        return tagColor;
    }

    /**
     * Private, so a tag colour can only be set through loadTag; the hex string is stored as the
     * int that Utils.parseColorSecure produces.
     */
    private void setTagColor(String tagColor) {
        this.tagColor = Utils.parseColorSecure(tagColor);
    }

    public String getTagName() {
        return tagName;
    }

    private void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getCreateWeek() {
        return createWeek;
    }

    public void setCreateWeek(String createWeek) {
        this.createWeek = createWeek;
    }

    public String getAppStatusName() {
        return appStatusName;
    }

    public void setAppStatusName(String appStatusName) {
        this.appStatusName = appStatusName;
    }

    public int getAppStatusRemarkColor() {
        return appStatusRemarkColor;
    }

    /**
     * Takes a hex string and stores the parsed int colour, the same way as the tag colour.
     */
    public void setAppStatusRemarkColor(String appStatusRemarkColor) {
        this.appStatusRemarkColor = Utils.parseColorSecure(appStatusRemarkColor);
    }

    public String getNoMore() {
        return noMore;
    }

    public void setNoMore(String noMore) {
        this.noMore = noMore;
    }

    public boolean getWithdrawSuccess()
    {
        return withdrawSuccess;
    }

    /**
     * Takes a string and stores the result of Utils.parseBooleanSecure.
     */
    public void setWithdrawSuccess(String is)
    {
        this.withdrawSuccess = Utils.parseBooleanSecure(is);
    }

    /**
     * Hashes only the date, which keeps it consistent with equals; a null date gives 37*17+0 =
     * 629.
     */
    @Override
    public int hashCode() {
        final int prime = 37;
        int result = 17;
        result = prime * result + ((date == null) ? 0 : date.hashCode());
        return result;
    }

    /**
     * Two different instances are equal when their dates match, whatever their ids or amounts; the
     * identity check comes first, so an entry is still equal to itself even when its date is null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CashDetailInfo other = (CashDetailInfo) obj;
        // entries without a date never equal another instance
        if (date == null)
            return false;
        return date.equals(other.date);
    }

    @Override
    public String toString() {
        // withdrawSuccess is not printed, and headerBackground shows the raw field value rather
        // than the getter's colour.
        return "CashDetailInfo{" +
                "incomePayDetailId=" + incomePayDetailId +
                ", amount='" + amount + '\'' +
                ", capitalNo='" + capitalNo + '\'' +
                ", time='" + time + '\'' +
                ", remark='" + remark + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", headerBackground=" + headerBackground +
                ", month='" + month + '\'' +
                ", alipayAccount='" + alipayAccount + '\'' +
                ", tagType=" + tagType +
                ", tagColor=" + tagColor +
                ", tagName='" + tagName + '\'' +
                ", date='" + date + '\'' +
                ", createWeek='" + createWeek + '\'' +
                ", appStatusName='" + appStatusName + '\'' +
                ", appStatusRemarkColor=" + appStatusRemarkColor +
                ", noMore='" + noMore + '\'' +
                '}';
    }
}
