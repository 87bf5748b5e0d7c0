/*
 * Holds the shipping-orders reply: the server time plus ret, which wraps the order list and a
 * nextWork string. This class and its nested wrapper are both Serializable, and every field is
 * reached through plain getters and setters.
 */
package com.garroto.flyingfish.mtop.response;

import java.io.Serializable;
import java.util.List;

public class MtopGetShippingOrdersResponse implements Serializable {
    /**
     * Changing this id stops previously serialized instances from being deserialized into this
     * class.
     */
    private static final long serialVersionUID = 4219738396904284947L;

    /**
     * 返回的订单对象
     */
    private OrderModelWrapper ret;
    /**
     * 服务器端时间
     */
    private String server_time;

    public OrderModelWrapper getRet() {
        return ret;
    }

    public void setRet(OrderModelWrapper ret) {
        this.ret = ret;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    /**
     * 订单对象
     */
    public static class OrderModelWrapper implements Serializable {
        /**
         * The wrapper has its own fixed id, so its serialized form stays compatible independently
         * of the outer class.
         */
        private static final long serialVersionUID = 2663108255537480785L;

        /**
         * This stays null when no list was assigned, so callers must check before iterating.
         */
        private List<OrderModel> jsonOrderResultDTOs;

        private String nextWork;

        public List<OrderModel> getJsonOrderResultDTOs() {
            return jsonOrderResultDTOs;
        }

        public void setJsonOrderResultDTOs(List<OrderModel> jsonOrderResultDTOs) {
            this.jsonOrderResultDTOs = jsonOrderResultDTOs;
        }

        public String getNextWork() {
            return nextWork;
        }

        public void setNextWork(String nextWork) {
            this.nextWork = nextWork;
        }
    }

}
