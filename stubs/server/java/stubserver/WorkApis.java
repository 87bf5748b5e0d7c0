/*
 * Stand-in for the delivery back end's work and wallet services: the time slots (demands) of the
 * courier's warehouse, taking slots, the courier's own slots with sign-in and leave, the preferred
 * warehouse, and the wallet with its pay records and withdrawals.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer.Api;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.plain;

final class WorkApis {
    private WorkApis() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("mtop.taobao.wdk.tms.appdemandservice.querydemandinfodtos", WorkApis::openDemands);
        apis.put("mtop.taobao.wdk.tms.appdemandservice.occupydemandinfos", WorkApis::occupy);
        apis.put("mtop.taobao.wdk.tms.appdemandservice.mydemandinfos", WorkApis::myDemands);
        apis.put("mtop.taobao.wdk.tms.appdemandservice.signorleave", WorkApis::signOrLeave);
        apis.put("mtop.wdk.tms.myaccount.updatewarehouse", WorkApis::updateWarehouse);
        apis.put("mtop.wdk.tms.mywallet", WorkApis::wallet);
        apis.put("mtop.wdk.tms.appsalaryservice.queryincomepaydetails", WorkApis::payDetails);
        apis.put("mtop.wdk.tms.appsalaryservice.getincomepaydetail", WorkApis::payDetail);
        apis.put("mtop.wdk.tms.appsalaryservice.withdraw", WorkApis::withdraw);
    }

    private static JsonObject wdto(State.Warehouse w) {
        return obj("name", w.name, "address", w.address, "code", w.code, "businessType", w.businessType);
    }

    private static boolean over(State.Demand d) {
        return LocalDateTime.of(d.date, LocalTime.parse(d.end)).isBefore(LocalDateTime.now());
    }

    /** One of the courier's slots as the work pages read it (sign / leave = the button is active). */
    private static JsonObject slot(State.Demand d, State.Occupation o) {
        boolean open = o.signTime == null && o.leaveTime == null;
        return obj("deliveryOperatorDemandDOId", o.id, "demandInfoId", d.demandInfoId, "start", d.start, "end", d.end,
                "price", plain(d.price), "occupy", false, "remark", "", "remarkColorType", "",
                "sign", open && d.date.equals(LocalDate.now()) && !over(d), "signTime", o.signTime,
                "leave", open && !over(d), "leaveTime", o.leaveTime);
    }

    /** The courier's slots on one day, per warehouse. */
    static JsonObject day(State state, State.Courier c, LocalDate date) {
        Map<String, JsonArray> byWarehouse = new LinkedHashMap<>();
        for (State.Occupation o : state.occupations(c)) {
            State.Demand d = state.demand(o.demandInfoId);
            if (d != null && d.date.equals(date)) {
                if (!byWarehouse.containsKey(d.warehouseCode)) {
                    byWarehouse.put(d.warehouseCode, new JsonArray());
                }
                byWarehouse.get(d.warehouseCode).add(slot(d, o));
            }
        }
        JsonArray warehouses = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byWarehouse.entrySet()) {
            warehouses.add(obj("wdto", wdto(state.warehouse(e.getKey())), "demandInfoDTOs", e.getValue()));
        }
        return obj("date", State.day(date), "week", State.week(date), "dayWarehouseDemandInfo", warehouses);
    }

    /** The slots of the courier's preferred warehouse from today on; occupy = can still be taken. */
    private static JsonObject openDemands(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        State.Warehouse w = state.warehouse(c.warehouseCode);
        if (w == null) {
            return obj("ret", new JsonObject());
        }
        TreeMap<LocalDate, JsonArray> byDay = new TreeMap<>();
        for (State.Demand d : state.demands) {
            if (!d.warehouseCode.equals(w.code) || d.date.isBefore(LocalDate.now())) {
                continue;
            }
            boolean mine = false;
            for (State.Occupation o : state.occupations(c)) {
                mine |= o.demandInfoId == d.demandInfoId && o.leaveTime == null;
            }
            int left = d.capacity - state.taken(d);
            String remark = mine ? "已报名" : over(d) ? "已结束" : left <= 0 ? "已约满" : "";
            String color = mine ? "30C189" : remark.isEmpty() ? "" : "999999";
            if (!byDay.containsKey(d.date)) {
                byDay.put(d.date, new JsonArray());
            }
            byDay.get(d.date).add(obj("demandInfoId", String.valueOf(d.demandInfoId), "start", d.start, "end", d.end,
                    "price", plain(d.price).toPlainString(), "occupy", remark.isEmpty(), "remark", remark,
                    "remarkColorType", color));
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<LocalDate, JsonArray> e : byDay.entrySet()) {
            JsonArray warehouses = new JsonArray();
            warehouses.add(obj("wdto", wdto(w), "demandInfoDTOs", e.getValue()));
            days.add(obj("date", State.day(e.getKey()), "week", State.week(e.getKey()), "dayWarehouseDemandInfo", warehouses));
        }
        return obj("ret", obj("wdto", wdto(w), "dayDemandInfos", days));
    }

    /** Takes slots; ret 1 none, 2 some, 3 all of them taken. */
    private static JsonObject occupy(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        String warehouse = call.text("warehouseCode") != null ? call.text("warehouseCode") : c.warehouseCode;
        String[] ids = call.required("demandInfoIdsStr", "工作时段").split(",");
        int done = 0;
        for (String id : ids) {
            State.Demand d;
            try {
                d = state.demand(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (d == null || !d.warehouseCode.equals(warehouse) || d.date.isBefore(LocalDate.now()) || over(d)
                    || state.taken(d) >= d.capacity || overlaps(state, c, d)) {
                continue;
            }
            State.Occupation o = new State.Occupation();
            o.id = (int) (state.nextId() % 100000000L);
            o.demandInfoId = d.demandInfoId;
            o.tbUserId = c.tbUserId;
            state.occupations.add(o);
            done++;
        }
        return obj("ret", done == 0 ? 1 : done < ids.length ? 2 : 3);
    }

    /** Whether the courier already holds a slot that day overlapping this one (including itself). */
    private static boolean overlaps(State state, State.Courier c, State.Demand d) {
        for (State.Occupation o : state.occupations(c)) {
            State.Demand other = state.demand(o.demandInfoId);
            if (o.leaveTime == null && other != null && other.date.equals(d.date)
                    && other.start.compareTo(d.end) < 0 && d.start.compareTo(other.end) < 0) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject myDemands(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        java.util.TreeSet<LocalDate> dates = new java.util.TreeSet<>();
        for (State.Occupation o : state.occupations(c)) {
            State.Demand d = state.demand(o.demandInfoId);
            if (d != null && !d.date.isBefore(LocalDate.now())) {
                dates.add(d.date);
            }
        }
        JsonArray days = new JsonArray();
        for (LocalDate date : dates) {
            days.add(day(state, c, date));
        }
        State.Warehouse w = state.warehouse(c.warehouseCode);
        return obj("ret", obj("wdto", w == null ? null : wdto(w), "dayDemandInfos", days));
    }

    /** type 2 signs in (today's slot only), type 3 asks for leave (before signing in). */
    private static JsonObject signOrLeave(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        long id = call.number("deliveryOperatorDemandDOId");
        State.Occupation o = null;
        for (State.Occupation each : state.occupations(c)) {
            if (each.id == id) {
                o = each;
            }
        }
        State.Demand d = o == null ? null : state.demand(o.demandInfoId);
        if (d == null) {
            throw new Fail("FAIL_BIZ_DEMAND_NOT_EXIST", "工作时段不存在");
        }
        if (o.leaveTime != null) {
            throw new Fail("FAIL_BIZ_ALREADY_LEFT", "该时段已请假");
        }
        if (o.signTime != null) {
            throw new Fail("FAIL_BIZ_ALREADY_SIGNED", "该时段已签到");
        }
        if (over(d)) {
            throw new Fail("FAIL_BIZ_DEMAND_OVER", "该时段已结束");
        }
        long type = call.number("type");
        if (type == 2) {
            if (!d.date.equals(LocalDate.now())) {
                throw new Fail("FAIL_BIZ_SIGN_NOT_TODAY", "只能签到当天的工作时段");
            }
            o.signTime = State.now();
        } else if (type == 3) {
            o.leaveTime = State.now();
        } else {
            throw new Fail("FAIL_BIZ_PARAM_ERROR", "操作类型错误");
        }
        return obj("ret", slot(d, o));
    }

    private static JsonObject updateWarehouse(Call call) throws Fail {
        State.Courier c = call.courier();
        String code = call.text("warehouse");
        boolean known = code != null && call.state.warehouse(code) != null;
        if (known) {
            c.warehouseCode = code;
        }
        return obj("ret", known);
    }

    /** Pay record types: 1 order income, 2 insurance, 3 app withdrawal, 4 offline withdrawal, 5 bonus, 6 penalty. */
    private static final String[] TYPE_NAMES = {"", "提成收入", "保险", "APP提现", "线下提现", "奖励", "处罚"};

    private static boolean withdrawal(State.PayRecord p) {
        return "3".equals(p.type) || "4".equals(p.type);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    /** Earnings between two days (inclusive start, exclusive end): everything but withdrawals. */
    private static double earned(List<State.PayRecord> records, LocalDate from, LocalDate to) {
        double sum = 0;
        for (State.PayRecord p : records) {
            LocalDate day = State.parse(p.dateTime).toLocalDate();
            if (!withdrawal(p) && !day.isBefore(from) && day.isBefore(to)) {
                sum += p.amount;
            }
        }
        return sum;
    }

    /** What the courier may withdraw: the balance without today's earnings, which settle tomorrow. */
    private static double withdrawable(List<State.PayRecord> records) {
        double balance = 0;
        for (State.PayRecord p : records) {
            balance += p.amount;
        }
        LocalDate today = LocalDate.now();
        return Math.max(0, Math.round((balance - Math.max(0, earned(records, today, today.plusDays(1)))) * 100) / 100.0);
    }

    private static JsonObject wallet(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        List<State.PayRecord> records = state.payRecords(c);
        double balance = 0;
        for (State.PayRecord p : records) {
            balance += p.amount;
        }
        LocalDate today = LocalDate.now();
        LocalDate week = State.weekStart(today);
        long minutes = 0;
        for (State.Occupation o : state.occupations(c)) {
            State.Demand d = state.demand(o.demandInfoId);
            if (d != null && o.signTime != null && !d.date.isBefore(week)) {
                minutes += Duration.between(LocalTime.parse(d.start), LocalTime.parse(d.end)).toMinutes();
            }
        }
        return obj("ret", obj("totalSalary", money(earned(records, LocalDate.MIN, today.plusDays(1))),
                "accountSalary", money(balance), "canWithdrawSalary", money(withdrawable(records)),
                "todaySalary", money(earned(records, today, today.plusDays(1))),
                "currentWeekSalary", money(earned(records, week, today.plusDays(1))),
                "lastWeekSalary", money(earned(records, week.minusDays(7), week)),
                "currentWeekWorkTime", plain(Math.round(minutes / 6.0) / 10.0).toPlainString()));
    }

    /** A withdrawal is paid out two hours after it is made. */
    private static boolean paid(State.PayRecord p) {
        return !withdrawal(p) || State.parse(p.dateTime).plusHours(2).isBefore(LocalDateTime.now());
    }

    private static JsonObject payDetails(Call call) throws Fail {
        State.Courier c = call.courier();
        int pageSize = (int) Math.max(1, call.number("pageSize"));
        int pageNum = (int) Math.max(0, call.number("pageNum"));
        String type = String.valueOf(call.number("type"));
        List<State.PayRecord> all = new ArrayList<>();
        for (State.PayRecord p : call.state.payRecords(c)) {
            if ("0".equals(type) || type.equals(p.type)) {
                all.add(p);
            }
        }
        int from = Math.min(all.size(), pageNum * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonArray rows = new JsonArray();
        for (State.PayRecord p : all.subList(from, to)) {
            LocalDateTime time = State.parse(p.dateTime);
            boolean paid = paid(p);
            // dateTime keys the month section of the list: the app groups pages by its first token
            rows.add(obj("incomePayDetailId", String.valueOf(p.id), "date", time.getYear() + "年" + time.getMonthValue() + "月",
                    "dateTime", p.dateTime.substring(0, 7), "createWeek", State.WEEK[time.getDayOfWeek().getValue() - 1],
                    "time", p.dateTime.substring(5, 16), "type", p.type,
                    "amount", (p.amount > 0 ? "+" : "") + money(p.amount), "remark", p.remark,
                    "appStatusName", withdrawal(p) ? (paid ? "提现成功" : "处理中") : "已入账",
                    "appStatusRemarkColor", paid ? "#30C189" : "#FF8844",
                    "withdrawSuccess", String.valueOf(withdrawal(p) && paid), "alipayAccount", p.alipayAccount));
        }
        return obj("ret", obj("hasMore", String.valueOf(to < all.size()), "incomePayDetailDTOs", rows));
    }

    private static JsonObject payDetail(Call call) throws Fail {
        State.Courier c = call.courier();
        long id = call.number("id");
        for (State.PayRecord p : call.state.payRecords(c)) {
            if (p.id == id) {
                boolean paid = paid(p);
                return obj("ret", obj("capitalNo", p.capitalNo, "typeName", TYPE_NAMES[Integer.parseInt(p.type)],
                        "amount", money(Math.abs(p.amount)), "alipayAccount", p.alipayAccount, "dateTime", p.dateTime,
                        "finishDateTime", withdrawal(p) && paid ? State.parse(p.dateTime).plusHours(2).format(State.TIME) : "",
                        "appStatusName", withdrawal(p) ? (paid ? "提现成功" : "处理中") : "已入账",
                        "appStatusRemarkColor", paid ? "#30C189" : "#FF8844"));
            }
        }
        throw new Fail("FAIL_BIZ_RECORD_NOT_EXIST", "收支记录不存在");
    }

    /** Lowers the withdrawable balance by adding a withdrawal record. */
    private static JsonObject withdraw(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        String account = call.text("alipayAccount");
        if (c.alipayAccount == null || c.alipayAccount.isEmpty()) {
            throw new Fail("FAIL_BIZ_NO_ALIPAY", "未绑定支付宝账户");
        }
        if (!c.alipayAccount.equals(account)) {
            throw new Fail("5004", "支付宝账户已变更, 请重新登录");
        }
        double amount = Math.round(call.decimal("amount") * 100) / 100.0;
        if (amount <= 0) {
            throw new Fail("FAIL_BIZ_AMOUNT_ERROR", "提现金额错误");
        }
        if (amount > withdrawable(state.payRecords(c))) {
            throw new Fail("FAIL_BIZ_AMOUNT_EXCEEDED", "提现金额超过可提现余额");
        }
        State.PayRecord p = new State.PayRecord();
        p.id = state.nextId();
        p.tbUserId = c.tbUserId;
        p.type = "3";
        p.amount = -amount;
        p.remark = "提现到支付宝";
        p.alipayAccount = account;
        p.dateTime = State.now();
        p.capitalNo = "TX" + p.dateTime.replaceAll("\\D", "") + p.id % 10000;
        state.payRecords.add(p);
        StubServer.log("courier " + c.tbUserId + " withdrew " + money(amount));
        return obj("ret", obj("prompt", "预计2小时内到账", "capitalNo", p.capitalNo, "typeName", TYPE_NAMES[3],
                "amount", money(amount), "alipayAccount", account, "dateTime", p.dateTime,
                "incomePayDetailId", String.valueOf(p.id)));
    }
}
