/*
 * Serializable carrier passed into the option popup and returned from it. The caller fills target,
 * content, the order status and the order and sub-order ids, and option and remark hold the
 * answer. Serializing it needs orderStatus to be serializable or null.
 */
package com.garroto.flyingfish.order.model.popup;

import com.garroto.flyingfish.mtop.response.OrderStatus;

import java.io.Serializable;

/**
 * What the option popup shows and what it hands back (intent extra pop_up_window_data): the
 * options, the action they are for, the order they concern and the remark chosen.
 */
public class PopupWindowData implements Serializable {

    private static final long serialVersionUID = 5327810425196230862L;

    /**
     * 弹窗对应的操作
     */
    public enum Target {
        SIGN_ORDER,         // 非本人签收
        FAIL_ORDER,         // 配送失败
        REFUSH_SUB_ORDER    // 拒收子订单
    }

    private Target      target;
    /**
     * The choices in the order they are shown; held by reference, not copied.
     */
    private String[]    content;
    private OrderStatus orderStatus;
    private String      orderID;
    private String      subOrderID;
    /**
     * A primitive, so it is 0 until set, which cannot be told apart from a chosen value of 0.
     */
    private int         option;
    private String      remark;

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getSubOrderID() {
        return subOrderID;
    }

    public void setSubOrderID(String subOrderID) {
        this.subOrderID = subOrderID;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
