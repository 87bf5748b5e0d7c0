/*
 * Stand-in for the delivery back end's data store: couriers, warehouses, batches and orders,
 * queues, work demands, wallets, SMS codes, posters, uploads and location reports. It is loaded
 * from a data file of made-up values (stubs/server/data.json) whose times are given relative to
 * the moment of loading, and is changed only by the API handlers.
 */
package stubserver;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** Marks fields kept by the server only; they are left out of the order JSON the app gets. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Internal {
    }

    /** Writes orders as the app reads them: without the server's own fields. */
    static final Gson OUT = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Internal.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    static final class AppVersion {
        String latest;
        String minimum;
        String file;
    }

    static final class Poster {
        String moduleCode;
        String title;
        String color;
        String linkUrl;
        String file;
        int fromDay;
        int toDay;
    }

    static final class Warehouse {
        String code;
        String name;
        String address;
        String businessType;
        double lng;
        double lat;
    }

    static final class Courier {
        String tbUserId;
        String userId;
        String name;
        String phone;
        String password;
        String idNumber;
        int type;
        int status;
        int business = 2;
        String alipayAccount;
        boolean alipayVerified;
        boolean auth;
        String signLimitDistance = "500";
        String providerName;
        String warehouseCode;
        String picBodyUrl;
        String picIdUrl;
        String picIdBodyUrl;
        String deviceId;
        String token;
        String queueWarehouse;
        int queuedMinutesAgo;
        long queueTime;
    }

    static final class Cage {
        String cageId;
        List<String> packageIds = new ArrayList<>();
    }

    static final class Batch {
        String batchId;
        String warehouseCode;
        String business_type;
        int batch_attr;
        /** WAITING, SHIPPED or CANCELLED. */
        String status = "WAITING";
        String courier;
        List<String> package_ids = new ArrayList<>();
        List<Cage> cages = new ArrayList<>();
        Set<String> accepted = new HashSet<>();
    }

    static final class Poi {
        String poi_name;
        String address;
        String latitude;
        String longitude;
    }

    static final class Sku {
        String sub_order_id;
        String status;
        String sku_name;
        String sku_tag;
        String sku_count;
        String buy_unit;
        String stock_unit;
        String sku_count_stock;
        String sku_pick_count;
        String sku_pick_count_stock;
        List<String> sku_barcodes;
        String service;
        String stock_out;
        String storage_mode;
        String is_diff;
        String diff_fee;
    }

    static final class Order {
        String order_id;
        String order_status;
        String business_type;
        String salesChannel;
        int order_arrive_type;
        int arrive_status;
        String order_remark;
        String custom_serv_remark;
        String urge_count;
        String contact_name;
        String contact_tel;
        Poi poi;
        String order_time;
        String order_expire;
        String order_count;
        String real_arrive_time;
        String sign_option;
        String sign_remark;
        String large_order;
        String splitted_order;
        String stock_out;
        String storage_mode;
        String is_diff;
        String warehouseCode;
        List<Sku> skus = new ArrayList<>();
        @Internal
        String batchId;
        @Internal
        String courier;
        @Internal
        int minutesAgo;
        @Internal
        int minutes = 60;
        @Internal
        int signedAfter = 40;
    }

    static final class Demand {
        int demandInfoId;
        String warehouseCode;
        int day;
        String start;
        String end;
        double price;
        int capacity;
        transient LocalDate date;
    }

    static final class Occupation {
        int id;
        int demandInfoId;
        String tbUserId;
        /** In the data file: signed in on the slot's day at this time ("HH:mm"). */
        String signedAt;
        String signTime;
        String leaveTime;
    }

    static final class PayRecord {
        long id;
        String tbUserId;
        String type;
        double amount;
        String remark;
        String alipayAccount;
        String capitalNo;
        int day;
        String at;
        String dateTime;
    }

    AppVersion appVersion;
    List<Poster> posters = new ArrayList<>();
    List<Warehouse> warehouses = new ArrayList<>();
    List<Courier> couriers = new ArrayList<>();
    List<Batch> batches = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Demand> demands = new ArrayList<>();
    List<Occupation> occupations = new ArrayList<>();
    List<PayRecord> payRecords = new ArrayList<>();

    /** SMS codes made per phone, kept until used. */
    final transient Map<String, String> smsCodes = new HashMap<>();
    /** "tbUserId:phone" pairs whose code was confirmed. */
    final transient Set<String> confirmedPhones = new HashSet<>();
    /** Uploaded and generated files by stored name. */
    final transient Map<String, byte[]> files = new HashMap<>();
    /** Location reports (push bodies as text) per user id. */
    final transient Map<String, List<String>> reports = new HashMap<>();
    private final transient SecureRandom random = new SecureRandom();
    private transient long lastId;
    /** The day the data file was loaded; its relative days count from here. */
    transient LocalDate loaded;

    static State load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        State state = new Gson().fromJson(text, State.class);
        state.prepare(LocalDateTime.now());
        return state;
    }

    /** Turns the data file's relative times into dates and fills the order defaults. */
    private void prepare(LocalDateTime now) {
        LocalDate today = now.toLocalDate();
        loaded = today;
        lastId = 90000000L;
        for (Courier c : couriers) {
            if (c.queueWarehouse != null) {
                c.queueTime = System.currentTimeMillis() - c.queuedMinutesAgo * 60000L;
            }
        }
        for (Demand d : demands) {
            d.date = today.plusDays(d.day);
        }
        for (Occupation o : occupations) {
            Demand d = demand(o.demandInfoId);
            if (o.signedAt != null && d != null) {
                o.signTime = LocalDateTime.of(d.date, LocalTime.parse(o.signedAt)).format(TIME);
            }
        }
        for (PayRecord p : payRecords) {
            p.dateTime = LocalDateTime.of(today.plusDays(p.day), LocalTime.parse(p.at)).format(TIME);
            lastId = Math.max(lastId, p.id);
        }
        for (Order o : orders) {
            LocalDateTime ordered = now.minusMinutes(o.minutesAgo).withNano(0);
            o.order_time = ordered.format(TIME);
            o.order_expire = ordered.plusMinutes(o.minutes).format(TIME);
            if (!"61".equals(o.order_status) && !"62".equals(o.order_status) && o.real_arrive_time == null
                    && o.sign_option != null) {
                o.real_arrive_time = ordered.plusMinutes(o.signedAfter).format(TIME);
            }
            for (Sku s : o.skus) {
                if (s.status == null) {
                    s.status = o.order_status;
                }
                s.stock_unit = s.stock_unit != null ? s.stock_unit : s.buy_unit;
                s.sku_count_stock = s.sku_count_stock != null ? s.sku_count_stock : s.sku_count;
                s.sku_pick_count = s.sku_pick_count != null ? s.sku_pick_count : s.sku_count;
                s.sku_pick_count_stock = s.sku_pick_count_stock != null ? s.sku_pick_count_stock : s.sku_count;
                s.sku_barcodes = s.sku_barcodes != null ? s.sku_barcodes : new ArrayList<String>();
                s.stock_out = s.stock_out != null ? s.stock_out : "0";
                s.storage_mode = s.storage_mode != null ? s.storage_mode : "0";
                s.is_diff = s.is_diff != null ? s.is_diff : "0";
                s.diff_fee = s.diff_fee != null ? s.diff_fee : "0";
                s.service = s.service != null ? s.service : "";
            }
            // the kinds of goods: one per item line, whatever each line's quantity
            o.order_count = String.valueOf(o.skus.size());
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDateTime parse(String time) {
        return LocalDateTime.parse(time, TIME);
    }

    /** "12月15日" */
    static String day(LocalDate date) {
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    /** "今天", "明天" or the weekday. */
    static String week(LocalDate date) {
        long diff = date.toEpochDay() - LocalDate.now().toEpochDay();
        return diff == 0 ? "今天" : diff == 1 ? "明天" : WEEK[date.getDayOfWeek().getValue() - 1];
    }

    static LocalDate weekStart(LocalDate date) {
        return date.minusDays(date.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
    }

    /** Great-circle distance in km. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    long nextId() {
        return ++lastId;
    }

    String newToken() {
        return String.format("%016x%016x", random.nextLong(), random.nextLong());
    }

    String newSmsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    Courier courierByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Courier c : couriers) {
            if (token.equals(c.token)) {
                return c;
            }
        }
        return null;
    }

    Courier courierByTbUserId(String tbUserId) {
        for (Courier c : couriers) {
            if (c.tbUserId.equals(tbUserId)) {
                return c;
            }
        }
        return null;
    }

    Courier courierByPhone(String phone) {
        for (Courier c : couriers) {
            if (phone != null && phone.equals(c.phone)) {
                return c;
            }
        }
        return null;
    }

    Warehouse warehouse(String code) {
        for (Warehouse w : warehouses) {
            if (w.code.equals(code)) {
                return w;
            }
        }
        return null;
    }

    Batch batch(String batchId) {
        for (Batch b : batches) {
            if (b.batchId.equals(batchId)) {
                return b;
            }
        }
        return null;
    }

    Demand demand(int demandInfoId) {
        for (Demand d : demands) {
            if (d.demandInfoId == demandInfoId) {
                return d;
            }
        }
        return null;
    }

    List<Order> ordersOf(Batch batch) {
        List<Order> result = new ArrayList<>();
        for (Order o : orders) {
            if (batch.batchId.equals(o.batchId)) {
                result.add(o);
            }
        }
        return result;
    }

    /** The courier's orders still being delivered, earliest deadline first. */
    List<Order> shipping(Courier c) {
        List<Order> result = new ArrayList<>();
        for (Order o : orders) {
            if (c.tbUserId.equals(o.courier) && "62".equals(o.order_status)) {
                result.add(o);
            }
        }
        result.sort(Comparator.comparing((Order o) -> o.order_expire));
        return result;
    }

    /** The courier's finished orders (signed, refused, unreachable, re-signed), latest first. */
    List<Order> history(Courier c) {
        List<Order> result = new ArrayList<>();
        for (Order o : orders) {
            if (c.tbUserId.equals(o.courier) && !"61".equals(o.order_status) && !"62".equals(o.order_status)) {
                result.add(o);
            }
        }
        result.sort(Comparator.comparing((Order o) -> o.real_arrive_time == null ? "" : o.real_arrive_time)
                .reversed());
        return result;
    }

    /** Couriers queuing at a warehouse, first in line first. */
    List<Courier> queue(String warehouseCode) {
        List<Courier> result = new ArrayList<>();
        for (Courier c : couriers) {
            if (warehouseCode.equals(c.queueWarehouse)) {
                result.add(c);
            }
        }
        result.sort(Comparator.comparingLong((Courier c) -> c.queueTime));
        return result;
    }

    /** The waiting batch the queue gives this courier: the n-th waiting batch for the n-th in line. */
    Batch matchedBatch(Courier c) {
        if (c.queueWarehouse == null) {
            return null;
        }
        List<Batch> waiting = new ArrayList<>();
        for (Batch b : batches) {
            if (c.queueWarehouse.equals(b.warehouseCode) && "WAITING".equals(b.status)) {
                waiting.add(b);
            }
        }
        int index = queue(c.queueWarehouse).indexOf(c);
        return index >= 0 && index < waiting.size() ? waiting.get(index) : null;
    }

    List<Occupation> occupations(Courier c) {
        List<Occupation> result = new ArrayList<>();
        for (Occupation o : occupations) {
            if (c.tbUserId.equals(o.tbUserId)) {
                result.add(o);
            }
        }
        return result;
    }

    /** Occupations of the courier today or later that are not on leave. */
    List<Occupation> activeOccupations(Courier c) {
        List<Occupation> result = new ArrayList<>();
        for (Occupation o : occupations(c)) {
            Demand d = demand(o.demandInfoId);
            if (o.leaveTime == null && d != null && !d.date.isBefore(LocalDate.now())) {
                result.add(o);
            }
        }
        return result;
    }

    /** Occupations of a demand that hold a place (not on leave). */
    int taken(Demand d) {
        int n = 0;
        for (Occupation o : occupations) {
            if (o.demandInfoId == d.demandInfoId && o.leaveTime == null) {
                n++;
            }
        }
        return n;
    }

    /** DeliveryManInfo.WorkStatus: 0 none, 1 shipping, 2 occupy demand, 3 queue, 4 queuing. */
    int nextWork(Courier c) {
        if (c.status != 2) {
            return 0;
        }
        if (!shipping(c).isEmpty()) {
            return 1;
        }
        if (c.queueWarehouse != null) {
            return 4;
        }
        if (c.type == 3 && activeOccupations(c).isEmpty()) {
            return 2;
        }
        return 3;
    }

    List<PayRecord> payRecords(Courier c) {
        List<PayRecord> result = new ArrayList<>();
        for (Occupation o : occupations) {
            Demand d = demand(o.demandInfoId);
            if (o.signedAt != null && d != null) {
                o.signTime = LocalDateTime.of(d.date, LocalTime.parse(o.signedAt)).format(TIME);
            }
        }
        for (PayRecord p : payRecords) {
            if (c.tbUserId.equals(p.tbUserId)) {
                result.add(p);
            }
        }
        result.sort(Comparator.comparing((PayRecord p) -> p.dateTime).thenComparingLong(p -> p.id).reversed());
        return result;
    }
}
