/*
 * Two-string reply holder with a getter and setter for each value. Either value is null when the
 * reply leaves it out, so callers must check orderId before accepting.
 */
package com.garroto.flyingfish.mtop.model.b2c;

import java.io.Serializable;

/**
 * Reply to a B2C order scan: the text shown to the courier and the order id to accept.
 */
public class ScanResult implements Serializable {
    private static final long serialVersionUID = -3165047390218817530L;

    private String text;     // 提示文案
    private String orderId;  // 订单号

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
