/*
 * Stand-in for the delivery back end's account services: sign-in, version check, splash posters,
 * account details, the personal page, SMS codes, phone change, registration and the Alipay
 * identity check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Api;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import static stubserver.StubServer.obj;

final class AccountApis {
    private AccountApis() {
    }

    static void register(Map<String, Api> apis) {
        apis.put("mtop.wdk.tms.login", AccountApis::login);
        apis.put("mtop.wdkloc.login", AccountApis::phoneLogin);
        apis.put("mtop.wdk.tms.checkversion", AccountApis::checkVersion);
        apis.put("mtop.wdk.resource.getresourcepicmodule", AccountApis::posters);
        apis.put("mtop.wdk.tms.accountdetail", AccountApis::accountDetail);
        apis.put("mtop.wdk.tms.myaccount", AccountApis::myAccount);
        apis.put("mtop.wdk.tms.myaccount.updatephone", AccountApis::updatePhone);
        apis.put("mtop.wdk.tms.sendsms", AccountApis::sendSms);
        apis.put("mtop.wdk.tms.confirmsms", AccountApis::confirmSms);
        apis.put("mtop.wdk.tms.apply", AccountApis::apply);
        apis.put("mtop.wdk.tms.appdemandservice.auth", AccountApis::auth);
    }

    /** The DeliveryMan the app parses from the data root of login and apply. */
    static JsonObject deliveryMan(State state, State.Courier c) {
        return obj("token", c.token, "userId", c.userId, "type", c.type, "status", c.status,
                "workStatus", state.nextWork(c), "stationManage", c.business, "business", c.business,
                "auth", c.auth, "signLimitDistance", c.signLimitDistance, "alipayAccount", c.alipayAccount,
                "name", c.name, "phone", c.phone);
    }

    /** Finds the courier by Taobao user id; a user the server doesn't know fails. */
    private static JsonObject login(Call call) throws Fail {
        String tbUserId = call.required("tbUserId", "淘宝用户ID");
        State.Courier c = call.state.courierByTbUserId(tbUserId);
        if (c == null) {
            throw new Fail("FAIL_BIZ_USER_NOT_EXIST", "配送员不存在");
        }
        if (c.token == null) {
            c.token = call.state.newToken();
        }
        c.deviceId = call.text("deviceId");
        return deliveryMan(call.state, c);
    }

    /** Phone and password: the app sends MD5(password + "SALT_PLACEHOLDER" + phone). */
    private static JsonObject phoneLogin(Call call) throws Fail {
        String phone = call.required("phone", "手机号");
        String pwd = call.required("pwd", "密码");
        State.Courier c = call.state.courierByPhone(phone);
        if (c == null || c.password == null || !md5(c.password + "SALT_PLACEHOLDER" + phone).equalsIgnoreCase(pwd)) {
            throw new Fail("FAIL_BIZ_LOGIN_ERROR", "手机号或密码错误");
        }
        if (c.token == null) {
            c.token = call.state.newToken();
        }
        State.Warehouse w = call.state.warehouse(c.warehouseCode);
        return obj("ret", obj("userId", c.userId, "name", c.name, "number", c.phone, "type", "1", "phone", c.phone,
                "providerName", c.providerName, "providerId", w == null ? null : w.code, "token", c.token));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** IUpdate.UpdateType codes: 0 no update, 1 force, 2 remind. */
    private static JsonObject checkVersion(Call call) throws Fail {
        String appVersion = call.required("appVersion", "版本号");
        String version = appVersion.substring(appVersion.lastIndexOf('_') + 1);
        State.AppVersion record = call.state.appVersion;
        int type = compare(version, record.minimum) < 0 ? 1 : compare(version, record.latest) < 0 ? 2 : 0;
        return obj("ret", obj("update_type", type, "app_version", record.latest,
                "url_new_version", call.server.baseUrl() + "files/" + record.file));
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The posters of a module shown today; their pictures are served by this server. */
    private static JsonObject posters(Call call) throws Fail {
        String module = call.required("moduleCode", "模块编码");
        JsonArray result = new JsonArray();
        LocalDate today = LocalDate.now();
        LocalDate loaded = call.state.loaded;
        for (State.Poster p : call.state.posters) {
            // fromDay and toDay are days relative to the data file's loading; today must lie between
            if (p.moduleCode.equals(module) && !today.isBefore(loaded.plusDays(p.fromDay))
                    && !today.isAfter(loaded.plusDays(p.toDay))) {
                result.add(obj("picUrl", call.server.baseUrl() + "files/" + p.file, "linkUrl", p.linkUrl,
                        "title", p.title, "moduleCode", p.moduleCode));
            }
        }
        return obj("result", result);
    }

    private static JsonObject accountDetail(Call call) throws Fail {
        State.Courier c = call.courier();
        State.Warehouse w = call.state.warehouse(c.warehouseCode);
        return obj("ret", obj("picBodyUrl", c.picBodyUrl, "name", c.name, "phone", c.phone,
                "idNumber", masked(c.idNumber), "alipayAccount", c.alipayAccount, "auth", c.auth,
                "providerName", c.providerName, "warehouseName", w == null ? "" : w.name));
    }

    private static String masked(String idNumber) {
        return idNumber == null || idNumber.length() < 8 ? idNumber
                : idNumber.substring(0, 4) + "**********" + idNumber.substring(idNumber.length() - 4);
    }

    /** The personal page: work state, statistics per business type and today's work. */
    private static JsonObject myAccount(Call call) throws Fail {
        State state = call.state;
        State.Courier c = call.courier();
        boolean shipping = !state.shipping(c).isEmpty();
        boolean queuing = c.queueWarehouse != null;
        // IQueue.Status: 0 invalid, 1 queue, 2 shipping, 3 return, 4 stop work
        int workStatus = c.status != 2 ? 0 : shipping ? 2 : queuing ? 1 : 4;
        JsonArray statistics = new JsonArray();
        String[][] types = {{"2", "生鲜"}, {"1", "外卖"}, {"3", "B2C"}};
        List<State.Order> history = state.history(c);
        for (String[] type : types) {
            int delivered = 0;
            int onTime = 0;
            java.util.Set<String> batches = new java.util.HashSet<>();
            for (State.Order o : history) {
                if (type[0].equals(o.business_type)) {
                    batches.add(o.batchId);
                    if ("63".equals(o.order_status) || "66".equals(o.order_status) || "69".equals(o.order_status)) {
                        delivered++;
                        onTime += "66".equals(o.order_status) ? 0 : 1;
                    }
                }
            }
            statistics.add(obj("type", type[1], "order", String.valueOf(delivered), "batch", String.valueOf(batches.size()),
                    "percentage", delivered == 0 ? "--" : (onTime * 100 / delivered) + "%"));
        }
        JsonObject today = WorkApis.day(state, c, LocalDate.now());
        String timeInterval = "";
        JsonArray warehouses = today.getAsJsonArray("dayWarehouseDemandInfo");
        if (warehouses.size() > 0) {
            JsonObject first = warehouses.get(0).getAsJsonObject().getAsJsonArray("demandInfoDTOs").get(0).getAsJsonObject();
            timeInterval = first.get("start").getAsString() + "-" + first.get("end").getAsString();
        }
        return obj("ret", obj("name", c.name, "picBodyUrl", c.picBodyUrl, "workStatus", workStatus,
                "timeInterval", timeInterval, "canQueue", c.status == 2 && !queuing, "canStopWork", queuing,
                "taskDate", State.day(LocalDate.now()), "statisticInfoList", statistics, "dayDemandInfo", today));
    }

    /** Checks and uses up the code sent to a phone. */
    private static void useCode(State state, String phone, String code) throws Fail {
        String kept = state.smsCodes.get(phone);
        if (kept == null || !kept.equals(code)) {
            throw new Fail("FAIL_BIZ_CAPTCHA_ERROR", "验证码错误");
        }
        state.smsCodes.remove(phone);
    }

    private static JsonObject updatePhone(Call call) throws Fail {
        State.Courier c = call.courier();
        String phone = call.required("phone", "手机号");
        useCode(call.state, phone, call.required("captcha", "验证码"));
        State.Courier other = call.state.courierByPhone(phone);
        if (other != null && other != c) {
            throw new Fail("FAIL_BIZ_PHONE_USED", "该手机号已被其他账号绑定");
        }
        c.phone = phone;
        return obj("ret", true);
    }

    /** Makes a random 6-digit code, keeps it for the phone and writes it to the log (the phone's stand-in). */
    private static JsonObject sendSms(Call call) throws Fail {
        String phone = call.required("telephone", "手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("FAIL_BIZ_PHONE_ERROR", "手机号格式错误");
        }
        String code = call.state.newSmsCode();
        call.state.smsCodes.put(phone, code);
        StubServer.log("SMS to " + phone + ": 验证码 " + code);
        return obj("ret", true);
    }

    private static JsonObject confirmSms(Call call) throws Fail {
        String phone = call.required("telephone", "手机号");
        useCode(call.state, phone, call.required("code", "验证码"));
        call.state.confirmedPhones.add(call.text("tbUserId") + ":" + phone);
        return obj("ret", true);
    }

    /** Registers a temporary courier, who then waits for validation. */
    private static JsonObject apply(Call call) throws Fail {
        State state = call.state;
        String tbUserId = call.required("tbUserId", "淘宝用户ID");
        String phone = call.required("telephone", "手机号");
        String realName = call.required("realName", "姓名");
        String idCard = call.required("idCard", "身份证号");
        String warehouseCode = call.required("warehouseCode", "意向门店");
        State.Courier c = state.courierByTbUserId(tbUserId);
        if (c != null && (c.status == 1 || c.status == 2)) {
            throw new Fail("FAIL_BIZ_ALREADY_APPLIED", c.status == 1 ? "注册审核中, 请耐心等待" : "您已是配送员");
        }
        if (!state.confirmedPhones.contains(tbUserId + ":" + phone)) {
            throw new Fail("FAIL_BIZ_PHONE_NOT_CONFIRMED", "请先验证手机号");
        }
        if (state.warehouse(warehouseCode) == null) {
            throw new Fail("FAIL_BIZ_WAREHOUSE_NOT_EXIST", "门店不存在");
        }
        if (c == null) {
            c = new State.Courier();
            c.tbUserId = tbUserId;
            c.userId = String.valueOf(state.nextId());
            state.couriers.add(c);
        }
        c.type = 3;
        c.status = 1;
        c.business = 2;
        c.name = realName;
        c.idNumber = idCard;
        c.phone = phone;
        c.warehouseCode = warehouseCode;
        c.picBodyUrl = call.text("picBodyUrl");
        c.picIdBodyUrl = call.text("picIdBodyUrl");
        c.picIdUrl = call.text("picIdUrl");
        c.deviceId = call.text("deviceId");
        if (c.token == null) {
            c.token = state.newToken();
        }
        StubServer.log("courier " + tbUserId + " applied, validating");
        return deliveryMan(state, c);
    }

    /** The Alipay identity check: passes when the user's Alipay account has been verified. */
    private static JsonObject auth(Call call) throws Fail {
        State state = call.state;
        State.Courier c = state.courierByTbUserId(call.required("userId", "用户ID"));
        if (c == null) {
            throw new Fail("FAIL_BIZ_USER_NOT_EXIST", "用户不存在");
        }
        c.auth = c.alipayVerified;
        return obj("ret", obj("auth", c.auth, "serverTime", System.currentTimeMillis(), "alipayAccount", c.alipayAccount,
                "type", c.type, "status", c.status, "existsPeriod", !state.activeOccupations(c).isEmpty(),
                "existsTask", !state.shipping(c).isEmpty()));
    }
}
