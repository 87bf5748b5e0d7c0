/*
 * Holds one order as sent by the order service, with its delivery point (Poi) and its goods lines
 * (Sku, and Remark, which extends Sku), and derives display flags and text from them. Most
 * status-like fields are kept as strings and become booleans only when read, by checking whether
 * Utils.parseIntSecure reads them as 1. The business type and sales channel are turned into enums
 * once, inside their setters, so the is...Order and isEleme checks compare enum constants. Sku
 * builds styled quantity lines showing the picked amount, the ordered amount when stock ran out,
 * and any price difference.
 */
package com.garroto.flyingfish.mtop.response;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.garroto.flyingfish.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The order-level stock_out, storage_mode and is_diff fields share names with the per-Sku fields
 * but are read separately; nothing here derives one from the other.
 */
public class OrderModel implements Serializable {

    /**
     * Delivery point of the order; latitude and longitude arrive as strings and are parsed only by
     * getPoiLatitude and getPoiLongitude on the outer class.
     */
    public static class Poi implements Serializable {
        private static final long serialVersionUID = 3457098538834598123L;

        private String poi_name;
        private String address;
        private String latitude;
        private String longitude;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPoi_name() {
            return poi_name;
        }

        public void setPoi_name(String poi_name) {
            this.poi_name = poi_name;
        }
    }

    /**
     * One goods line of an order. Quantities are held twice, in the buy unit (sku_count,
     * sku_pick_count) and in the stock unit (sku_count_stock, sku_pick_count_stock); the describe
     * methods show the stock-unit figure only when the two unit strings differ.
     */
    public static class Sku implements Serializable {
        private static final long serialVersionUID = 5865652172739415642L;

        private int id;
        private String sku_name;
        private String sku_tag;
        private String sub_order_id;
        private String status;
        private String diff_fee;
        private String is_diff;

        private String sku_count;

        private String buy_unit;//购买单位
        private String sku_count_stock;
        private String sku_pick_count;//实际拣货数量
        private String sku_pick_count_stock;
        private ArrayList<String> sku_barcodes;
        private String stock_unit;//实物单位
        private String service;
        private String stock_out;
        private String storage_mode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public String getSku_tag() {
            return sku_tag;
        }

        public void setSku_tag(String sku_tag) {
            this.sku_tag = sku_tag;
        }

        public String getSub_order_id() {
            return sub_order_id;
        }

        public void setSub_order_id(String sub_order_id) {
            this.sub_order_id = sub_order_id;
        }

        public String getSku_count() {
            return sku_count;
        }

        public void setSku_count(String sku_count) {
            this.sku_count = sku_count;
        }

        public String getSku_count_stock() {
            return sku_count_stock;
        }

        public void setSku_count_stock(String sku_count_stock) {
            this.sku_count_stock = sku_count_stock;
        }

        public String getSku_pick_count() {
            return sku_pick_count;
        }

        public void setSku_pick_count(String sku_pick_count) {
            this.sku_pick_count = sku_pick_count;
        }

        public String getSku_pick_count_stock() {
            return sku_pick_count_stock;
        }

        public void setSku_pick_count_stock(String sku_pick_count_stock) {
            this.sku_pick_count_stock = sku_pick_count_stock;
        }

        public String getBuy_unit() {
            return buy_unit;
        }

        public void setBuy_unit(String buy_unit) {
            this.buy_unit = buy_unit;
        }

        public ArrayList<String> getSku_barcodes() {
            return sku_barcodes;
        }

        public void setSku_barcodes(ArrayList<String> sku_barcodes) {
            this.sku_barcodes = sku_barcodes;
        }

        public String getStock_unit() {
            return stock_unit;
        }

        public void setStock_unit(String stock_unit) {
            this.stock_unit = stock_unit;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getStock_out() {
            return stock_out;
        }

        public void setStock_out(String stock_out) {
            this.stock_out = stock_out;
        }

        public String getStorage_mode() {
            return storage_mode;
        }

        public void setStorage_mode(String storage_mode) {
            this.storage_mode = storage_mode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDiff_fee() {
            return diff_fee;
        }

        public void setDiff_fee(String diff_fee) {
            this.diff_fee = diff_fee;
        }

        public String getIs_diff() {
            return is_diff;
        }

        public void setIs_diff(String is_diff) {
            this.is_diff = is_diff;
        }

        /**
         * True only when Utils.parseIntSecure reads storage_mode as 1; the order-level isHotOrder
         * applies the same test to the order's own storage_mode.
         */
        public boolean isHotSku() {
            return 1 == Utils.parseIntSecure(storage_mode);
        }

        /**
         * Wraps a non-empty service in parentheses, so "chilled" becomes "(chilled)"; null or
         * empty gives "" so the result can be appended without a check.
         */
        public String getFreshService() {
            return !TextUtils.isEmpty(service) ? "(" + service + ")" : "";
        }

        /**
         * Converts a price in fen to yuan by float division by 100, without using any field of
         * this Sku: "250" gives "2.5", "100" gives "1.0", and null or empty gives "0". No currency
         * unit is added; the describe methods append it themselves.
         */
        public String getNormalPriceWithSign(String fenPrice) {
            String yuanPrice = "0";
            if (!TextUtils.isEmpty(fenPrice)) {
                yuanPrice = "" + (Utils.parseFloatSecure(fenPrice) / 100);
            }
            return yuanPrice;
        }

        /**
         * Returns "" instead of null so the name can be shown or concatenated without a null
         * check.
         */
        public String getSkuName() {
            return !TextUtils.isEmpty(sku_name) ? sku_name : "";
        }

        /**
         * Appends the portion suffix to the raw count, so "3" becomes "3份"; a null or empty count
         * gives "" rather than a bare suffix.
         */
        public String getFoodSkuCount() {
            return !TextUtils.isEmpty(sku_count) ? sku_count + "份" : "";
        }

        /**
         * Builds up to three parts: the picked amount; then, when stock_out reads as 1, ", " and
         * the ordered amount; then, when is_diff reads as 1, ", " and the price difference.
         * Example with buy_unit "box", stock_unit "kg", picks 2 and 10, counts 3 and 15, diff_fee
         * "250": "2box10kg, 3box15kg, 补差2.5元". The picked part is gray, the ordered part red and
         * struck through, the fee part gray. buy_unit must be non-null because equals is called on
         * it.
         */
        public Spanned getFreshSkuCountDescribe() {
            String skuCount = "";
            String illustrativeCount = "";
            String skuFeeDesc = "";

            // Units are compared as strings; when they match only the buy-unit figure is shown, so
            // "2" and "box" give "2box" instead of repeating the same unit.
            if (buy_unit.equals(stock_unit)) {
                skuCount += sku_pick_count + buy_unit;
            } else {
                skuCount += sku_pick_count + buy_unit + sku_pick_count_stock + stock_unit;
            }

            // The ordered amount is added only when the line is marked out of stock, so a normal
            // line shows just what was picked.
            if (Utils.parseIntSecure(stock_out) == 1) {
                illustrativeCount += ", ";
                if (buy_unit.equals(stock_unit)) {
                    illustrativeCount += sku_count + buy_unit;
                } else {
                    illustrativeCount += sku_count + buy_unit + sku_count_stock + stock_unit;
                }
            }
            // diff_fee is taken in fen and shown in yuan through getNormalPriceWithSign, so "250"
            // becomes "补差2.5元".
            if (Utils.parseIntSecure(is_diff) == 1) {
                skuFeeDesc += ", ";
                skuFeeDesc += "补差" + getNormalPriceWithSign(diff_fee) + "元";
            }

            // The span offsets below come from the lengths of the three parts, so each part must
            // be complete before this point; changing a separator's length means moving these
            // offsets too.
            SpannableString ss = new SpannableString(skuCount + illustrativeCount + skuFeeDesc);
            ss.setSpan(new ForegroundColorSpan(0xFF999999), 0, skuCount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The first character of illustrativeCount, the comma, stays gray; from one character
            // later (the space and the ordered amount) the text is red and struck through. With
            // "2box10kg" (length 8) and ", 3box15kg" (length 10), the comma is [8,9) and the red
            // struck range is [9,18).
            if (!TextUtils.isEmpty(illustrativeCount)) {
                ss.setSpan(new ForegroundColorSpan(0xFF999999), skuCount.length(),
                    skuCount.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0xFFD0021B), skuCount.length() + 1,
                    skuCount.length() + illustrativeCount.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StrikethroughSpan(), skuCount.length() + 1,
                    skuCount.length() + illustrativeCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The fee part starts right after skuCount and illustrativeCount, so its offsets stay
            // correct whether or not the ordered amount was added; its comma and its text get two
            // separate spans of the same gray.
            if (!TextUtils.isEmpty(skuFeeDesc)) {
                ss.setSpan(new ForegroundColorSpan(0xFF999999),
                    skuCount.length() + illustrativeCount.length(),
                    skuCount.length() + illustrativeCount.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0xFF999999),
                    skuCount.length() + illustrativeCount.length() + 1,
                    skuCount.length() + skuFeeDesc.length() + illustrativeCount.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return ss;
        }

        /**
         * Produces the same text as getFreshSkuCountDescribe, but the whole string is gray and
         * only the ordered amount is struck through; the fee part is never struck. buy_unit must
         * likewise be non-null.
         */
        public Spanned getGrayFreshCountDescribe() {
            String skuCount = "";
            String illustrativeCount = "";
            String skuFeeDesc = "";

            if (buy_unit.equals(stock_unit)) {
                skuCount += sku_pick_count + buy_unit;
            } else {
                skuCount += sku_pick_count + buy_unit + sku_pick_count_stock + stock_unit;
            }

            if (Utils.parseIntSecure(stock_out) == 1) {
                illustrativeCount += ", ";
                if (buy_unit.equals(stock_unit)) {
                    illustrativeCount += sku_count + buy_unit;
                } else {
                    illustrativeCount += sku_count + buy_unit + sku_count_stock + stock_unit;
                }
            }
            if (Utils.parseIntSecure(is_diff) == 1) {
                skuFeeDesc += ", ";
                skuFeeDesc += "补差" + getNormalPriceWithSign(diff_fee) + "元";
            }

            SpannableString ss = new SpannableString(skuCount + illustrativeCount + skuFeeDesc);
            ss.setSpan(new ForegroundColorSpan(0xFF999999), 0, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The strikethrough starts one character past skuCount, so the comma is not struck but
            // the following space is.
            if (!TextUtils.isEmpty(illustrativeCount)) {
                ss.setSpan(new StrikethroughSpan(), skuCount.length() + 1,
                    skuCount.length() + illustrativeCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }

    }

    /**
     * A Sku with a free-text remark and its own splitted_order string; unlike the outer class it
     * has no isSplitOrder helper, so callers read the raw string.
     */
    public static class Remark extends Sku {
        private static final long serialVersionUID = 6494594295766377026L;

        private String remark;
        private String splitted_order;

        public String getSplitted_order() {
            return splitted_order;
        }

        public void setSplitted_order(String splitted_order) {
            this.splitted_order = splitted_order;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }

    private String order_id;
    private String order_status;
    private String urge_count;

    /**
     * Business type codes as sent by the server, matched by exact string comparison.
     */
    public enum OrderType {

        FOOD("1"), FRESH("2"), B2C("3");
        private String val;

        OrderType(String val) {
            this.val = val;
        }

        /**
         * Linear scan over the three constants; null or any unmatched string, including one with
         * extra spaces, returns FRESH, so an order always has a type once setBusiness_type has
         * run.
         */
        public static OrderType convert(String val) {
            for (OrderType type : OrderType.values()) {
                if (type.val.equals(val)) {
                    return type;
                }
            }
            return FRESH;
        }
    }

    /**
     * Sales channel codes from the server; convert falls back to DEFAULTY ("0") for null or
     * unmatched values, so "0" and an unknown code cannot be told apart afterwards.
     */
    public enum Channel {
        DEFAULTY("0"), TAODIANDIAN("11"), MEITUAN("12"), ELEME("13"), BAIDU("14"), WEIXIN("15"), TAOBAO(
            "16"), TAOXIANDA("17");

        private String val;

        Channel(String val) {
            this.val = val;
        }

        public static Channel convert(String val) {
            for (Channel ch : Channel.values()) {
                if (ch.val.equals(val)) {
                    return ch;
                }
            }
            return DEFAULTY;
        }
    }

    /**
     * Null until setBusiness_type is called; while null, isFoodOrder, isFreshOrder and isB2COrder
     * all return false.
     */
    private OrderType business_type;
    /**
     * Null until setSalesChannel is called; while null, isEleme returns false.
     */
    private Channel salesChannel;
    private String order_type;
    private int arrive_status;

    private String order_remark;
    private String contact_name;
    private String contact_tel;
    private Poi poi;
    private String order_time;
    private String order_expire;
    private String order_count;
    private String real_arrive_time;
    private String sign_option;
    private String sign_remark;
    private String custom_serv_remark; //客服备注

    private List<Sku> skus;

    /**
     * large order
     */
    private String large_order;

    /**
     * splitted order
     */
    private String splitted_order;

    private String stock_out;
    /**
     * hot order
     */
    private String storage_mode;
    private String is_diff;

    /**
     * Compared against fixed codes by isEnterpriseOrder (101) and isRushSendOrder (3); any other
     * value makes both false.
     */
    private int order_arrive_type;

    private String warehouseCode;

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getOrder_arrive_type() {
        return order_arrive_type;
    }

    public void setOrder_arrive_type(int order_arrive_type) {
        this.order_arrive_type = order_arrive_type;
    }

    public int getArrive_status() {
        return arrive_status;
    }

    public void setArrive_status(int arrive_status) {
        this.arrive_status = arrive_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_expire() {
        return order_expire;
    }

    public void setOrder_expire(String order_expire) {
        this.order_expire = order_expire;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getCustom_serv_remark() {
        return custom_serv_remark;
    }

    public void setCustom_serv_remark(String custom_serv_remark) {
        this.custom_serv_remark = custom_serv_remark;
    }

    public String getUrge_count() {
        return urge_count;
    }

    public void setUrge_count(String urge_count) {
        this.urge_count = urge_count;
    }

    public String getReal_arrive_time() {
        return real_arrive_time;
    }

    public void setReal_arrive_time(String real_arrive_time) {
        this.real_arrive_time = real_arrive_time;
    }

    public String getSign_option() {
        return sign_option;
    }

    public void setSign_option(String sign_option) {
        this.sign_option = sign_option;
    }

    public String getSign_remark() {
        return sign_remark;
    }

    public void setSign_remark(String sign_remark) {
        this.sign_remark = sign_remark;
    }

    public OrderType getBusiness_type() {
        return business_type;
    }

    /**
     * The setter takes the raw server string while the getter returns the enum, so the two types
     * differ; the FRESH fallback of OrderType.convert applies here.
     */
    public void setBusiness_type(String business_type) {
        this.business_type = OrderType.convert(business_type);
    }

    public Channel getSalesChannel() {
        return salesChannel;
    }

    /**
     * Same pattern as setBusiness_type; unmatched strings become DEFAULTY.
     */
    public void setSalesChannel(String salesChannel) {
        this.salesChannel = Channel.convert(salesChannel);
    }

    public String getLarge_order() {
        return large_order;
    }

    public void setLarge_order(String large_order) {
        this.large_order = large_order;
    }

    public String getSplitted_order() {
        return splitted_order;
    }

    public void setSplitted_order(String splitted_order) {
        this.splitted_order = splitted_order;
    }

    public String getStock_out() {
        return stock_out;
    }

    public void setStock_out(String stock_out) {
        this.stock_out = stock_out;
    }

    public String getStorage_mode() {
        return storage_mode;
    }

    public void setStorage_mode(String storage_mode) {
        this.storage_mode = storage_mode;
    }

    public String getIs_diff() {
        return is_diff;
    }

    public void setIs_diff(String is_diff) {
        this.is_diff = is_diff;
    }

    /**
     * Each of these string flag helpers is true only when Utils.parseIntSecure reads the field as
     * 1; any other number, including 2, counts as false.
     */
    public boolean isOrderStockOut() {
        return 1 == Utils.parseIntSecure(stock_out);
    }

    public boolean isBigOrder() {
        return 1 == Utils.parseIntSecure(large_order);
    }

    /**
     * Unlike the string flags, any non-zero arrive_status counts as arrived, negative values
     * included.
     */
    public boolean isArrived() {
        return arrive_status != 0;
    }

    public boolean isHotOrder() {
        return 1 == Utils.parseIntSecure(storage_mode);
    }

    public boolean isEnterpriseOrder() {
        return 101 == order_arrive_type;
    }

    public boolean isRushSendOrder() {
        return 3 == order_arrive_type;
    }

    public boolean isSplitOrder() {
        return 1 == Utils.parseIntSecure(splitted_order);
    }

    /**
     * Sums each Sku's sku_count as parsed by Utils.parseIntSecure; a null list gives 0. Example:
     * counts "2", "3" and "1" give 6. List elements must be non-null because getSku_count is
     * called on each.
     */
    public int getSkuCount() {
        int temp = 0;
        if (skus != null) {
            for (Sku sku : skus) {
                temp += Utils.parseIntSecure(sku.getSku_count());
            }
        }
        return temp;
    }

    /**
     * Returns 0 when there is no Poi or the latitude string is null or empty, so this 0 cannot be
     * told apart from a real point on the equator; otherwise the string goes through
     * Utils.parseDoubleSecure.
     */
    public double getPoiLatitude() {
        double lat = 0;
        if (poi != null && !TextUtils.isEmpty(poi.getLatitude())) {
            lat = Utils.parseDoubleSecure(poi.getLatitude());
        }
        return lat;
    }

    /**
     * Same rules as getPoiLatitude, applied to the longitude string.
     */
    public double getPoiLongitude() {
        double lon = 0;
        if (poi != null && !TextUtils.isEmpty(poi.getLongitude())) {
            lon = Utils.parseDoubleSecure(poi.getLongitude());
        }
        return lon;
    }

    /**
     * These compare against the enum set by setBusiness_type, so an order whose type code was
     * missing or unknown still counts as fresh once the setter has run.
     */
    public boolean isFoodOrder() {
        return OrderType.FOOD == business_type;
    }

    public boolean isFreshOrder() {
        return OrderType.FRESH == business_type;
    }

    public boolean isB2COrder() {
        return OrderType.B2C == business_type;
    }

    public boolean isEleme() {
        return Channel.ELEME == salesChannel;
    }

}
