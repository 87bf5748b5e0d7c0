/*
 * Holds one cash record whose fields arrive as strings and turns a few of them into display
 * values. setId parses the id into a long. setType looks its code up in the nested Tag enum and,
 * through loadTag, stores a short label and a color int. setAppStatusRemarkColor parses its color
 * string the same way. The tag name and color have only private setters, so they change only when
 * setType runs and stay null and 0 before that; equality and hashing depend on month alone.
 */
package com.garroto.flyingfish.mtop.model.cashspecific;

import com.garroto.flyingfish.utils.Utils;

import java.io.Serializable;

public class CashSpecificInfo implements Serializable {

    private static final long serialVersionUID = -8474236536298276971L;

    /**
     * Set only through setId, which stores 0 when its text is not a valid long.
     */
    private long id;

    private String amount;

    private String capitalNo;

    private String time;

    private String remark;

    private String dateTime;

    private int headerBackground;

    private String month;

    private String alipayAccount;

    private String type;

    /**
     * Color int derived from type by loadTag; 0 until setType is called.
     */
    private int tagColor;

    /**
     * Label chosen by loadTag from type; null until setType is called.
     */
    private String tagName;

    private String date;

    private String createWeek;

    private String appStatusName;

    private int appStatusRemarkColor;

    private String finishDateTime;

    private String typeName;

    public long getId() {
        return id;
    }

    /**
     * Parses the text with Long.parseLong. Null, empty or non-numeric input such as "12a", or a
     * value past Long.MAX_VALUE, is caught and leaves id at 0, which then looks the same as a real
     * id of 0.
     */
    public void setId(String id) {
        long i = 0;
        try {
            i = Long.parseLong(id);
        } catch (Exception e) {
            // unparsable ids fall back to 0
        }
        this.id = i;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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

    public String getFinishDateTime() {
        return finishDateTime;
    }

    public void setFinishDateTime(String finishDateTime) {
        this.finishDateTime = finishDateTime;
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
     * Parses the same fixed color string on every call rather than reading the headerBackground
     * field.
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
     * Storing the raw code and then recomputing the tag keeps tagName and tagColor in step with
     * the most recent type passed here.
     */
    public void setType(String type) {
        this.type = type;
        loadTag(type);
    }

    /**
     * Resolves the code with Tag.convertBy and picks a label and hex color per constant. "3" and
     * "4" share one pair, while "0", null or an unknown code such as "7" yield INVALID, which has
     * no case and lands in the default branch with black. Both tag fields are overwritten on every
     * call.
     */
    private void loadTag(String type) {
        String color, text;
        switch (Tag.convertBy(type)) {
            case ORDER_INCOME:
                color = "#FF8844";
                text = "工";
                break;
            case INSURANCE:
                color = "#6090F5";
                text = "保";
                break;
            case APP_WITHDRAWAL:
            case WEB_WITHDRAWAL:
                color = "#0AB1F2";
                text = "支";
                break;
            case ENCOURAGE:
                color = "#FA5B2C";
                text = "奖";
                break;
            case PUNISH:
                color = "#60D0F5";
                text = "罚";
                break;
            default:
                color = "#000000";
                text = "非法";
                break;
        }
        setTagName(text);
        setTagColor(color);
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
     * Private so the color can only come from loadTag; Utils.parseColorSecure turns the hex string
     * into an int.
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

    public void setAppStatusRemarkColor(String appStatusRemarkColor) {
        this.appStatusRemarkColor = Utils.parseColorSecure(appStatusRemarkColor);
    }

    /**
     * Hashes month alone so it agrees with equals; a null month gives 37 * 17 + 0 = 629.
     */
    @Override
    public int hashCode() {
        final int prime = 37;
        int result = 17;
        result = prime * result + ((month == null) ? 0 : month.hashCode());
        return result;
    }

    /**
     * Records of the same class are equal when they share a non-null month, whatever their other
     * fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CashSpecificInfo other = (CashSpecificInfo) obj;
        // Because null is checked first, a null month never matches, not even another null month,
        // so such a record equals only itself.
        if (month == null || !month.equals(other.month))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "CashDetailInfo{" +
                "id=" + id +
                ", amount='" + amount + '\'' +
                ", capitalNo='" + capitalNo + '\'' +
                ", time='" + time + '\'' +
                ", remark='" + remark + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", headerBackground=" + headerBackground +
                ", month='" + month + '\'' +
                ", alipayAccount='" + alipayAccount + '\'' +
                ", type='" + type + '\'' +
                ", tagColor=" + tagColor +
                ", tagName='" + tagName + '\'' +
                ", date='" + date + '\'' +
                ", createWeek='" + createWeek + '\'' +
                ", appStatusName='" + appStatusName + '\'' +
                ", appStatusRemarkColor=" + appStatusRemarkColor +
                '}';
    }

    /**
     * Pairs each string code with a display name; loadTag switches on the constant and does not
     * read these names.
     */
    public enum Tag {
        INVALID("0", ""),
        ORDER_INCOME("1", "提成收入"),
        INSURANCE("2", "保险"),
        APP_WITHDRAWAL("3", "APP提现"),
        WEB_WITHDRAWAL("4", "线下提现"),
        ENCOURAGE("5", "奖励"),
        PUNISH("6", "处罚");

        private String type, name;

        Tag(String type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Linear search comparing each constant's code to the argument with equals. Null, an
         * unknown code, or one with extra spaces such as " 1" returns INVALID without throwing.
         */
        public static Tag convertBy(String type) {
            for (Tag tag : Tag.values())
                if (tag.type.equals(type))
                    return tag;
            return INVALID;
        }

        public final String getType() {
            return type;
        }

        public final String getName() {
            return name;
        }
    }
}
