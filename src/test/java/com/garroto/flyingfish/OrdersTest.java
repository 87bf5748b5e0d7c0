/*
 * Drives the courier app's order tab end to end under Robolectric against the test server. Each
 * test signs a courier in through the launcher, may ship batches to him, then taps visible texts
 * on the main screen, the order detail and its result popups. It checks both what is shown and the
 * server's own order records. The helpers build on one another: tap waits for a text on whichever
 * screen is current, detail opens an order and waits for the server's copy, and sign and signed
 * wrap the delivery flow. The system properties login.user and mtop.url pick the courier and the
 * server. Two tests drive OrderListData directly with orders parsed from JSON.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.location.FFSearchRouteActivity;
import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.location.FFLocationManager;
import com.garroto.flyingfish.location.client.LocationClient;
import com.garroto.flyingfish.location.client.model.DPoint;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.order.FFMainOrderDetailActivity;
import com.garroto.flyingfish.order.LocationFailedPopupWindow;
import com.garroto.flyingfish.order.PopupWindow;
import com.garroto.flyingfish.order.TimeExpiredPopupWindow;
import com.garroto.flyingfish.rush_hour.FFRushHourActivity;
import com.garroto.flyingfish.scan.adpter.OrderListData;
import com.garroto.flyingfish.update.FFUpdateDialog;
import com.garroto.flyingfish.utils.database.DBManager;
import com.garroto.flyingfish.utils.retry.FFRetryIntentService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order tab, its list, the order detail and what a courier does with an order. */
@Config(qualifiers = "w360dp-h1200dp")
public class OrdersTest extends AppHarness {

    /**
     * Runs after every test, so a test that switched courier or pointed the app at an unreachable
     * server still leaves the next test on the default courier and the harness server.
     */
    @After
    public void defaultCourierAndServer() {
        System.clearProperty("login.user");
        System.setProperty("mtop.url", server.baseUrl());
    }

    /** Signs the courier in through the launcher; the batches are shipped to him before the main screen asks for his orders. */
    private static FFMainActivity mainScreenOf(String courier, String... batches) throws Exception {
        System.setProperty("login.user", courier);
        launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        next(FFSetupActivity.class);
        // Both conditions mean setup has finished: the token is set, and a query made as this
        // courier gets a reply with "ret", so the batch calls below go out as him.
        waitUntil("signed in", () -> !DeliveryManInfo.getInstance().getToken().isEmpty()
                && api("mtop.wdk.tms.queryshippingorders/1.0").has("ret"));
        for (String batch : batches) {
            // Each batch takes two server calls, queueing at warehouse 1001 and then shipping the
            // batch. The main screen is opened only afterwards, so its first request already finds
            // these orders.
            api("mtop.wdk.tms.queue/1.1", "warehouseCode", "1001");
            api("mtop.wdkloc.shipBatch/1.1", "batchId", batch);
        }
        return next(FFMainActivity.class);
    }

    /** Calls the server as the signed-in courier; returns the reply's data. */
    private static JSONObject api(String path, String... fields) throws Exception {
        // A reply without a "data" object makes getJSONObject throw a JSONException, which fails
        // the test at the call itself.
        return call(path, fields).getJSONObject("data");
    }

    private static JSONObject order(String orderId) throws Exception {
        // Tests read the order's state from the server record rather than from the screen, so they
        // check what the app actually sent.
        return api("mtop.wdk.tms.getorderdetail/1.0", "orderId", orderId).getJSONObject("ret");
    }

    /** What the user sees on the screen: a dialog showing over it, else the screen itself. */
    private static View screen(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog stays reported after it is dismissed, so it is preferred only while it
        // is still showing.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void waitFor(final Activity activity, final String text) throws Exception {
        try {
            // Each poll searches whatever screen is current, so a dialog that opens during the
            // wait is searched instead of the activity behind it.
            waitUntil("\"" + text + "\" shown", () -> texts(screen(activity)).contains(text));
        } catch (AssertionError e) {
            // The failure message is extended with the texts then on screen, so a failed wait
            // shows what was there instead.
            throw new AssertionError(e.getMessage() + " in " + texts(screen(activity)));
        }
    }

    /** Taps the shown text: the nearest view around it that takes taps. */
    private static void tap(Activity activity, String text) throws Exception {
        waitFor(activity, text);
        View view = find(screen(activity), text);
        // Labels are usually plain text views inside a row or button, so the climb stops at the
        // first ancestor the app registered a click listener on.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // One second of main-looper time runs the work the click posted before the next step looks
        // at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Back on the order tab from the other one (the tab bar takes one tap in a while). */
    private static void back(FFMainActivity main) throws Exception {
        // Switching to the other tab and back makes the order tab load its list again, which tests
        // use after shipping or signing behind its back.
        tap(main, "我的");
        Thread.sleep(1000);
        tap(main, "任务");
    }

    /** The popup the screen opened for a result: the user taps a choice and confirms; its result goes back. */
    private static void choose(Activity screen, Class<? extends Activity> popupType, String choice, String confirm) throws Exception {
        // The popup was started for a result. Robolectric does not deliver that result on its own,
        // so the last step hands the popup's code and intent back to the screen.
        Activity popup = next(popupType);
        tap(popup, choice);
        // A null confirm is for popups that close on the choice alone, as the location-failed
        // popup does with "放弃定位".
        if (confirm != null) {
            tap(popup, confirm);
        }
        // Only a finished popup has a final result to pass back.
        assertTrue(popup.isFinishing());
        shadowOf(screen).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
    }

    private static void at(double latitude, double longitude) {
        // Enables the GPS provider and delivers one fix to listeners. It leaves the last known
        // location untouched, unlike the position helper in QueueScanTest.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        // The fix carries the current wall-clock and elapsed-realtime stamps and 10 m accuracy, so
        // it reads as a fresh, precise fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** Opens an order's detail from its row in the list. */
    private static FFMainOrderDetailActivity detail(FFMainActivity main, String rowText) throws Exception {
        waitFor(main, rowText);
        View row = find(main.getWindow().getDecorView(), rowText);
        // Climbs from the row's text to the item view that holds the order_response button and
        // clicks that button.
        while (row.findViewById(R.id.order_response) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.order_response).performClick();
        // The intent is only read here, not launched, so the list's cached copy can be noted
        // before the detail starts.
        Intent opened = started(FFMainOrderDetailActivity.class);
        String orderId = opened.getStringExtra(FFMainOrderDetailActivity.ORDER_ID);
        // The list's copy of the order sits in NativeCache under the order id. The wait below ends
        // once a different object is stored under that id.
        Object listCopy = NativeCache.getInstance().get(orderId);
        FFMainOrderDetailActivity detail = launch(FFMainOrderDetailActivity.class, opened);
        // the detail draws the list's copy of the order at once, then the server's over it: a tap
        // made before that would be drawn over too
        waitUntil("the order from the server", () -> NativeCache.getInstance().get(orderId) != listCopy);
        // The "异常配送" button appears once the detail has drawn its actions, so callers can start
        // tapping.
        waitFor(detail, "异常配送");
        return detail;
    }

    /** At a place, the courier opens an order from its row and signs it in the way chosen. */
    private static FFMainOrderDetailActivity sign(FFMainActivity main, double latitude, double longitude, String rowText,
            String choice) throws Exception {
        // The position is set before the detail opens, so the fix is already there when signing
        // starts.
        at(latitude, longitude);
        FFMainOrderDetailActivity detail = detail(main, rowText);
        // Any popup the chosen way opens is left to the caller, which answers it with choose.
        tap(detail, "妥投");
        tap(detail, choice);
        return detail;
    }

    private static void signed(FFMainOrderDetailActivity detail, String orderId, String status) throws Exception {
        // Compares the server's order_status as a string, then waits for the detail to finish.
        waitUntil("order " + orderId + " signed", () -> status.equals(order(orderId).getString("order_status")));
        waitUntil("detail closed", detail::isFinishing);
    }

    @Test
    public void theOrderTabListsTheCourierOrdersAndCountsThemOnTheTab() throws Exception {
        FFMainActivity main = mainScreenOf("10007");
        waitFor(main, "何女士");
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("周先生") && shown.contains("星耀城") && shown.contains("全部任务"));
        // The tab's count is checked only as some text equal to "2" anywhere on the main screen.
        assertTrue(shown.toString(), shown.contains("2"));
    }

    @Test
    public void withoutOrdersTheTabOffersTheQueueAndShowsTheListOnceABatchIsShipped() throws Exception {
        FFMainActivity main = mainScreenOf("10001");
        waitFor(main, "排队");
        // While the courier has no orders, the search box is disabled; shipping a batch and
        // reloading the tab enables it.
        assertFalse(main.findViewById(R.id.search).isEnabled());
        api("mtop.wdk.tms.queue/1.1", "warehouseCode", "1001");
        api("mtop.wdkloc.shipBatch/1.1", "batchId", "PC10001");
        back(main);
        waitFor(main, "周先生");
        assertTrue(main.findViewById(R.id.search).isEnabled());
    }

    @Test
    public void aTemporaryCourierUnderCheckIsToldSoOnTheTabAndByItsButtons() throws Exception {
        FFMainActivity main = mainScreenOf("10004");
        waitFor(main, "审核中，请耐心等待");
        // Tapping the history button leaves the courier on this screen and shows the waiting
        // notice instead.
        main.findViewById(R.id.history).performClick();
        waitFor(main, "注册审核中\n请耐心等待...");
    }

    @Test
    public void aTemporaryCourierWhoseCheckFailedIsToldSoByADialogThenOnTheTab() throws Exception {
        FFMainActivity main = mainScreenOf("10008");
        // The failed check first shows a dialog; only once it is cancelled does the tab's own
        // notice show.
        tap(main, "取消");
        waitFor(main, "审核未通过");
    }

    @Test
    public void aTemporaryCourierWithoutAShiftIsOfferedTheShiftsToTake() throws Exception {
        // next fails unless tapping the offer starts FFRushHourActivity.
        tap(mainScreenOf("10009"), "抢工作时段");
        next(FFRushHourActivity.class);
    }

    @Test
    public void pullingTheListDownShowsTheOrdersShippedSince() throws Exception {
        FFMainActivity main = mainScreenOf("10001", "PC10001");
        waitFor(main, "周先生");
        api("mtop.wdk.tms.queue/1.1", "warehouseCode", "1001");
        api("mtop.wdkloc.shipBatch/1.1", "batchId", "PC10002");
        Thread.sleep(1000); // the app sends the same request once a second at most
        BackgroundShowView list = (BackgroundShowView) main.findViewById(R.id.background);
        // Drags the list 800 px downward, from y 200 to y 1000, to start a pull-down refresh.
        HistoryTest.drag(list, 200, 1000);
        waitFor(main, "冯女士");
        // the list springs back within the test, not into the next one
        waitUntil("pull-down ended", () -> list.getLoadingState() == BackgroundShowView.LoadingState.STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theListFiltersByKindAndFindsAPhoneByItsLastDigits() throws Exception {
        FFMainActivity main = mainScreenOf("10001", "PC10001", "PC10002");
        waitFor(main, "冯女士");
        tap(main, "全部任务");
        // Opening the kind menu from its label and picking the other kind hides the orders of
        // batch PC10001, while both orders of PC10002 stay.
        tap(main, "外卖任务");
        waitUntil("fresh orders hidden", () -> !texts(main.getWindow().getDecorView()).contains("周先生"));
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("郑先生", "冯女士")));

        ((TextView) main.findViewById(R.id.search)).setText("0003");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("郑先生") && !shown.contains("冯女士"));
    }

    @Test
    public void aRowOpensTheOrderDetailWithItsItems() throws Exception {
        FFMainOrderDetailActivity detail = detail(mainScreenOf("10007"), "何女士");
        waitFor(detail, "挪威三文鱼刺身 150g");
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The order id is matched inside the joined texts, because it may be shown as part of a
        // longer text.
        assertTrue(shown.toString(), shown.contains("土鸡蛋 10枚") && shown.toString().contains("6001000701"));
    }

    @Test
    public void signingAsTheCustomerAtThePoiMovesTheOrderFromTheListToTheHistory() throws Exception {
        FFMainActivity main = mainScreenOf("10007");
        FFMainOrderDetailActivity detail = sign(main, 30.2102, 120.2178, "何女士", "本人签收");
        // "63" with sign_option "1" is what the server records for a customer signing at the POI.
        signed(detail, "6001000701", "63");
        assertEquals("1", order("6001000701").getString("sign_option"));

        // Reloading the tab shows the remaining order without the signed one, and the server's
        // first history page of five lists the signed order.
        back(main);
        waitUntil("signed order gone from the list", () -> texts(main.getWindow().getDecorView()).contains("周先生")
                && !texts(main.getWindow().getDecorView()).contains("何女士"));
        assertTrue(api("mtop.wdk.tms.gethistoryordersbypage/1.2", "pageSize", "5", "pageNum", "0", "status", "0")
                .getJSONArray("ret").toString().contains("6001000701"));
    }

    @Test
    public void signingBySomeoneElseWhenLateAsksTheReasonAndWhyItIsLate() throws Exception {
        // Signing by someone else opens a reason popup. The order is late, so a second popup for
        // the lateness follows, and the chosen reason ends up as sign_remark with status "66".
        FFMainOrderDetailActivity detail = sign(mainScreenOf("10007"), 30.2061, 120.2030, "周先生", "非本人签收");
        choose(detail, PopupWindow.class, "他人代签", "确定");
        choose(detail, TimeExpiredPopupWindow.class, "超时5分钟", "确定");
        signed(detail, "6001000702", "66");
        assertEquals("他人代签", order("6001000702").getString("sign_remark"));
    }

    /** No fix comes within the time, so the position is the service's recent fix near the POI. */
    @Test
    public void withoutAFixInTimeTheSignTakesTheRecentFixOfTheLocationService() throws Exception {
        FFMainActivity main = mainScreenOf("10007");
        // The fix is sent again on every poll until the location client keeps a point at that
        // latitude. Clearing the GPS provider's last known location afterwards leaves the client's
        // kept point as the only position.
        waitUntil("the service keeps the fix", () -> {
            at(30.2103, 120.2179);
            DPoint[] kept = LocationClient.getInstance().getDPoints();
            return kept != null && Arrays.stream(kept).anyMatch(point -> point.lat == 30.2103);
        });
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        FFMainOrderDetailActivity detail = detail(main, "何女士");
        tap(detail, "妥投");
        tap(detail, "本人签收");
        signed(detail, "6001000701", "63");
    }

    @Test
    public void signingFarFromThePoiOffersToSignWithoutThePosition() throws Exception {
        // The position is about 10 km or more from the POI, so the detail opens the
        // location-failed popup. Choosing "放弃定位" alone still signs the order with "63".
        FFMainOrderDetailActivity detail = sign(mainScreenOf("10007"), 30.30, 120.00, "何女士", "本人签收");
        choose(detail, LocationFailedPopupWindow.class, "放弃定位", null);
        signed(detail, "6001000701", "63");
    }

    @Test
    public void anOrderTheCustomerRefusesLeavesWithTheReason() throws Exception {
        FFMainOrderDetailActivity detail = detail(mainScreenOf("10007"), "周先生");
        tap(detail, "异常配送");
        // The label carries a line break, and find matches it exactly as shown, with the break.
        tap(detail, "客户当面\n拒收");
        choose(detail, PopupWindow.class, "顾客取消", "确定");
        signed(detail, "6001000702", "65");
        assertEquals("顾客取消", order("6001000702").getString("sign_remark"));
    }

    @Test
    public void refusingOneItemMarksItRefused() throws Exception {
        FFMainOrderDetailActivity detail = detail(mainScreenOf("10007"), "何女士");
        waitFor(detail, "拒收");
        tap(detail, "拒收");
        // Refusing one item marks only that sku "65" on the server; the order itself stays at
        // "62".
        choose(detail, PopupWindow.class, "客户当面拒收", "确定");
        waitFor(detail, "已拒收");
        assertEquals("65", order("6001000701").getJSONArray("skus").getJSONObject(0).getString("status"));
        assertEquals("62", order("6001000701").getString("order_status"));
    }

    @Test
    public void aRushOrderReportsItsArrivalFromTheList() throws Exception {
        FFMainActivity main = mainScreenOf("10001", "PC10003");
        // The position is set before the tap, so the arrival report carries it; the server then
        // records arrive_status 1 and the row shows the notified text.
        at(30.2794, 120.0263);
        tap(main, "我已到楼下");
        waitFor(main, "已通知用户");
        assertEquals(1, order("6001000301").getInt("arrive_status"));
    }

    @Test
    public void aRushOrderReportsItsArrivalFromTheDetailThenOffersTheSign() throws Exception {
        FFMainActivity main = mainScreenOf("10001", "PC10003");
        at(30.2794, 120.0263);
        waitFor(main, "我已到楼下");
        FFMainOrderDetailActivity detail = detail(main, "蒋先生");
        tap(detail, "我已到楼下");
        waitUntil("arrival reported", () -> order("6001000301").getInt("arrive_status") == 1);
        // Once the arrival is reported, the detail offers "妥投".
        waitFor(detail, "妥投");
    }

    @Test
    public void aSignWithoutNetworkIsKeptAndSentWhenTheNetworkIsBack() throws Exception {
        FFMainActivity main = mainScreenOf("10007");
        at(30.2102, 120.2178);
        FFMainOrderDetailActivity detail = detail(main, "何女士");
        // With the network off and mtop.url on port 1 of the local host, every request fails. The
        // sign must then be kept locally, while the server still holds "62".
        network(false);
        System.setProperty("mtop.url", "http://127.0.0.1:1/");
        tap(detail, "妥投");
        tap(detail, "本人签收");
        waitUntil("detail closed", detail::isFinishing);
        assertEquals("62", order("6001000701").getString("order_status"));
        // The kept sign sits first in DBManager's sign store under the order's numeric id, and the
        // reloaded list marks it "已投递待更新".
        assertEquals(6001000701L, new DBManager(main).getSignOrders().get(0).getOrder_id());
        back(main);
        waitFor(main, "已投递待更新");

        System.setProperty("mtop.url", server.baseUrl());
        network(true);
        // The connectivity broadcast makes the app start its retry service. Robolectric only
        // records that start, so the test builds the service from the recorded intent and runs its
        // start command itself.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent retry = shadowOf(main.getApplication()).getNextStartedService();
        Robolectric.buildService(FFRetryIntentService.class, retry).create().startCommand(0, 1);
        waitUntil("kept sign sent", () -> "63".equals(order("6001000701").getString("order_status")));
        // The store reports no kept signs as null rather than an empty list.
        waitUntil("kept sign dropped", () -> new DBManager(main).getSignOrders() == null);
        // the end of the round signs in again and opens the main screen anew
        waitUntil("main screen reopened", () -> {
            // Each call consumes one recorded start, so the poll walks through started activities
            // until one is FFMainActivity.
            Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
            return started != null && FFMainActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void theCallButtonDialsTheCustomerAndNavigateShowsTheRoute() throws Exception {
        FFMainActivity main = mainScreenOf("10007");
        waitFor(main, "13912340012");
        tap(main, "13912340012");
        // the main screen's own update check may have opened its dialog first
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The call intent has no component, so the loop ends there, after skipping any
        // FFUpdateDialog starts.
        while (call.getComponent() != null && FFUpdateDialog.class.getName().equals(call.getComponent().getClassName())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912340012", call.getDataString());

        tap(main, "导航");
        FFSearchRouteActivity route = next(FFSearchRouteActivity.class);
        // The route screen gets the POI name and the latitude as string extras.
        assertEquals("东方郡", route.getIntent().getStringExtra("poi_name"));
        assertEquals("30.2061", route.getIntent().getStringExtra("latitude"));
        assertFalse(route.isFinishing());
    }

    @Test
    public void theDistanceSortGoesByTheCourierPositionAndTheKindFilterKeepsThatOrder() {
        // The courier is stored at longitude 120.0, latitude 30.0, with longitude first in
        // LngLatPoint.
        FFLocationManager.storeLocation(new FFLocationManager.LngLatPoint(120.0, 30.0));
        OrderListData list = new OrderListData();
        list.initOrders(Arrays.asList(model("1", "2", 30.5, 120.0), model("2", "1", 30.0, 120.1), model("3", "2", 30.0, 120.3),
                model("4", "2", 30.2, 120.0)));
        list.changeSortType(OrderListData.SORT_TYPE_DISTANCE);
        // Distances from the courier: order 2 lies 0.1° east (about 9.6 km at latitude 30), order
        // 4 0.2° north (about 22 km), order 3 0.3° east (about 29 km), and order 1 0.5° north
        // (about 56 km), hence [2, 4, 3, 1].
        assertEquals("[2, 4, 3, 1]", ids(list.getOrderList()));
        list.changeShowType(OrderListData.FRESH_TYPE);
        // Filtering keeps the distance order. FRESH_TYPE keeps the kind "2" orders [4, 3, 1], and
        // FOOD_TYPE keeps only order 2, the single order of kind "1".
        assertEquals("[4, 3, 1]", ids(list.getOrderList()));
        list.changeShowType(OrderListData.FOOD_TYPE);
        assertEquals("[2]", ids(list.getOrderList()));
    }

    @Test
    public void aSortChosenBeforeAnyOrderCameListsNothing() {
        OrderListData list = new OrderListData();
        // With an empty list, each sort type must leave the list empty and must not throw.
        list.initOrders(new ArrayList<OrderModel>());
        list.changeSortType(OrderListData.SORT_TYPE_DEFAULT);
        assertTrue(list.getOrderList().isEmpty());
        list.changeSortType(OrderListData.SORT_TYPE_DISTANCE);
        assertTrue(list.getOrderList().isEmpty());
        list.changeSortType(OrderListData.SORT_TYPE_LEFTTIME);
        assertTrue(list.getOrderList().isEmpty());
    }

    private static OrderModel model(String id, String kind, double latitude, double longitude) {
        // fastjson accepts the unquoted keys and single quotes. The far-future order_expire keeps
        // every order from counting as expired, and contact_tel ends in the id.
        return JSON.parseObject("{order_id:'" + id + "', business_type:'" + kind + "', contact_tel:'1391234000" + id
                + "', order_expire:'2099-01-01 00:00:00', poi:{latitude:'" + latitude + "', longitude:'" + longitude + "'}}", OrderModel.class);
    }

    /**
     * The ids are kept in list order and compared as the list's toString, for example "[2, 4, 3,
     * 1]".
     */
    private static String ids(List<OrderModel> orders) {
        List<String> ids = new ArrayList<>();
        for (OrderModel order : orders) {
            ids.add(order.getOrder_id());
        }
        return ids.toString();
    }
}
