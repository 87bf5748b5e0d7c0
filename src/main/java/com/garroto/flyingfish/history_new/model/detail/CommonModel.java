/*
 * Serializable pair of an order type and a re-sign flag, set once in the constructor and read by
 * the detail rows; HistoryDetailSkuInfo uses both to pick a sku's count text and operator label.
 */
package com.garroto.flyingfish.history_new.model.detail;

import java.io.Serializable;

public class CommonModel implements Serializable {

    private static final long serialVersionUID = 4503269551027325511L;

    public enum OrderType {
        UNKNOWN,
        FOOD,
        FRESH;
    }

    private OrderType mOrderType;

    /**
     * When true, a FRESH sku whose status is Refused is labelled 妥投 instead of 拒收.
     */
    private boolean mResignOK;

    public CommonModel(OrderType orderType, boolean resignOK) {
        mOrderType = orderType;
        mResignOK = resignOK;
    }

    public OrderType getOrderType() {
        return mOrderType;
    }

    public boolean isResignOK() {
        return mResignOK;
    }
}
