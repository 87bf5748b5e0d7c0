/*
 * Maps the order-arrival reply: ret gives the order id and arrive_status, whose codes are listed
 * on that field.
 */
package com.garroto.flyingfish.mtop.response;

public final class MtopWdklocOrderArriveResponse {
    public String server_time;
    public Status ret;

    public final class Status {
        public int arrive_status; //  0.取消   1.成功  2.失败(重新到店)

        public String order_id;

        private Status() {}
    }
}
