/*
 * Checks the performance, walking-route, track-map and location activities, each launched directly
 * with the extras it reads. Courier movement is fed through LocationTest.moveTo, longitude first
 * and latitude second. Results are read from the views' texts, the latest toast or the map's
 * screen markers. They arrive after location or network callbacks, so they are polled with
 * waitUntil rather than read at once. login.user is cleared after every test so that a courier
 * chosen during one does not carry into the next.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.garroto.flyingfish.location.FFSearchRouteActivity;
import com.garroto.flyingfish.location.client.FFLocationActivity;
import com.garroto.flyingfish.location.client.FFLocationMapActivity;
import com.garroto.flyingfish.performance.FFPerformanceActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Performance, route and location screens. */
public class ScreensTest extends AppHarness {

    @After
    public void defaultCourier() {
        System.clearProperty("login.user");
    }

    @Test
    public void performanceShowsTheFreshFoodAndB2cRowsItIsGiven() throws Exception {
        mainScreen();
        ArrayList<FFPerformanceActivity.Data> rows = new ArrayList<>();
        // Each row holds four strings, and the last is the task kind; the screen shows it with 任务
        // appended, which is what the check on 生鲜任务, 外卖任务 and B2C任务 relies on.
        rows.add(new FFPerformanceActivity.Data("98%", "120", "30", "生鲜"));
        rows.add(new FFPerformanceActivity.Data("95%", "80", "20", "外卖"));
        rows.add(new FFPerformanceActivity.Data("90%", "40", "10", "B2C"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFPerformanceActivity.class).putExtra("performance_data", rows);
        FFPerformanceActivity screen = launch(FFPerformanceActivity.class, intent);
        // The rows appear only after launch, so the test waits for the first row's rate before
        // reading all texts once.
        waitUntil("rows", () -> texts(screen.getWindow().getDecorView()).contains("98%"));
        List<String> shown = texts(screen.getWindow().getDecorView());
        // Values from the second and third rows (95%, 80, 10) are checked as well, so all three
        // rows must be drawn.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("生鲜任务", "外卖任务", "B2C任务", "95%", "80", "10")));
    }

    @Test
    public void theWalkingRouteFromTheCourierToTheCustomerIsDrawnOnTheMap() throws Exception {
        mainScreen();
        // This fix is sent before the screen opens; the fix sent after launch is the one the
        // screen answers with its 定位成功 toast.
        LocationTest.moveTo(120.0801, 30.2801);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFSearchRouteActivity.class)
                .putExtra("poi_name", "西溪诚园").putExtra("address", "五常大道")
                .putExtra("latitude", "30.2871").putExtra("longitude", "120.0812");
        FFSearchRouteActivity screen = launch(FFSearchRouteActivity.class, intent);
        LocationTest.moveTo(120.0802, 30.2802);
        waitUntil("located", () -> "定位成功".equals(ShadowToast.getTextOfLatestToast()));
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        // At least two markers, the start and the end, mean the route has been drawn; the first
        // must be titled 起点.
        waitUntil("route drawn", () -> map.getMapScreenMarkers().size() >= 2);
        assertEquals("起点", map.getMapScreenMarkers().get(0).getTitle());
    }

    @Test
    public void offlineTheRouteSearchFailsWithTheNetworkToast() throws Exception {
        mainScreen();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline, so the route search that follows the
        // fix ends in the network toast instead of a route.
        shadowOf(network).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFSearchRouteActivity.class)
                .putExtra("poi_name", "西溪诚园").putExtra("address", "五常大道")
                .putExtra("latitude", "30.2871").putExtra("longitude", "120.0812");
        launch(FFSearchRouteActivity.class, intent);
        LocationTest.moveTo(120.0802, 30.2802);
        waitUntil("network toast", () -> "搜索失败,请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTrackMapCountsThePointsAtLeastTheReferenceDistanceApart() throws Exception {
        // This test sets up its courier through LocationTest instead of mainScreen.
        LocationTest.courierWithOrders();
        FFLocationMapActivity map = launch(FFLocationMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), FFLocationMapActivity.class));
        LocationTest.moveTo(120.1001, 30.2801);
        // Of three fixes only two are counted. The second is 0.00001 degree off the first on each
        // axis, while the third is 0.001 degree on, which gives 当前共采样 2 个点.
        LocationTest.moveTo(120.10011, 30.28011);
        LocationTest.moveTo(120.1011, 30.2811);
        waitUntil("two points", () -> texts(map.getWindow().getDecorView()).toString().contains("当前共采样 2 个点"));
    }

    @Test
    public void theLocationScreenStartsLocationAndShowsTheFixAndItsDistanceFromTheReference() throws Exception {
        mainScreen();
        FFLocationActivity screen = launch(FFLocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), FFLocationActivity.class));
        List<String> shown = texts(screen.getWindow().getDecorView());
        // Before location is switched on, the screen already shows its labels and 关闭定位.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("定位数据", "参考经度: ", "平均距离: ", "关闭定位")));

        findText(screen, "开启定位").performClick();
        // Both fixes come after the tap on 开启定位; the screen must show the later one.
        LocationTest.moveTo(120.0290, 30.2798);
        LocationTest.moveTo(120.0290, 30.2808);
        // The last fix is printed to four decimals followed by 度, and 221.7143 米 is the distance
        // the screen reports from its reference coordinates.
        waitUntil("fix shown", () -> texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("120.0290 度", "30.2808 度", "221.7143 米")));
    }

    /**
     * Returns the first view under the decor view that findViewsWithText matches; when nothing
     * matches, found.get(0) throws IndexOutOfBoundsException.
     */
    static android.view.View findText(android.app.Activity activity, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
