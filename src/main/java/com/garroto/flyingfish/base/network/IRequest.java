/*
 * Describes a call that Request can start. It covers the API name, whether the session token is
 * valid, an equality test used to drop repeats, and an enum of request types whose int values are
 * passed on as the request type.
 */
package com.garroto.flyingfish.base.network;

import android.content.Context;

import com.garroto.flyingfish.location.LocationHelper;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public interface IRequest extends IMTOPDataObject {
    /**
     * onStart fills a fresh params map keyed by class. Request calls it once in start and again
     * when sending, so it must supply the same entries each time. getParam may return null, which
     * selects default location settings.
     */
    interface ICallback {
        void onStart(Map<Class<?>, Object> params);

        LocationHelper.Param getParam();
    }

    boolean equals(IRequest request);

    String getAPIName();

    boolean tokenValid();

    void start(Context context, ICallback callback);

    enum Type {
        INVALID(-1),
        SPLASH_IMAGE(0),
        MAIN_ORDER_LIST_REFRESH(1),
        MAIN_ORDER_ARRIVE_ORDER(2),
        MAIN_ORDER_DETAIL_REFRESH(3),
        MAIN_ORDER_DETAIL_ARRIVED(4),
        MAIN_ORDER_DETAIL_SIGN_OR_FAIL_ORDER(5),
        MAIN_ORDER_DETAIL_REFUSE_SUB_ORDER(6),
        SCAN_QUERY_B2C(7),
        SCAN(8),
        SCAN_TRY(9),
        SCAN_QUEUE(10),
        HISTORY_ORDER_LIST_REFRESH(11),
        HISTORY_ORDER_DETAIL_REFRESH(12),
        HISTORY_ORDER_DETAIL_DELIVERY_AGAIN(13),
        PURPOSE_STORE_LIST(14),
        PURPOSE_STORE_SELECTION(15),
        NEW_UPDATE_CHECK(16),
        LOGIN(17),
        QUEUE(18),
        DEQUEUE(19),
        QUERY_QUEUE(20),
        TRY_QUEUE(21),
        TIME_LIST(22),
        TIME_SELET(23),
        PERSONAL_PAGE_LIST(24),
        SIGNED(25),
        LEFT(26),
        CODE_CHECKING(27),
        PHONE_BINDING(28),
        B2C_SCAN_ORDER(29),
        B2C_ACCEPT_ORDER(30),;

        private int val;

        Type(final int val) {
            this.val = val;
        }

        public final int getVal() {
            return val;
        }

        /**
         * Linear scan over the values, where an unmatched number gives INVALID. For example,
         * convert(11) gives HISTORY_ORDER_LIST_REFRESH, while convert(31) gives INVALID.
         */
        public static Type convert(final int val) {
            for (final Type type : Type.values()) {
                if (val == type.val) {
                    return type;
                }
            }
            return INVALID;
        }
    }
}
