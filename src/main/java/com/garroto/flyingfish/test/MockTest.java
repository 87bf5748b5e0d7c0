/*
 * Holds fixed JSON text shaped as a paged response: a "ret" array of batches, each with an
 * "orders" array of orders, each with a "skus" array, plus "package_ids" per batch and a top-level
 * "server_time". Three page strings and one empty page sit in static fields, and getHisByPage maps
 * a zero-based index onto them, so repeated calls walk three filled pages and then reach an empty
 * "ret". Two further private methods each return a single larger response whose records carry
 * extra keys the page strings lack. No parsing happens here; callers receive raw strings and must
 * parse them.
 */
package com.garroto.flyingfish.test;

/**
 * All members are static, so nothing in the class depends on an instance; the class is final and
 * declares no constructor, so the compiler supplies a default one. The public page fields are not
 * final, which means any code can reassign them and so change what getHisByPage hands back
 * afterward.
 */
public final class MockTest {

    /**
     * First page: one batch with batch_id "1" holding orders "1", "2" and "3", with 4, 8 and 8 sku
     * entries, so 20 skus in all. Every scalar is a JSON string, numbers included, so a reader
     * must parse "1.1" in sku_count_stock as a decimal and "1" in sku_count as an integer. Every
     * sku entry on this page shares one sub_order_id value, so that field can't serve as a unique
     * key here. The batch object opens "orders" and then, after that array closes, lists
     * "package_ids"; the indentation drifts but the nesting is valid JSON.
     */
    public static String page1 = "{\n" +
            "    \"ret\": [\n" +
            "        {\n" +
            "            \"batch_id\": \"1\",\n" +
            "            \"batch_state\": \"3\",\n" +
            "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
            "            \"business_type\": \"1\",\n" +
            "            \"orders\": [\n" +
            "        {\n" +
            "            \"order_id\": \"1\",\n" +
            "            \"order_type\": \"1\",\n" +
            "            \"order_status\": \"65\",\n" +
            "            \"business_type\": \"2\",\n" +
            "            \"stock_out\": \"0\",\n" +
            "            \"large_order\": \"2\",\n" +
            "            \"storage_mode\": \"0\",\n" +
            "            \"splitted_order\": \"0\",\n" +
            "            \"sign_remark\": \"page111\",\n" +
            "            \"sign_option\": \"3\",\n" +
            "            \"poi\": {\n" +
            "                \"address\": \"张江高科[地铁站]001\",\n" +
            "                \"latitude\": \"0.001\",\n" +
            "                \"longitude\": \"0.02\",\n" +
            "                \"poi_name\": \"潘水(地铁站)\"\n" +
            "            },\n" +
            "            \"contact_name\": \"tester111\",\n" +
            "            \"contact_tel\": \"13800000000\",\n" +
            "            \"order_time\": \"2015-11-13 17:13:05\",\n" +
            "            \"order_expire\": \"2015-11-14 09:30:00\",\n" +
            "            \"order_count\": \"1\",\n" +
            "            \"skus\": [\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"order_remark\": \"123gaskjdhfhkjsdahfjkhsdakjfsdafhsdakhjkasdh\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"order_id\": \"2\",\n" +
            "            \"order_type\": \"1\",\n" +
            "            \"order_status\": \"65\",\n" +
            "            \"business_type\": \"1\",\n" +
            "            \"stock_out\": \"0\",\n" +
            "            \"large_order\": \"2\",\n" +
            "            \"storage_mode\": \"0\",\n" +
            "            \"splitted_order\": \"0\",\n" +
            "            \"sign_remark\": \"page111\",\n" +
            "            \"sign_option\": \"3\",\n" +
            "            \"poi\": {\n" +
            "                \"address\": \"张江高科[地铁站]001\",\n" +
            "                \"latitude\": \"0.001\",\n" +
            "                \"longitude\": \"0.02\",\n" +
            "                \"poi_name\": \"潘水(地铁站)\"\n" +
            "            },\n" +
            "            \"contact_name\": \"tester111\",\n" +
            "            \"contact_tel\": \"13800000000\",\n" +
            "            \"order_time\": \"2015-11-13 17:13:05\",\n" +
            "            \"order_expire\": \"2015-11-14 09:30:00\",\n" +
            "            \"order_count\": \"1\",\n" +
            "            \"skus\": [\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"0\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"order_remark\": \"123gaskjdhfhkjsdahfjkhsdakjfsdafhsdakhjkasdh\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"order_id\": \"3\",\n" +
            "            \"order_type\": \"1\",\n" +
            "            \"order_status\": \"65\",\n" +
            "            \"business_type\": \"1\",\n" +
            "            \"stock_out\": \"0\",\n" +
            "            \"large_order\": \"2\",\n" +
            "            \"storage_mode\": \"0\",\n" +
            "            \"splitted_order\": \"0\",\n" +
            "            \"sign_remark\": \"page111\",\n" +
            "            \"sign_option\": \"3\",\n" +
            "            \"poi\": {\n" +
            "                \"address\": \"张江高科[地铁站]001\",\n" +
            "                \"latitude\": \"0.001\",\n" +
            "                \"longitude\": \"0.02\",\n" +
            "                \"poi_name\": \"潘水(地铁站)\"\n" +
            "            },\n" +
            "            \"contact_name\": \"tester111\",\n" +
            "            \"contact_tel\": \"13800000000\",\n" +
            "            \"order_time\": \"2015-11-13 17:13:05\",\n" +
            "            \"order_expire\": \"2015-11-14 09:30:00\",\n" +
            "            \"order_count\": \"1\",\n" +
            "            \"skus\": [\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"0\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"order_remark\": \"123gaskjdhfhkjsdahfjkhsdakjfsdafhsdakhjkasdh\"\n" +
            "        }\n" +
            "    ],\n" +
            "            \"package_ids\": [\n" +
            "                \"1-1\",\n" +
            "                \"1-2\"\n" +
            "            ]\n" +
            "        }\n" +
            "    ],\n" +
            "    \"server_time\": \"2015-11-18 00:56:42\"\n" +
            "}";

    /**
     * Second page: one batch with batch_id "2" holding orders "4" and "5", each with 8 sku
     * entries. Its order ids continue from the first page, so a caller that appends pages 0 and 1
     * gets five distinct order ids with no overlap. As on the first page, each sku repeats the
     * same sub_order_id, and sign_remark and contact_name carry a "222" suffix that tells this
     * page's records apart from the other pages' records when output is inspected.
     */
    public static String page2 = "{\n" +
            "    \"ret\": [\n" +
            "        {\n" +
            "            \"batch_id\": \"2\",\n" +
            "            \"batch_state\": \"3\",\n" +
            "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
            "            \"business_type\": \"1\",\n" +
            "            \"orders\": [\n" +
            "        {\n" +
            "            \"order_id\": \"4\",\n" +
            "            \"order_type\": \"1\",\n" +
            "            \"order_status\": \"65\",\n" +
            "            \"business_type\": \"2\",\n" +
            "            \"stock_out\": \"0\",\n" +
            "            \"large_order\": \"2\",\n" +
            "            \"storage_mode\": \"0\",\n" +
            "            \"splitted_order\": \"0\",\n" +
            "            \"sign_remark\": \"page222\",\n" +
            "            \"sign_option\": \"3\",\n" +
            "            \"poi\": {\n" +
            "                \"address\": \"张江高科[地铁站]001\",\n" +
            "                \"latitude\": \"0.001\",\n" +
            "                \"longitude\": \"0.02\",\n" +
            "                \"poi_name\": \"潘水(地铁站)\"\n" +
            "            },\n" +
            "            \"contact_name\": \"tester222\",\n" +
            "            \"contact_tel\": \"13800000000\",\n" +
            "            \"order_time\": \"2015-11-13 17:13:05\",\n" +
            "            \"order_expire\": \"2015-11-14 09:30:00\",\n" +
            "            \"order_count\": \"1\",\n" +
            "            \"skus\": [\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"0\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"order_remark\": \"123gaskjdhfhkjsdahfjkhsdakjfsdafhsdakhjkasdh\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"order_id\": \"5\",\n" +
            "            \"order_type\": \"1\",\n" +
            "            \"order_status\": \"65\",\n" +
            "            \"business_type\": \"2\",\n" +
            "            \"stock_out\": \"0\",\n" +
            "            \"large_order\": \"2\",\n" +
            "            \"storage_mode\": \"0\",\n" +
            "            \"splitted_order\": \"0\",\n" +
            "            \"sign_remark\": \"page222\",\n" +
            "            \"sign_option\": \"3\",\n" +
            "            \"poi\": {\n" +
            "                \"address\": \"张江高科[地铁站]001\",\n" +
            "                \"latitude\": \"0.001\",\n" +
            "                \"longitude\": \"0.02\",\n" +
            "                \"poi_name\": \"潘水(地铁站)\"\n" +
            "            },\n" +
            "            \"contact_name\": \"tester222\",\n" +
            "            \"contact_tel\": \"13800000000\",\n" +
            "            \"order_time\": \"2015-11-13 17:13:05\",\n" +
            "            \"order_expire\": \"2015-11-14 09:30:00\",\n" +
            "            \"order_count\": \"1\",\n" +
            "            \"skus\": [\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"0\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"order_remark\": \"123gaskjdhfhkjsdahfjkhsdakjfsdafhsdakhjkasdh\"\n" +
            "        }\n" +
            "    ],\n" +
            "            \"package_ids\": [\n" +
            "                \"1-1\",\n" +
            "                \"1-2\"\n" +
            "            ]\n" +
            "        }\n" +
            "    ],\n" +
            "    \"server_time\": \"2015-11-18 00:56:42\"\n" +
            "}";

    /**
     * Third and last filled page: one batch with batch_id "3" and a single order "6" with 8 sku
     * entries, so it is shorter than the other two pages and a pager sees a smaller page just
     * before the empty one. Together the three pages yield batches "1" to "3" and orders "1" to
     * "6", each id appearing once across the set, while sub_order_id stays the same value
     * throughout.
     */
    public static String page3 = "{\n" +
            "    \"ret\": [\n" +
            "        {\n" +
            "            \"batch_id\": \"3\",\n" +
            "            \"batch_state\": \"3\",\n" +
            "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
            "            \"business_type\": \"1\",\n" +
            "            \"orders\": [\n" +
            "        {\n" +
            "            \"order_id\": \"6\",\n" +
            "            \"order_type\": \"1\",\n" +
            "            \"order_status\": \"65\",\n" +
            "            \"business_type\": \"2\",\n" +
            "            \"stock_out\": \"0\",\n" +
            "            \"large_order\": \"2\",\n" +
            "            \"storage_mode\": \"0\",\n" +
            "            \"splitted_order\": \"0\",\n" +
            "            \"sign_remark\": \"page333\",\n" +
            "            \"sign_option\": \"3\",\n" +
            "            \"poi\": {\n" +
            "                \"address\": \"张江高科[地铁站]001\",\n" +
            "                \"latitude\": \"0.001\",\n" +
            "                \"longitude\": \"0.02\",\n" +
            "                \"poi_name\": \"潘水(地铁站)\"\n" +
            "            },\n" +
            "            \"contact_name\": \"tester333\",\n" +
            "            \"contact_tel\": \"13800000000\",\n" +
            "            \"order_time\": \"2015-11-13 17:13:05\",\n" +
            "            \"order_expire\": \"2015-11-14 09:30:00\",\n" +
            "            \"order_count\": \"1\",\n" +
            "            \"skus\": [\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"0\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"65\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"62\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"sub_order_id\": \"236359115410\",\n" +
            "                    \"sku_tag\": \"暂无\",\n" +
            "                    \"sku_count\": \"1\",\n" +
            "                    \"sku_count_stock\": \"1.1\",\n" +
            "                    \"sku_pick_count\": \"1\",\n" +
            "                    \"sku_pick_count_stock\": \"1.0\",\n" +
            "                    \"buy_unit\": \"克\",\n" +
            "                    \"stock_unit\": \"千克\",\n" +
            "                    \"service\": \"去鳞\",\n" +
            "                    \"stock_out\": \"0\",\n" +
            "                    \"storage_mode\": \"1\",\n" +
            "                    \"status\": \"71\",\n" +
            "                    \"is_diff\": \"1\",\n" +
            "                    \"diff_fee\": \"1000\"\n" +
            "                }\n" +
            "            ],\n" +
            "            \"order_remark\": \"123gaskjdhfhkjsdahfjkhsdakjfsdafhsdakhjkasdh\"\n" +
            "        }\n" +
            "    ],\n" +
            "            \"package_ids\": [\n" +
            "                \"1-1\",\n" +
            "                \"1-2\"\n" +
            "            ]\n" +
            "        }\n" +
            "    ],\n" +
            "    \"server_time\": \"2015-11-18 00:56:42\"\n" +
            "}";

    /**
     * Terminal page whose "ret" is an empty array while "server_time" is still present; a reader
     * that stops on an empty list ends here instead of failing on a missing key. It has no
     * "orders" or "package_ids" at all, so code must not assume a batch exists before indexing
     * into "ret".
     */
    public static String pagenull = "{\n" +
            "    \"ret\": [],\n" +
            "    \"server_time\": \"2015-11-18 00:56:42\"\n" +
            "}";

    // Pages past the last mock page yield an empty result list.
    private static String getHisByPage(int page){
        // The index is zero-based: page 0 returns the first page string, not page 1. For example,
        // asking for pages 0, 1, 2, 3 in turn yields batch_id "1", "2", "3" and then an empty
        // "ret".
        if(page == 0){
            // Hands back the shared static reference itself, not a copy, so reassigning page1
            // elsewhere changes this result.
            return page1;
        }else if(page == 1){
            // Index 1 selects the second page, holding orders "4" and "5".
            return page2;
        }else if(page == 2){
            // Index 2 is the highest index that returns data; it selects the single-order third
            // page.
            return page3;
        }else{
            // Every other index falls through to here, including negative values and anything from
            // 3 upward; for example -1 and 100 both yield the empty page, so an out-of-range
            // request produces an empty result rather than an exception.
            return pagenull;
        }
    }

    /**
     * Returns one complete response with no paging input, so each call yields the same text. It
     * differs in shape from the page fields: keys appear in alphabetical order, each sku carries
     * "sku_name", and each order carries "real_arrive_time" and "urge_count", so a parser that
     * handles both sources must treat these keys as optional when reading the page fields.
     */
    private static String GETHISTORYBYPAGERREJECT(){
        // Two batches: the first holds two orders whose order_status values are "63" and "64", and
        // the second holds one order with order_status "63". The order in the second batch sets
        // order-level stock_out to "1" while its one sku keeps stock_out "0", so order-level and
        // sku-level values can disagree. Each order's "order_remark" is an empty string rather
        // than absent, and each of the three orders has exactly one sku, all sharing one
        // sub_order_id.
        String json = "{\n" +
                "    \"ret\": [\n" +
                "        {\n" +
                "            \"batch_id\": \"219019211537\",\n" +
                "            \"batch_state\": \"3\",\n" +
                "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
                "            \"business_type\": \"1\",\n" +
                "            \"orders\": [\n" +
                "                {\n" +
                "                    \"business_type\": \"1\",\n" +
                "                    \"contact_name\": \"爱\",\n" +
                "                    \"contact_tel\": \"15800000000\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"1\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"19018911537\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"63\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"张江高科 [地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"张江高科(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"3\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"0\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"business_type\": \"2\",\n" +
                "                    \"contact_name\": \"妮妮\",\n" +
                "                    \"contact_tel\": \"124568781425\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"2\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"19018911457\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"64\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"新疆 [地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"新疆(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"3\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"0\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"package_ids\": [\n" +
                "                \"1-1\",\n" +
                "                \"1-2\"\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"batch_id\": \"219019211666\",\n" +
                "            \"batch_state\": \"3\",\n" +
                "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
                "            \"business_type\": \"1\",\n" +
                "            \"orders\": [\n" +
                "                {\n" +
                "                    \"business_type\": \"1\",\n" +
                "                    \"contact_name\": \"飞流\",\n" +
                "                    \"contact_tel\": \"54612846978\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"1\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"8546231364\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"63\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"热带 [地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"热带(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"3\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"1\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"package_ids\": [\n" +
                "                \"1-1\",\n" +
                "                \"1-2\"\n" +
                "            ]\n" +
                "        }\n" +
                "    ],\n" +
                "    \"server_time\": \"2015-11-24 09:53:06\"\n" +
                "}";
        // The whole text is a concatenation of literals only, so the result holds no per-call data
        // and callers can't make it vary.
        return json;
    }

    /**
     * Returns a single response holding three batches and five orders in total, again with
     * alphabetically ordered keys and the extra "sku_name", "real_arrive_time" and "urge_count"
     * keys. Unlike the page fields, this data repeats identifiers across records, so code that
     * indexes batches or orders by id will see collisions here.
     */
    private static String GETHISTORYBYPAGERALL(){
        // The first two batches share the same batch_id, and the order in the second batch has the
        // same order_id as the order in the third, so a map keyed by batch_id would end up with
        // two entries instead of three, and one keyed by order_id would end up with four instead
        // of five. The third batch has business_type "0", which the other sources don't use, and
        // sign_option takes the values "3", "1", "3", "3" and "2" across the five orders, so more
        // branches keyed on that field are reached than with the page data.
        String json = "{\n" +
                "    \"ret\": [\n" +
                "        {\n" +
                "            \"batch_id\": \"219019211537\",\n" +
                "            \"batch_state\": \"3\",\n" +
                "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
                "            \"business_type\": \"1\",\n" +
                "            \"orders\": [\n" +
                "                {\n" +
                "                    \"business_type\": \"1\",\n" +
                "                    \"contact_name\": \"爱\",\n" +
                "                    \"contact_tel\": \"15800000000\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"1\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"19018911537\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"63\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"张江高科 [地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"张江高科(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"3\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"0\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"business_type\": \"1\",\n" +
                "                    \"contact_name\": \"菲菲\",\n" +
                "                    \"contact_tel\": \"3256478952\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"1\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"25656854622\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"63\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"张江高科 [地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"张江高科(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"1\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"0\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"business_type\": \"2\",\n" +
                "                    \"contact_name\": \"妮妮\",\n" +
                "                    \"contact_tel\": \"124568781425\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"2\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"19018911457\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"64\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"新疆 [地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"新疆(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"3\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"0\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"package_ids\": [\n" +
                "                \"1-1\",\n" +
                "                \"1-2\"\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"batch_id\": \"219019211537\",\n" +
                "            \"batch_state\": \"3\",\n" +
                "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
                "            \"business_type\": \"1\",\n" +
                "            \"orders\": [\n" +
                "                {\n" +
                "                    \"business_type\": \"1\",\n" +
                "                    \"contact_name\": \"飞流\",\n" +
                "                    \"contact_tel\": \"54612846978\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"1\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"8546231364\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"63\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"热带 [地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"热带(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"3\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"0\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"package_ids\": [\n" +
                "                \"1-1\",\n" +
                "                \"1-2\"\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"batch_id\": \"21901921145645\",\n" +
                "            \"batch_state\": \"3\",\n" +
                "            \"batch_time\": \"2015-11-24 11:00:00\",\n" +
                "            \"business_type\": \"0\",\n" +
                "            \"orders\": [\n" +
                "                {\n" +
                "                    \"business_type\": \"1\",\n" +
                "                    \"contact_name\": \"忍忍\",\n" +
                "                    \"contact_tel\": \"54612846978\",\n" +
                "                    \"large_order\": \"2\",\n" +
                "                    \"order_count\": \"1\",\n" +
                "                    \"order_expire\": \"2015-11-24 15:00:00\",\n" +
                "                    \"order_id\": \"8546231364\",\n" +
                "                    \"order_remark\": \"\",\n" +
                "                    \"order_status\": \"63\",\n" +
                "                    \"order_time\": \"2015-11-24 10:00:00\",\n" +
                "                    \"order_type\": \"1\",\n" +
                "                    \"poi\": {\n" +
                "                        \"address\": \"信息[地铁站]1单元2号\",\n" +
                "                        \"latitude\": \"31.20183\",\n" +
                "                        \"longitude\": \"121.587669\",\n" +
                "                        \"poi_name\": \"信息(地铁站)\"\n" +
                "                    },\n" +
                "                    \"real_arrive_time\": \"2015-11-24 14:38:00\",\n" +
                "                    \"sign_option\": \"2\",\n" +
                "                    \"skus\": [\n" +
                "                        {\n" +
                "                            \"buy_unit\": \"克\",\n" +
                "                            \"diff_fee\": \"1000\",\n" +
                "                            \"is_diff\": \"1\",\n" +
                "                            \"service\": \"去鳞\",\n" +
                "                            \"sku_count\": \"1\",\n" +
                "                            \"sku_count_stock\": \"1.1\",\n" +
                "                            \"sku_name\": \"xqy库存测试1410\",\n" +
                "                            \"sku_pick_count\": \"1\",\n" +
                "                            \"sku_pick_count_stock\": \"1.0\",\n" +
                "                            \"sku_tag\": \"暂无\",\n" +
                "                            \"status\": \"63\",\n" +
                "                            \"stock_out\": \"0\",\n" +
                "                            \"stock_unit\": \"千克\",\n" +
                "                            \"storage_mode\": \"1\",\n" +
                "                            \"sub_order_id\": \"123456789\"\n" +
                "                        }\n" +
                "                    ],\n" +
                "                    \"splitted_order\": \"0\",\n" +
                "                    \"stock_out\": \"0\",\n" +
                "                    \"storage_mode\": \"0\",\n" +
                "                    \"urge_count\": \"0\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"package_ids\": [\n" +
                "                \"1-1\",\n" +
                "                \"1-2\"\n" +
                "            ]\n" +
                "        }\n" +
                "    ],\n" +
                "    \"server_time\": \"2015-11-24 09:53:06\"\n" +
                "}";
        // The returned string is built only from fixed literals, so repeated calls give equal text
        // and the duplicate ids in it are always present.
        return json;
    }
}
