/*
 * Constant strings: an app name and type, plus key names grouped by prefix for history and fresh
 * order details, sign data, location, personal info and timing.
 */
package com.garroto.flyingfish.utils;

public final class StringHelper {
    public final static String app_name                          = "flyfish";
    public final static String app_type                          = "android";

    public final static String address                           = "address";

    public final static String history_detail_order              = "historyOrder";
    public final static String fresh_detail_order                = "freshOrder";
    public final static String fresh_detail_update_sku           = "update_sku";
    public final static String fresh_detail_is_wide_border       = "isWideBorder";

    /**
     * The sign keys are plain snake_case names. Several of them are reused under other prefixes in
     * this class.
     */
    public final static String fresh_detail_sign_lnglat          = "order_lnglat";
    public final static String fresh_detail_sign_remark          = "remark";
    public final static String fresh_detail_sign_order_id        = "order_id";
    public final static String fresh_detail_sign_request_id      = "request_id";
    public final static String fresh_detail_sign_order_time      = "order_time";
    public final static String fresh_detail_sign_status          = "status";

    public final static String poi_name                          = "poi_name";
    public final static String latitude                          = "latitude";
    public final static String longitude                         = "longitude";

    public final static String personal_info_type                = "bussinessType";

    /**
     * Both this and fresh_detail_sign_order_id hold "order_id", so they name the same key and
     * changing one leaves the other unchanged.
     */
    public final static String history_detail_order_id           = "order_id";
    public final static String history_detail_batch_id           = "batch_id";
    public final static String history_detail_status             = "order_status";

    public final static String update_time                       = "updateTime";

    public final static String elapsed_time                      = "elapsedTime";

}
