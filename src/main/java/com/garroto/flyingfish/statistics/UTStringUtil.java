/*
 * Thin static wrappers over the UT analytics default tracker, plus nested constant interfaces
 * naming the events and keys those wrappers send. Page tracking is a pair: resumeEvent marks a
 * page object as shown under a page name and pauseEvent ends it for the same object, so calls must
 * be paired per page. customEvent sends a named event with a property map, and controlEvent sends
 * a page-scoped button event. Every wrapper catches any Exception and drops it, so exceptions from
 * analytics never reach callers and also leave no trace.
 */
package com.garroto.flyingfish.statistics;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTControlHitBuilder;
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;

import java.util.Map;

public final class UTStringUtil {
    private UTStringUtil() {

    }

    /**
     * Starts page tracking for pageObj; the same object must later go to pauseEvent, since that
     * call takes only the object and not the name.
     */
    public static void resumeEvent(Object pageObj, String pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObj, pageName);
        } catch (Exception ignore) {
        }
    }

    // 用以结束 PageName 的页面，需要与[onPause]一起使用；
    // [onPause]与[onResume]一起使用
    public static void pauseEvent(Object obj) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(obj);
        } catch (Exception ignore) {
        }

    }

    /**
     * Builds a custom hit named customEventID, attaches p as its properties and sends it; the
     * Param interfaces below supply keys for p, e.g. RequestTimeCost.NAME with apiName, timing and
     * error.
     */
    public static void customEvent(String customEventID, Map<String, String> p) {
        try {
            UTCustomHitBuilder builder = new UTCustomHitBuilder(customEventID);
            builder.setProperties(p);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception ignore) {
        }
    }


    /**
     * Sends a control hit for button btnID on page pageName; both values come as a pair from one
     * ControlEventID sub-interface, its PAGE_NAME plus one button constant.
     */
    public static void controlEvent(String pageName, String btnID) {
        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName, btnID);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception ignore) {
        }
    }


    /**
     * Event names and property keys for customEvent: each sub-interface gives event names and a
     * nested Param with the keys of the property map. Values are sent as-is, so changing one
     * renames that event or key in collected data.
     */
    public interface CustomEventID {
        public interface RequestTimeCost {
            public static final String NAME = "ApiTiming";

            public interface Param {
                public static final String API_NAME = "apiName";
                public static final String TIMING = "timing";
                public static final String ERROR = "error";
            }
        }

        public interface OrderList {
            public static final String ORDER_ARRIVED = "custom_event_id_order_list_order_arrived";

            public interface Param {
                public static final String USER_ID = "custom_event_id_order_list_param_user_id";
                public static final String ORDER_ID = "custom_event_id_order_list_param_order_id";
                public static final String ORDER_TIME = "custom_event_id_order_list_param_order_time";
            }
        }

        public interface OrderDetail {
            public static final String ORDER_ARRIVED = "custom_event_id_order_detail_order_arrived";
            public static final String SEND_ORDER = "custom_event_id_order_detail_send_order";
            public static final String SEND_DISTANCE = "custom_event_id_order_detail_send_distance";
            public static final String DELIVERY_EXCEPTION = "custom_event_id_order_detail_delivery_exception";

            public interface Param {
                public static final String USER_ID = "custom_event_id_order_detail_param_user_id";
                public static final String ORDER_ID = "custom_event_id_order_detail_param_order_id";
                public static final String ORDER_TIME = "custom_event_id_order_detail_param_order_time";
                public static final String DISTANCE = "custom_event_id_order_detail_param_distance";
            }
        }

        /**
         * Location event keys: client, shop and plain latitude/longitude pairs are distinct keys,
         * so one map can carry several positions alongside distance and timestamp.
         */
        public interface Location {
            public static final String NAME = "Location";

            public interface Param {
                public static final String METHOD = "method";
                public static final String ORDER_ID = "order_id";
                public static final String USER_ID = "userID";
                public static final String USER_NAME = "userName";
                public static final String USER_NICK = "userNick";
                public static final String CLIENT_LATITUDE = "client_latitude";
                public static final String CLIENT_LONGITUDE = "client_longitude";
                public static final String SHOP_LATITUDE = "shop_latitude";
                public static final String SHOP_LONGITUDE = "shop_longitude";
                public static final String TIME_STAMP = "timeStamp";
                public static final String DISTANCE = "distance";
                public static final String CONDITION = "condition";
                public static final String RECORD = "record";
                public static final String LATITUDE = "latitude";
                public static final String LONGITUDE = "longitude";
            }
        }
    }

    /**
     * Page names and button IDs for controlEvent. Button IDs repeat across pages, e.g.
     * check_in_btn in both My and MyWork, and call_btn and navi_btn in both OrderList and
     * OrderDetail, so a button is only told apart by the PAGE_NAME sent with it.
     */
    public interface ControlEventID {


        public interface My {
            public static final String PAGE_NAME = "Page_Mine";
            public static final String SIGN = "check_in_btn";
            public static final String RUSH_HOUR = "occupy_time_btn";
            public static final String HISTORY_ORDER = "myhistory";
            public static final String WAREHOUSE = "mywarehouse";
            public static final String WALLET = "mywallet";
            public static final String ACCOUNT = "mydetail";
            public static final String SETTINGS = "mysettings";

            public static final String MORE_WORK = "work_more_btn";
        }

        public interface OrderList {
            public static final String PAGE_NAME = "Page_Task";
            /**
             * Two scan entries on the same page get distinct IDs, top_scan and scan, so they are
             * counted separately.
             */
            public static final String SCAN_CODE_0 = "top_scan";
            public static final String SCAN_CODE_1 = "scan";
            public static final String SEARCH = "search";
            public static final String ORDER_SORT = "sequence_menu";
            public static final String ORDER_FILTER = "task_menu";
            public static final String NAV_ORDER_DETAIL = "suborder_count_btn";
            public static final String NAVIGATION = "navi_btn";
            public static final String CALL = "call_btn";
            public static final String HISTORY = "history_btn";
            /**
             * Same value as My.RUSH_HOUR; the page name separates them.
             */
            public static final String RUSH_HOUR = "occupy_time_btn";

        }

        public interface OrderDetail {
            public static final String PAGE_NAME = "Page_TaskDetail";
            public static final String CALL = "call_btn";
            public static final String NAVIGATION = "navi_btn";
            public static final String ORDER_SIGN = "normal_delivery_btn";
            public static final String ORDER_EXCEPTION_DELIVERY = "abnormal_delivery_btn";
            public static final String SUB_ORDER_REJECTED = "suborder_reject_btn";
        }

        public interface RushHour {
            public static final String PAGE_NAME = "Page_Time";
            public static final String  SIGN_UP = "sign_up_btn";
            public static final String FULL_SELECTION = "all_select_btn";
            public static final String NAV_MY_WORK = "mywork_btn";
        }

        public interface MyWork {
            public static final String PAGE_NAME = "Page_Work";
            public static final String SIGN = "check_in_btn";
            public static final String LEAVE = "leave_btn";
        }

        public interface AccountDetail {
            public static final String PAGE_NAME = "Page_MyDetail";
            public static final String CHANGE_PHONE = "change_phone";
        }

        public interface Settings {
            public static final String PAGE_NAME = "Page_Settings";
            public static final String LOGOUT = "sign_out";
        }

    }
}
