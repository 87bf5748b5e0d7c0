/*
 * Stand-in for the delivery back end's order, queue and batch services: the shipping list, order
 * detail, arrival, signing, refusal, re-delivery and history; warehouses, the queue and the
 * batches a courier takes (normal batches by shipBatch, B2C cages and packages by scan and accept).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Api;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import static stubserver.StubServer.obj;

final class OrderApis {
    private OrderApis() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("mtop.wdk.tms.queryshippingorders", OrderApis::shippingOrders);
        apis.put("mtop.wdk.tms.getorderdetail", OrderApis::orderDetail);
        apis.put("mtop.wdkloc.orderArrive", OrderApis::arrive);
        apis.put("mtop.wdkloc.signOrder", OrderApis::sign);
        apis.put("mtop.wdk.tms.refusesuborder", OrderApis::refuseSubOrder);
        apis.put("mtop.wdkloc.reSignOrder", OrderApis::reSign);
        apis.put("mtop.wdk.tms.gethistoryordersbypage", OrderApis::history);
        apis.put("mtop.wdk.tms.listwarehouse", OrderApis::warehouses);
        apis.put("mtop.wdk.tms.queue", call -> queue(call, false));
        apis.put("mtop.wdk.tms.requeue", call -> queue(call, true));
        apis.put("mtop.wdk.tms.stopwork", OrderApis::stopWork);
        apis.put("mtop.wdk.tms.getqueue", OrderApis::queuePosition);
        apis.put("mtop.wdk.tms.b2c.queryPackageInfoForBatch", OrderApis::batchInfo);
        apis.put("mtop.wdk.tms.forceship", OrderApis::forceShip);
        apis.put("mtop.wdkloc.shipBatch", OrderApis::shipBatch);
        apis.put("mtop.wdk.tms.b2c.scanDeliveryOrderOrCage", OrderApis::scanB2c);
        apis.put("mtop.wdk.tms.b2c.acceptDeliveryOrderOrCage", OrderApis::acceptB2c);
    }

    private static JsonArray json(List<State.Order> orders) {
        return State.OUT.toJsonTree(orders).getAsJsonArray();
    }

    /** One of the courier's orders (shipping or history). */
    private static State.Order order(Call call, State.Courier c, long orderId) throws Fail {
        String id = String.valueOf(orderId);
        for (State.Order o : call.state.orders) {
            if (id.equals(o.order_id) && c.tbUserId.equals(o.courier)) {
                return o;
            }
        }
        throw new Fail("FAIL_BIZ_ORDER_NOT_EXIST", "订单不存在");
    }

    private static State.Order shippingOrder(Call call, State.Courier c, long orderId) throws Fail {
        State.Order o = order(call, c, orderId);
        if (!"62".equals(o.order_status)) {
            throw new Fail("FAIL_BIZ_ORDER_NOT_SHIPPING", "订单已不在配送中");
        }
        return o;
    }

    private static JsonObject shippingOrders(Call call) throws Fail {
        State.Courier c = call.courier();
        return obj("ret", obj("nextWork", String.valueOf(call.state.nextWork(c)),
                "jsonOrderResultDTOs", json(call.state.shipping(c))));
    }

    private static JsonObject orderDetail(Call call) throws Fail {
        State.Courier c = call.courier();
        return obj("ret", State.OUT.toJsonTree(order(call, c, call.number("orderId"))));
    }

    private static JsonObject arrive(Call call) throws Fail {
        State.Courier c = call.courier();
        State.Order o = shippingOrder(call, c, call.number("order_id"));
        o.arrive_status = 1;
        return obj("ret", true);
    }

    /** Sign options: 1 by the customer, 2 by someone else, 3 refused, 4 customer unreachable. */
    private static JsonObject sign(Call call) throws Fail {
        State.Courier c = call.courier();
        State.Order o = shippingOrder(call, c, call.number("order_id"));
        int option = (int) call.number("sign_option");
        if (option < 1 || option > 4) {
            throw new Fail("FAIL_BIZ_PARAM_ERROR", "签收类型错误");
        }
        String signTime = call.text("sign_time");
        if (signTime == null || !signTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
            signTime = State.now();
        }
        String status = option == 3 ? "65" : option == 4 ? "64" : signTime.compareTo(o.order_expire) > 0 ? "66" : "63";
        o.order_status = status;
        o.sign_option = String.valueOf(option);
        o.sign_remark = call.text("sign_remark");
        o.real_arrive_time = signTime;
        for (State.Sku s : o.skus) {
            if (!"65".equals(s.status)) {
                s.status = status;
            }
        }
        return obj("ret", obj("order_id", o.order_id, "order_status", status));
    }

    private static JsonObject refuseSubOrder(Call call) throws Fail {
        State.Courier c = call.courier();
        State.Order o = shippingOrder(call, c, call.number("orderId"));
        String subOrderId = String.valueOf(call.number("subOrderId"));
        State.Sku sku = null;
        for (State.Sku s : o.skus) {
            if (subOrderId.equals(s.sub_order_id)) {
                sku = s;
            }
        }
        if (sku == null) {
            throw new Fail("FAIL_BIZ_SUB_ORDER_NOT_EXIST", "子订单不存在");
        }
        if ("65".equals(sku.status)) {
            throw new Fail("FAIL_BIZ_SUB_ORDER_REFUSED", "该商品已拒收");
        }
        sku.status = "65";
        boolean allRefused = true;
        for (State.Sku s : o.skus) {
            allRefused &= "65".equals(s.status);
        }
        if (allRefused) {
            // every item refused: the whole order is refused and goes to the history
            o.order_status = "65";
            o.sign_option = "3";
            o.sign_remark = call.text("remark");
            o.real_arrive_time = State.now();
        }
        return obj("ret", obj("sub_order_id", sku.sub_order_id, "order_status", "65"));
    }

    /** Re-delivery of an order the customer could not be reached for: status 69. */
    private static JsonObject reSign(Call call) throws Fail {
        State.Courier c = call.courier();
        State.Order o = order(call, c, call.number("orderId"));
        if (!call.state.history(c).contains(o)) {
            throw new Fail("FAIL_BIZ_ORDER_NOT_IN_HISTORY", "订单还在配送中");
        }
        if (!"4".equals(o.sign_option) || "69".equals(o.order_status)) {
            throw new Fail("FAIL_BIZ_RESIGN_NOT_ALLOWED", "该订单无需重新投递");
        }
        o.order_status = "69";
        return obj("ret", obj("order_id", o.order_id, "order_status", o.order_status));
    }

    /** Pages of pageSize from pageNum 0; status 0 = all, 65 = refused only. */
    private static JsonObject history(Call call) throws Fail {
        State.Courier c = call.courier();
        int pageSize = (int) Math.max(1, call.number("pageSize"));
        int pageNum = (int) Math.max(0, call.number("pageNum"));
        String status = String.valueOf(call.number("status"));
        List<State.Order> all = new ArrayList<>();
        for (State.Order o : call.state.history(c)) {
            if ("0".equals(status) || status.equals(o.order_status)) {
                all.add(o);
            }
        }
        int from = Math.min(all.size(), pageNum * pageSize);
        return obj("ret", json(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    /** Warehouses by distance from geo ("lng,lat"), km in distanceDouble; the list is under result. */
    private static JsonObject warehouses(Call call) throws Fail {
        State.Courier c = call.courier();
        double lng = call.decimal("lng");
        double lat = call.decimal("lat");
        String geo = call.text("geo");
        if (geo != null && geo.contains(",")) {
            try {
                lng = Double.parseDouble(geo.split(",")[0].trim());
                lat = Double.parseDouble(geo.split(",")[1].trim());
            } catch (NumberFormatException e) {
                throw new Fail("FAIL_BIZ_PARAM_ERROR", "位置格式错误");
            }
        }
        List<State.Warehouse> sorted = new ArrayList<>(call.state.warehouses);
        final double x = lng;
        final double y = lat;
        sorted.sort((a, b) -> Double.compare(State.distance(x, y, a.lng, a.lat), State.distance(x, y, b.lng, b.lat)));
        JsonArray result = new JsonArray();
        for (State.Warehouse w : sorted) {
            double km = State.distance(lng, lat, w.lng, w.lat);
            result.add(obj("code", w.code, "name", w.name, "address", w.address, "businessType", w.businessType,
                    "distanceDouble", Math.round(km * 1000) / 1000.0,
                    "distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km),
                    "will", w.code.equals(c.warehouseCode)));
        }
        return obj("result", result);
    }

    /** Puts the courier in line at a warehouse; requeue puts him at the end of the line. */
    private static JsonObject queue(Call call, boolean again) throws Fail {
        State.Courier c = call.courier();
        String code = call.required("warehouseCode", "门店编码");
        if (call.state.warehouse(code) == null) {
            throw new Fail("FAIL_BIZ_WAREHOUSE_NOT_EXIST", "门店不存在");
        }
        if (c.status != 2) {
            throw new Fail("FAIL_BIZ_OPERATOR_INVALID", "配送员状态异常, 无法排队");
        }
        if (again || !code.equals(c.queueWarehouse)) {
            c.queueWarehouse = code;
            c.queueTime = System.currentTimeMillis();
            StubServer.log("courier " + c.tbUserId + " queues at " + code);
        }
        return obj("ret", code);
    }

    private static JsonObject stopWork(Call call) throws Fail {
        State.Courier c = call.courier();
        if (!call.state.shipping(c).isEmpty()) {
            throw new Fail("FAIL_BIZ_HAS_SHIPPING_ORDERS", "还有配送中的订单, 无法收工");
        }
        c.queueWarehouse = null;
        return obj("ret", true);
    }

    /** The courier's place in line: who is ahead, and the batch the queue gives him. */
    private static JsonObject queuePosition(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        if (c.queueWarehouse == null) {
            throw new Fail("3022", "您当前未在排队, 请重新排队");
        }
        List<State.Courier> line = state.queue(c.queueWarehouse);
        JsonArray queue = new JsonArray();
        for (int i = 0; i <= line.indexOf(c); i++) {
            State.Courier each = line.get(i);
            queue.add(obj("name", each.name, "waitingNum", String.valueOf(i),
                    "nameBefore", i == 0 ? "" : line.get(i - 1).name,
                    "queueTime", State.TIME.format(java.time.LocalDateTime.ofInstant(
                            java.time.Instant.ofEpochMilli(each.queueTime), java.time.ZoneId.systemDefault()))));
        }
        State.Batch batch = state.matchedBatch(c);
        String match = batch == null ? "暂无匹配批次, 请耐心等待"
                : "已为您匹配批次<font color=\"#0AB1F2\">" + batch.batchId + "</font>, 请前往揽收";
        return obj("ret", obj("warehouseCode", c.queueWarehouse, "warehouseName", state.warehouse(c.queueWarehouse).name,
                "matchResult", match, "queueDTOs", queue));
    }

    private static State.Batch batch(Call call) throws Fail {
        State.Batch b = call.state.batch(call.required("batchId", "批次号"));
        if (b == null) {
            throw new Fail("FAIL_BIZ_BATCH_NOT_EXIST", "批次不存在");
        }
        return b;
    }

    private static JsonObject batchInfo(Call call) throws Fail {
        call.courier();
        State.Batch b = batch(call);
        if ("CANCELLED".equals(b.status)) {
            throw new Fail("3005", "批次已取消");
        }
        JsonArray cages = new JsonArray();
        int packages = b.package_ids.size();
        for (State.Cage cage : b.cages) {
            cages.add(obj("cageId", cage.cageId, "packageIds", State.OUT.toJsonTree(cage.packageIds)));
            packages += cage.packageIds.size();
        }
        return obj("ret", obj("batchId", b.batchId, "businessType", b.business_type, "cageNum", String.valueOf(b.cages.size()),
                "packageNum", String.valueOf(packages), "hasShippedFlg", "SHIPPED".equals(b.status) ? 1 : 0,
                "cageInfoList", cages));
    }

    /** True when the batch is not the one the queue gives this courier (the app then asks to force it). */
    private static JsonObject forceShip(Call call) throws Fail {
        State.Courier c = call.courier();
        State.Batch b = batch(call);
        return obj("ret", b != call.state.matchedBatch(c));
    }

    /** Hands the batch's orders to the courier. */
    private static JsonObject shipBatch(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        State.Batch b = batch(call);
        if ("CANCELLED".equals(b.status)) {
            throw new Fail("3005", "批次已取消, 不需要配送");
        }
        if ("SHIPPED".equals(b.status)) {
            throw new Fail("FAIL_BIZ_BATCH_SHIPPED", "该批次已被揽收");
        }
        if (c.type == 3) {
            List<State.Occupation> today = new ArrayList<>();
            for (State.Occupation o : state.occupations(c)) {
                State.Demand d = state.demand(o.demandInfoId);
                if (d != null && d.date.equals(LocalDate.now())) {
                    today.add(o);
                }
            }
            boolean signed = false;
            boolean present = false;
            for (State.Occupation o : today) {
                signed |= o.signTime != null && o.leaveTime == null;
                present |= o.leaveTime == null;
            }
            if (today.isEmpty()) {
                throw new Fail("3016", "您今天没有工作时段, 请先报名");
            }
            if (!present) {
                throw new Fail("3018", "您今天已请假");
            }
            if (!signed) {
                throw new Fail("3017", "请先签到");
            }
        }
        if (c.queueWarehouse == null) {
            throw new Fail("2017", "请先排队");
        }
        if (!c.queueWarehouse.equals(b.warehouseCode)) {
            throw new Fail("FAIL_BIZ_BATCH_WAREHOUSE", "该批次不属于您排队的门店");
        }
        b.status = "SHIPPED";
        b.courier = c.tbUserId;
        List<State.Order> orders = state.ordersOf(b);
        for (State.Order o : orders) {
            if ("61".equals(o.order_status)) {
                handTo(o, c);
            }
        }
        c.queueWarehouse = null;
        StubServer.log("batch " + b.batchId + " shipped by " + c.tbUserId);
        List<String> packages = new ArrayList<>(b.package_ids);
        for (State.Cage cage : b.cages) {
            packages.addAll(cage.packageIds);
        }
        return obj("ret", obj("batch_id", b.batchId, "business_type", b.business_type, "batch_status", "2",
                "batch_attr", b.batch_attr, "package_ids", State.OUT.toJsonTree(packages), "orders", json(orders)));
    }

    private static void handTo(State.Order o, State.Courier c) {
        o.courier = c.tbUserId;
        o.order_status = "62";
        for (State.Sku s : o.skus) {
            s.status = "62";
        }
    }

    /** The B2C batch holding a cage or package code, and the packages the code stands for. */
    private static Object[] findB2c(Call call, String code) throws Fail {
        for (State.Batch b : call.state.batches) {
            for (State.Cage cage : b.cages) {
                if (cage.cageId.equals(code)) {
                    return new Object[] {b, cage.packageIds, "笼框"};
                }
                if (cage.packageIds.contains(code)) {
                    return new Object[] {b, java.util.Collections.singletonList(code), "包裹"};
                }
            }
            if (b.package_ids.contains(code)) {
                return new Object[] {b, java.util.Collections.singletonList(code), "包裹"};
            }
        }
        throw new Fail("FAIL_BIZ_NOT_EXIST", "未找到该笼框或包裹");
    }

    @SuppressWarnings("unchecked")
    private static JsonObject scanB2c(Call call) throws Fail {
        call.courier();
        String code = call.required("orderId", "单号");
        Object[] found = findB2c(call, code);
        State.Batch b = (State.Batch) found[0];
        List<String> packages = (List<String>) found[1];
        if ("CANCELLED".equals(b.status)) {
            throw new Fail("3005", "批次已取消");
        }
        if (b.accepted.containsAll(packages)) {
            throw new Fail("FAIL_BIZ_ALREADY_ACCEPTED", "该" + found[2] + "已确认收货");
        }
        String text = found[2] + " " + code + "\n共" + packages.size() + "个包裹\n批次 " + b.batchId + ", "
                + call.state.warehouse(b.warehouseCode).name;
        return obj("text", text, "orderId", code);
    }

    /** Accepts a cage or package; when all of the batch is accepted, its orders go to the courier. */
    @SuppressWarnings("unchecked")
    private static JsonObject acceptB2c(Call call) throws Fail {
        State.Courier c = call.courier();
        String code = call.required("orderId", "单号");
        Object[] found = findB2c(call, code);
        State.Batch b = (State.Batch) found[0];
        if ("CANCELLED".equals(b.status)) {
            throw new Fail("3005", "批次已取消");
        }
        List<String> packages = (List<String>) found[1];
        if (b.accepted.containsAll(packages)) {
            throw new Fail("FAIL_BIZ_ALREADY_ACCEPTED", "该" + found[2] + "已确认收货");
        }
        b.accepted.addAll(packages);
        int total = b.package_ids.size();
        for (State.Cage cage : b.cages) {
            total += cage.packageIds.size();
        }
        if (b.accepted.size() >= total && "WAITING".equals(b.status)) {
            b.status = "SHIPPED";
            b.courier = c.tbUserId;
            for (State.Order o : call.state.ordersOf(b)) {
                if ("61".equals(o.order_status)) {
                    handTo(o, c);
                }
            }
        }
        return obj("ret", true, "accepted", b.accepted.size(), "total", total);
    }
}
