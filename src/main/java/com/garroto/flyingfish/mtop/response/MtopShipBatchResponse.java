/*
 * Maps a ship-batch reply and derives counts and batch kinds from ret. Every helper reads ret
 * directly, so each one throws a NullPointerException when ret is null.
 */
package com.garroto.flyingfish.mtop.response;

import com.pnf.dex2jar0;

import java.util.List;

public class MtopShipBatchResponse {
    public String server_time;
    public Batch ret;

    private boolean isFreshType() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Integer.parseInt throws a NumberFormatException when business_type is null or not
        // numeric.
        return Integer.parseInt(ret.business_type) == 2;
    }

    public final int getOrderCount() {
        // A null order list counts as zero orders.
        return ret.orders == null ? 0 : ret.orders.size();
    }

    public final int getPackageCount() {
        // The result is never below 1: a null or empty list gives 1, and three ids give 3.
        return ret.package_ids == null || ret.package_ids.size() == 0 ? 1 : ret.package_ids.size();
    }

    public final boolean isRushSendOrder() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return ret.batch_attr == 5;
    }

    public final boolean isEnterpriseOrder() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return ret.batch_attr == 4;
    }

    public final class Batch {
        public String batch_id;
        public String business_type;
        public String batch_status;
        public int batch_attr;
        public List<String> package_ids;
        public List<OrderModel> orders;

        private Batch() {}
    }
}
