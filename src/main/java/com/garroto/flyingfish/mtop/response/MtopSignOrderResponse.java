package com.garroto.flyingfish.mtop.response;

public final class MtopSignOrderResponse {

    public String server_time;

    /**
     * Returns the batch id and order id along with the order's new status.
     */
    public Sign ret;

    public final class Sign {

        public String batch_id;

        public String order_id;

        public String order_status;

        private Sign() {}

    }

}
