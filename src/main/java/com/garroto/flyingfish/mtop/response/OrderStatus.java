/*
 * Maps numeric status codes from the order service to named statuses with display descriptions,
 * covering both delivery states and sign-for outcomes. A static map built once when the class
 * loads serves lookups by int or by numeric string, and any unmatched or unparsable input yields
 * Unknown. toString returns the description, so printing or concatenating a status shows its text.
 */
package com.garroto.flyingfish.mtop.response;

import java.util.HashMap;
import java.util.Map;

public enum OrderStatus {

    ToBeShiped(61, "未配送"),
    Uncanvass(67, "揽件失败"),
    Shiping(62, "配送中"),
    Shiped(63, "配送完成"),
    ShipCanceled(64, "取消配送"),
    Refused(65, "拒收"),
    TimeOutShiped(66, "超时签收"),
    ReSignOrder(69, "再次妥投"),
    OrderCanale(71, "订单取消"),
    SignByCustomer(1, "本人签收"),
    SignByOthers(2, "非本人收货"),
    SignRefused(3, "客户拒收"),
    SignAddressPhoneWrong(4, "联系不上客户"),
    Unknown(-1, "未知状态");

    /**
     * Filled by the static block below, which must stay after this declaration; every code is
     * distinct, so no entry overwrites another.
     */
    private static Map<Integer, OrderStatus> m = new HashMap<Integer, OrderStatus>();
    public int code;
    public String desc;

    static {
        for (OrderStatus type : OrderStatus.values()) {
            m.put(type.code, type);
        }
    }

    private OrderStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static OrderStatus getOrderStatusByCode(int code) {
        OrderStatus ret = m.get(code);
        if (null == ret) {
            return Unknown;
        }
        return ret;
    }

    /**
     * Integer.parseInt throws on null, empty or non-numeric input, and each such case returns
     * Unknown, as does a valid number with no matching constant.
     */
    public static OrderStatus getOrderStatusByCode(String code) {
        try {
            int ncode = Integer.parseInt(code);
            return getOrderStatusByCode(ncode);
        } catch (Exception ignore) {
            return Unknown;
        }
    }

    @Override
    public final String toString() {
        return desc;
    }
}
