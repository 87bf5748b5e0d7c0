/*
 * Per-screen view type IDs, grouped by the list or page they belong to, with each group numbered
 * from its own starting value. Values repeat across groups (HISTORY_LIST_ORDER, LIST_ORDER and
 * DETAIL_ORDER_NO are all 0), so an ID is only unique within its group and must be read against
 * the group it was taken from.
 */
package com.garroto.flyingfish.common.sticky.constants;

/**
 * <p>
 * ID for ViewTypes, define them here for simple management.
 * </p><br/>
 *
 */
public final class ViewID {
    /**
     * -1 lies below every group's range, so it cannot match any valid view type.
     */
    public static final int INVALID = -1;

    /**
     * HISTORY_LIST_NO_MORE is 2, the value right after the order and decorator rows of the same
     * list.
     */
    public static final int HISTORY_LIST_ORDER = 0;
    public static final int HISTORY_LIST_DECORATOR = 1;
    public static final int HISTORY_LIST_NO_MORE = 2;

    public static final int LIST_ORDER = 0;
    public static final int LIST_DECORATOR = 1;

    /**
     * DETAIL_ORDER_NO takes 0, which pushes DETAIL_ORDER to 1, unlike LIST_ORDER and
     * HISTORY_DETAIL_ORDER, which are both 0.
     */
    public static final int DETAIL_ORDER_NO = 0;
    public static final int DETAIL_ORDER = 1;
    public static final int DETAIL_ORDER_ITEM_FRESH = 2;
    public static final int DETAIL_ORDER_ITEM_FOOD = 3;
    public static final int DETAIL_ORDER_TIPS = 4;

    public static final int HISTORY_DETAIL_ORDER = 0;
    public static final int HISTORY_DETAIL_ORDER_SKU = 1;
    public static final int HISTORY_DETAIL_ORDER_TIPS = 2;

    public static final int LOCATION_LONGITUDE = 0;
    public static final int LOCATION_LATITUDE = 1;
    public static final int LOCATION_DISTANCE = 2;
    public static final int LOCATION_OPERATION = 3;

    public static final int LOCATION_FAILED_POPUP_WINDOW_TITLE = 0;
    public static final int LOCATION_FAILED_POPUP_WINDOW_OPTION = 1;

    /**
     * The eight account rows use the consecutive values 0 to 7.
     */
    public static final int ACCOUNT_PORTRAIT = 0;
    public static final int ACCOUNT_NAME = 1;
    public static final int ACCOUNT_PHONE = 2;
    public static final int ACCOUNT_IDENTITY = 3;
    public static final int ACCOUNT_ALIPAY_BINDING = 4;
    public static final int ACCOUNT_ALIPAY_VERIFY = 5;
    public static final int ACCOUNT_PREFERRED_SHOP = 6;
    public static final int ACCOUNT_PRIVIDER_INFO = 7;

    public static final int CHANGE_PHONE_NUMBER = 0;
    public static final int CHANGE_PHONE_NUMBER_CODE = 1;
    public static final int CHANGE_PHONE_NUMBER_BINDING = 2;

    public static final int BINDING_PHONE_SUCCESS_LOGO = 0;

    public static final int CASH_SUCCESS_LOGO = 0;
    public static final int CASH_SUCCESS_ITEM = 1;

    public static final int CASH_SPECIFIC_ITEM = 0;

    public static final int CASH_WITHDRAW_ACCOUNT = 0;
    public static final int CASH_WITHDRAW = 1;
    public static final int CASH_WITHDRAW_IN_ACTION = 2;

    public static final int CASH_DETAIL_HEADER = 0;
    public static final int CASH_DETAIL_BODY = 1;
    public static final int CASH_DETAIL_NO_MORE = 2;

    /**
     * Setting rows take 0 and 1, and the about-us rows below continue at 2 and 3, so the two
     * groups never share a value if placed in one list.
     */
    public static final int SETTING_ABOUT_US = 0;
    public static final int SETTING_LOGOUT = 1;

    public static final int ABOUT_US_LOGO = 2;
    public static final int ABOUT_US_UPDATE_CHECK = 3;

    // personal page, index start
    public static final int PERSONAL_PAGE_AVATAR = 0;
    /**
     * Values run 0 to 9, then jump to 16 and 17 for account and setting; 10 to 15 are not assigned
     * in this group.
     */
    public static final int PERSONAL_PAGE_HISTORY = 1;
    public static final int PERSONAL_PAGE_QUEUE = 2;
    public static final int PERSONAL_PAGE_WORK_HEADER = 3;
    public static final int PERSONAL_PAGE_WORK_BODY = 4;
    public static final int PERSONAL_PAGE_WORK_BODY_WORK_ITEM = 5;
    public static final int PERSONAL_PAGE_WORK_BODY_NO_WORK = 6;
    public static final int PERSONAL_PAGE_WALLET = 7;
    public static final int PERSONAL_PAGE_PURPOSE_STORE = 8;
    public static final int PERSONAL_PAGE_HISTORY_ORDER = 9;
    public static final int PERSONAL_PAGE_ACCOUNT = 16;
    public static final int PERSONAL_PAGE_SETTING = 17;
    // personal page, index end

    // rushhour, index start
    public static final int RUSH_HOUR_WARE_HOUSE = 0;
    /**
     * RUSH_HOUR_NO_DATA is 3, directly after the last rush hour content row.
     */
    public static final int RUSH_HOUR_DATE = 1;
    public static final int RUSH_HOUR_WORK_TIME = 2;
    public static final int RUSH_HOUR_NO_DATA = 3;
    // rushhour, index end

    public static final int PURPOSE_STORE_NORMAL = 0;

    // pop up window in flying fish service, index start
    public static final int ORDER_OVERLAY = 0;
    // pop up window in flying fish service, index end

    // b2c batch info, index start
    public static final int B2C_BATCH_INFO_CARGO = 0;
    /**
     * B2C_BATCH_INFO_EMPTY is 2, after the cargo and package rows.
     */
    public static final int B2C_BATCH_INFO_PACKAGE = 1;
    public static final int B2C_BATCH_INFO_EMPTY = 2;
    // b2c batch info, index end

    // raw time quantum, index start
    public static final int RAW_SHOP_INFO = 0;
    /**
     * The shop info row is 0 and the time quantum row is 1.
     */
    public static final int RAW_TIME_QUANTUM = 1;
    // raw time quantum, index end

    // service proxy, time tick, index start
    public static final int SERVICE_PROXY_TIME_TICK_SHOW = 0;
    /**
     * The show row is 0 and the operation row is 1.
     */
    public static final int SERVICE_PROXY_TIME_TICK_OPERATION = 1;
    // service proxy, time tick, index end

    // performance, index start
    public static final int PERFORMANCE_BENTO = 0;
    /**
     * The bento, fresh and B2C rows take 0, 1 and 2.
     */
    public static final int PERFORMANCE_FRESH = 1;
    public static final int PERFORMANCE_B2C = 2;
    // performance, index end
}
