/*
 * Covers queueing at a warehouse, stopping work, and taking batches by camera scan or typed id,
 * for fresh and B2C couriers. Tests set a GPS fix, sign a courier in through the launcher, and
 * drive the order tab's queue or scan button, the personal page or the scan screens. They confirm
 * through the server's getqueue reply or the dialog shown. Screens of earlier tests stay
 * registered with the default EventBus, so noEarlierScreens unregisters every activity and
 * fragment before and after each test. This file's waitFor moves the main looper's clock in step
 * with real time, because the app's request timers depend on it.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.garroto.flyingfish.base.H5CommonActivity;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.order.FFMainOrderQueueOrScanFragment;
import com.garroto.flyingfish.scan.FFNewAutoScanActivity;
import com.garroto.flyingfish.scan.FFNewManualScanActivity;
import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.garroto.flyingfish.scan.support.journeyapps.barcodescanner.SourceData;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.orange.OrangeConfig;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.time.Duration;

/** The queue, its position and stop work; scanning or typing a batch; B2C scan and accept. */
public class QueueScanTest extends AppHarness {

    @After
    public void defaults() throws Exception {
        System.clearProperty("login.user");
        // force_ship is set back to "false", so only the test that sets it sees forced shipping.
        OrangeConfig.getInstance().setConfig("flyingfish_android", "force_ship", "false");
        noEarlierScreens();
    }

    /** The screens of earlier tests are gone, as if destroyed: they hear no more events (heartbeats). */
    @Before
    public void noEarlierScreens() throws Exception {
        // EventBus keeps its subscribers in the private typesBySubscriber map, read here through
        // reflection.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied to a new list first, because unregister changes the map while the
        // loop walks it. Subscribers other than activities and fragments stay registered.
        for (Object screen : new ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (screen instanceof Activity || screen instanceof Fragment) {
                EventBus.getDefault().unregister(screen);
            }
        }
    }

    /** As waitUntil, with the main looper's clock moving at about real pace, as the app's request timers expect. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 20 s. Each round moves looper time 20 ms but sleeps 15 ms, so a wait
        // that lasts the full 20 s runs at most about 1333 rounds and about 26 s of looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
    }

    /** The device stands at a point: the GPS provider's fix. */
    private static void at(double lng, double lat) {
        Context app = RuntimeEnvironment.getApplication();
        // The location permissions are granted, so the app is allowed to read the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The fix becomes both the provider's last known location and a live update, so either way
        // of reading it finds it.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(manager).simulateLocation(fix);
    }

    private static FFMainActivity mainScreen(String user) throws Exception {
        System.setProperty("login.user", user);
        launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        final FFSetupActivity setup = next(FFSetupActivity.class);
        // An earlier test's screen may have signed the app out meanwhile: the courier then taps the sign-in button.
        waitFor("signed in", () -> {
            View login = setup.findViewById(R.id.log_in);
            if (login.isShown() && login.isEnabled()) {
                login.performClick();
            }
            return !DeliveryManInfo.getInstance().getToken().isEmpty();
        });
        return next(FFMainActivity.class);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog showing, the list is empty, so waitForDialog keeps polling.
        return dialog == null || !dialog.isShowing() ? Collections.<String>emptyList()
                : texts(dialog.getWindow().getDecorView());
    }

    private static void waitForDialog(final String text) throws Exception {
        // Joining with "|" still lets a phrase match inside a single view's text, including texts
        // with line breaks.
        waitFor("dialog " + text, () -> String.join("|", dialogTexts()).contains(text));
    }

    /** Taps the shown view with this text (or its clickable parent). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // No wait is done here, so the text must already be shown. The climb stops at the first
        // clickable view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void tapInDialog(String text) {
        // Callers wait for the dialog first, because the latest dialog may already be dismissed.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static String queuedAt() throws Exception {
        JSONObject reply = call("mtop.wdk.tms.getqueue/1.0");
        // A first ret entry starting with "SUCCESS" means the courier is in line, and the
        // warehouse code is returned; any other reply gives null.
        return reply.getJSONArray("ret").getString(0).startsWith("SUCCESS")
                ? reply.getJSONObject("data").getJSONObject("ret").getString("warehouseCode") : null;
    }

    /** The camera's frame showing a QR code of this text, as the scanner view is handed it. */
    private static void showCamera(Activity scan, String text) throws Exception {
        // A 240×240 QR matrix becomes a row-major luminance plane: dark modules are 0 and light
        // ones 255. For example, pixel x=3, y=2 is at index 2*240+3 = 483.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] luminance = new byte[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                luminance[y * 240 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // The activity gets window focus before the frame arrives, as it would once it is shown.
        scan.onWindowFocusChanged(true);
        ((DecoratedBarcodeView) scan.findViewById(R.id.zxing_barcode_scanner)).onPreview(new SourceData(luminance, 240, 240));
    }

    private static TextView queueButton(FFMainActivity main) throws Exception {
        // The button is absent or hidden until the order tab has loaded.
        waitFor("queue or scan button", () -> main.findViewById(R.id.queue_or_scan) != null
                && main.findViewById(R.id.queue_or_scan).isShown());
        return main.findViewById(R.id.queue_or_scan);
    }

    /** The order tab's queue screen, shown again as the app shows it (onHiddenChanged). */
    private static Fragment queueOrScanFragment(FFMainActivity main) {
        // The queue screen is a child of one of the main activity's tab fragments, so the search
        // goes two levels deep.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                if (child instanceof FFMainOrderQueueOrScanFragment) {
                    return child;
                }
            }
        }
        throw new AssertionError("no queue screen");
    }

    private static void queueFromOrderTab(FFMainActivity main) throws Exception {
        final TextView button = queueButton(main);
        assertEquals("排队", button.getText().toString());
        button.performClick();
        // The label turns from "排队" to "扫码" only after the queue request succeeded.
        waitFor("scan button", () -> "扫码".equals(button.getText().toString()));
    }

    @Test
    public void theOrderTabQueuesAtTheNearestWarehouseAndShowsThePlaceInLine() throws Exception {
        at(120.0906, 30.2899);
        final FFMainActivity main = mainScreen("10001");
        queueFromOrderTab(main);

        waitFor("queue position", () -> texts(main.getWindow().getDecorView()).contains("排队人数: 1"));
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("前一位: 陈杰"));
        assertTrue(shown.toString(), String.join("|", shown).contains("匹配结果: 已为您匹配批次PC10002"));
        // The position lies at warehouse 1001, so the server reports the courier queued there.
        assertEquals("1001", queuedAt());
    }

    @Test
    public void farFromEveryWarehouseTheQueueIsRefused() throws Exception {
        // This position lies 0.0051° further north than the queueing one, about 570 m, and the
        // queue is refused.
        at(120.0906, 30.2950);
        FFMainActivity main = mainScreen("10001");
        queueButton(main).performClick();

        waitForDialog("排队失败, 请到达门店后再进行排队");
        assertEquals("排队", queueButton(main).getText().toString());
        assertEquals(null, queuedAt());
    }

    @Test
    public void leftOutOfLineTheCourierChoosesToQueueAgainOrStopWork() throws Exception {
        at(120.0906, 30.2899);
        final FFMainActivity main = mainScreen("10001");
        queueFromOrderTab(main);
        // Stopping work on the server takes the courier out of line without the app knowing.
        call("mtop.wdk.tms.stopwork/1.0");

        // More than a second passes, so the refresh is not dropped as a repeat, as the app sends
        // the same request once a second at most. onHiddenChanged(false) then re-shows the queue
        // screen as the app does, which asks the server again.
        Thread.sleep(1100);
        queueOrScanFragment(main).onHiddenChanged(false);
        waitForDialog("批次仍在打包, 请等待");
        tapInDialog("继续排队");
        waitFor("queued again", () -> "1001".equals(queuedAt()));

        call("mtop.wdk.tms.stopwork/1.0");
        Thread.sleep(1100);
        queueOrScanFragment(main).onHiddenChanged(false);
        waitForDialog("批次仍在打包, 请等待");
        // "收工" asks for confirmation, and only after "确认" does the button return to "排队".
        tapInDialog("收工");
        waitForDialog("确认当前收工么?");
        tapInDialog("确认");
        waitFor("stop work sent", () -> "排队".equals(queueButton(main).getText().toString()));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void thePersonalPageQueuesTheCourierAndStopsHisWork() throws Exception {
        at(120.0906, 30.2899);
        final FFMainActivity main = mainScreen("10001");
        tap(main.getWindow().getDecorView(), "我的");
        waitFor("personal page", () -> find(main.getWindow().getDecorView(), "设置") != null);
        tap(main.getWindow().getDecorView(), "排队");
        waitFor("queued", () -> "1001".equals(queuedAt()));

        // the header shows the work status, "收工" too: the button is the one beside "排队"
        ((View) find(main.getWindow().getDecorView(), "排队").getParent().getParent()).findViewById(R.id.dequeue).performClick();
        waitForDialog("确认当前收工么?");
        tapInDialog("确认");
        waitFor("work stopped", () -> queuedAt() == null);
    }

    @Test
    public void theCameraScansABatchWhichIsShippedAndTheCodeReturnsToTheOrderTab() throws Exception {
        at(120.0906, 30.2899);
        FFMainActivity main = mainScreen("10006");
        TextView button = queueButton(main);
        assertEquals("扫码", button.getText().toString());
        button.performClick();
        FFNewAutoScanActivity scan = next(FFNewAutoScanActivity.class);

        showCamera(scan, "PC10001");
        waitForDialog("揽收成功\n该批次2个订单，3个包裹\n请注意不要漏取");
        tapInDialog("确定");
        assertTrue(scan.isFinishing());
        // The scan screen closes with RESULT_OK and the scanned ids. Robolectric does not pass
        // that result on, so the last step hands it to the main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(Collections.singletonList("PC10001"), shadowOf(scan).getResultIntent().getSerializableExtra("scan_results"));
        shadowOf(main).receiveResult(scan.getIntent(), Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    }

    @Test
    public void aTypedBatchIdTakesTheSameChain() throws Exception {
        FFMainActivity main = mainScreen("10006");
        queueButton(main).performClick();
        FFNewAutoScanActivity scan = next(FFNewAutoScanActivity.class);
        tap(scan.getWindow().getDecorView(), "手动输入");
        FFNewManualScanActivity manual = next(FFNewManualScanActivity.class);
        assertTrue(scan.isFinishing());
        // The manual screen is started with FORWARD_RESULT as the auto scan finishes, so its
        // result goes to whoever started the scan.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, manual.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        ((EditText) manual.findViewById(R.id.order_input)).setText("PC10001");
        manual.findViewById(R.id.order_confirm).performClick();
        waitForDialog("该批次2个订单，3个包裹");
        assertEquals(Collections.singletonList("PC10001"), shadowOf(manual).getResultIntent().getSerializableExtra("scan_results"));
    }

    @Test
    public void shipBatchRefusalsShowTheirDialogs() throws Exception {
        FFMainActivity main = mainScreen("10001");
        // The manual screen is launched directly, but the courier is still signed in first,
        // because the ship call needs his token.
        FFNewManualScanActivity manual = launch(FFNewManualScanActivity.class, new Intent());
        EditText input = manual.findViewById(R.id.order_input);

        // Three refusals are shown in turn: a cancelled batch, an unknown id, and a batch for a
        // courier who is not in line. The last offers "去排队", which closes the manual screen.
        input.setText("PC10005");
        manual.findViewById(R.id.order_confirm).performClick();
        waitForDialog("批次已取消");
        input.setText("NO-SUCH");
        manual.findViewById(R.id.order_confirm).performClick();
        waitForDialog("批次不存在");
        input.setText("PC10002");
        manual.findViewById(R.id.order_confirm).performClick();
        waitForDialog("您暂未排队, 无法扫描接单");
        tapInDialog("去排队");
        assertTrue(manual.isFinishing());
    }

    @Test
    public void aBatchNotGivenByTheQueueAsksToForceItWhenTheConfigSaysSo() throws Exception {
        // The remote config turns on the offer to force a batch the queue did not give.
        OrangeConfig.getInstance().setConfig("flyingfish_android", "force_ship", "true");
        FFMainActivity main = mainScreen("10006");
        FFNewManualScanActivity manual = launch(FFNewManualScanActivity.class, new Intent());
        ((EditText) manual.findViewById(R.id.order_input)).setText("PC10002");
        manual.findViewById(R.id.order_confirm).performClick();

        waitForDialog("批次不对应,\n要强制揽收么?");
        tapInDialog("强制揽收");
        waitFor("shipped", () -> "揽收成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(manual.isFinishing());
    }

    @Test
    public void aQueueCodeQueuesAtItsShopWhenNearAndALinkOpensTheWebPage() throws Exception {
        at(120.0906, 30.2899);
        mainScreen("10001");
        FFNewAutoScanActivity scan = launch(FFNewAutoScanActivity.class, new Intent());
        // The queue code carries a warehouse code and a point. The device stands at that same
        // point, so the app queues at 1001 and closes the scan.
        showCamera(scan, "house:1001,120.0906,30.2899");
        waitFor("queued", () -> "1001".equals(queuedAt()));
        waitFor("scan closed", scan::isFinishing);

        scan = launch(FFNewAutoScanActivity.class, new Intent());
        showCamera(scan, "https://example.com/help");
        // A link code opens H5CommonActivity with the link as its "URL" extra.
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(H5CommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/help", web.getStringExtra("URL"));
    }

    @Test
    public void aB2cCourierScansACageAndConfirmsItsReceipt() throws Exception {
        FFMainActivity main = mainScreen("10002");
        // B2C couriers get the scan button with id scan instead of the queue button.
        waitFor("B2C scan button", () -> main.findViewById(R.id.scan) != null && main.findViewById(R.id.scan).isShown());
        main.findViewById(R.id.scan).performClick();
        FFNewAutoScanActivity scan = next(FFNewAutoScanActivity.class);

        showCamera(scan, "CG2001");
        waitForDialog("笼框 CG2001\n共3个包裹");
        tapInDialog("确认收货");
        // Scanning the cage again on the server answers FAIL_BIZ_ALREADY_ACCEPTED once the receipt
        // went through.
        waitFor("accepted", () -> call("mtop.wdk.tms.b2c.scanDeliveryOrderOrCage/1.0", "orderId", "CG2001")
                .getJSONArray("ret").getString(0).startsWith("FAIL_BIZ_ALREADY_ACCEPTED"));
        // A toast marks that scanning has resumed; a package from that cage then shows as already
        // accepted.
        waitFor("scanning again", () -> ShadowToast.shownToastCount() > 0);
        showCamera(scan, "PK200101");
        waitForDialog("该包裹已确认收货");
    }
}
