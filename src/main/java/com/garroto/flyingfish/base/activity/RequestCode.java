/*
 * Enumerates integer request codes and converts a raw int back to its constant, falling back to
 * INVALID for an unknown value.
 */
package com.garroto.flyingfish.base.activity;

public enum RequestCode {
    INVALID(-1),

    /**
     * 订单列表，请求GPS权限
     */
    MAIN_ORDER_LIST_LOCATION_FAILED(0),

    /**
     * 订单详情，UI刷新
     */
    MAIN_ORDER_DETAIL_REFRESH_UI(1),

    /**
     * 订单详情，跳转到签收或失败订单页
     */
    MAIN_ORDER_DETAIL_SIGN_OR_FAIL_ORDER(2),

    /**
     * 订单详情，处理订单时间过期
     */
    MAIN_ORDER_DETAIL_TIME_EXPIRED(3),

    /**
     * 订单详情，请求GPS权限
     */
    MAIN_ORDER_DETAIL_LOCATION_FAILED(4),

    /**
     * 自动扫码
     */
    AUTO_SCAN(5),

    /**
     * 手动扫码
     */
    MANUAL_SCAN(6),

    /**
     * 我的工作站，变更所属门店
     */
    CHANGE_PREFERRED_SHOP(7),

    /**
     * 导航到我的工作站
     */
    NAV_MY_WORK(8),

    /**
     * 采购，导航到门店选择
     */
    NAV_PURPOSE_STORE(9),

    /**
     * 更换所属门店
     */
    PREFERRED_SHOP(10),

    /**
     * 拍照
     */
    REQ_TAKE_PICTURE(7459),

    /**
     * 裁剪
     */
    PHOTO_CROP(11);

    /**
     * All values are distinct, including the out-of-sequence 7459, so each int matches at most one
     * constant.
     */
    private int val;

    /**
     * Linear search over values(): convert(7459) returns REQ_TAKE_PICTURE, while convert(12) finds
     * no match and returns INVALID, as convert(-1) does through INVALID's own value.
     */
    public static RequestCode convert(int val) {
        for (RequestCode i : values()) {
            if (val == i.val) {
                return i;
            }
        }
        return INVALID;
    }

    RequestCode(int val) {
        this.val = val;
    }

    public final int getVal() {
        return val;
    }
}
