/*
 * Checks the courier's location flow: moveTo feeds GPS fixes through the platform location
 * manager, onEvent collects the fixes the app posts on the event bus, and the server's location
 * reports show what was uploaded. Location is followed only for a courier holding orders, and a
 * new report goes out only after a large enough move.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.garroto.flyingfish.location.client.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The courier's position, continuous location and its upload. */
public class LocationTest extends AppHarness {

    @After
    public void defaultCourier() {
        // Cleared after each test, so the next one signs in the default courier.
        System.clearProperty("login.user");
    }

    /** The device reports a GPS fix, as the platform's location manager does. */
    static void moveTo(double lng, double lat) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setAccuracy(10);
        // Wall time and elapsed time are both set to now, so the fix carries current timestamps.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadow hands the fix to the listeners registered with the manager.
        shadowOf(manager).simulateLocation(fix);
        // the service asks for a fix every 3 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    }

    /** Signs in courier 10007, who holds two orders, and opens the main screen. */
    static FFMainActivity courierWithOrders() throws Exception {
        // Set before mainScreen, since the courier to sign in is read from this property.
        System.setProperty("login.user", "10007");
        FFMainActivity main = mainScreen();
        // Waits until a customer of the courier's orders is shown.
        waitUntil("orders shown", () -> texts(main.getWindow().getDecorView()).contains("周先生"));
        return main;
    }

    /**
     * Static, so it keeps fixes across tests until cleared; each entry is longitude, then
     * latitude.
     */
    public static final List<double[]> events = new ArrayList<>();

    /**
     * EventBus finds this handler by its name when the test registers itself.
     */
    public void onEvent(LocationClient.ILocationEvent event) {
        events.add(new double[] {event.getDPoint().lng, event.getDPoint().lat});
    }

    @Test
    public void eachFixOfTheContinuousLocationReachesTheListenersAsTheNewest() throws Exception {
        courierWithOrders();
        // Cleared before registering, so only this test's fixes are counted.
        events.clear();
        EventBus.getDefault().register(this);
        try {
            moveTo(120.1001, 30.2801);
            waitUntil("first fix", () -> events.size() >= 1);
            moveTo(120.1002, 30.2802);
            waitUntil("second fix", () -> events.size() >= 2);
            // The newest event must be the second fix, to within 1e-9 degrees.
            assertEquals(120.1002, events.get(events.size() - 1)[0], 1e-9);
            assertEquals(30.2802, events.get(events.size() - 1)[1], 1e-9);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aCourierWithoutOrdersIsNotFollowed() throws Exception {
        FFMainActivity main = mainScreen();
        waitUntil("queue button", () -> main.findViewById(R.id.queue_or_scan) != null && main.findViewById(R.id.queue_or_scan).isShown());
        events.clear();
        EventBus.getDefault().register(this);
        try {
            moveTo(120.1001, 30.2801);
            moveTo(120.1011, 30.2811);
            // Each move gave the app 4 s of looper time to post, yet no event arrived.
            assertTrue(events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aMoveOfTheReferenceDistanceSendsThePointAndTheOrders() throws Exception {
        courierWithOrders();
        moveTo(120.1001, 30.2801);
        // The first fix brings a report on its own.
        waitUntil("first report", () -> server.locationReports("10007").size() == 1);
        // A 0.00001-degree step from the first point sends nothing, so the count stays at 1 until
        // the 0.001-degree move.
        moveTo(120.10011, 30.28011);
        moveTo(120.1011, 30.2811);
        waitUntil("second report", () -> server.locationReports("10007").size() == 2);
        String last = server.locationReports("10007").get(1);
        // The second report carries the new longitude and the ids of both held orders.
        assertTrue(last, last.contains("120.1011") && last.contains("6001000701") && last.contains("6001000702"));
    }
}
