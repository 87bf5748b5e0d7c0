/*
 * Base for Robolectric tests that drive the real app against a StubServer. The server starts once
 * per class on a free port, and its URL is published as mtop.url before the app starts. Before
 * each test the server data is reset, the courier and session are cleared and both app services
 * are made bindable. After each test the event bus, the memory cache and the heartbeats of started
 * screens are dropped. Tests move through screens with launch, next and started, let time pass
 * with waitUntil, reach the server directly with call, and read views with find and texts.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.location.service.LocationService;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.server_proxy.service.ServiceProxy;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * Runs the app as a user starts it, with the stand-in server behind it on a free port: each test
 * starts from the server's data file and a signed-out app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Shared by every test of the class; set in startServer and used by call and by the
     * subclasses' checks.
     */
    protected static StubServer server;

    /** Before the app's process starts: its first requests go out as it is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which baseUrl then reports.
        server = StubServer.start(0);
        System.setProperty("mtop.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOutWithFreshServerData() throws Exception {
        // Reset first, so data a previous test changed, such as a batch it took, does not show in
        // this one.
        server.reset();
        // The courier lives in a singleton that outlives each test, so it is cleared by hand.
        DeliveryManInfo.getInstance().mDeliveryMan = null;
        // Logout runs only on a live session.
        if (Login.checkSessionValid()) {
            Login.logout(null);
        }
        // As on Android, unbinding does not call onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Registered before the test's first screen starts, so a bind made while a screen is
        // created finds its service.
        bindable("com.garroto.flyingfish.location.service.LocationService", LocationService.class);
        bindable("com.garroto.flyingfish.server_proxy.service.ServiceProxy", ServiceProxy.class);
    }

    /** The screens the test started. */
    private static final List<Activity> screens = new ArrayList<>();

    /**
     * The event bus, with the screens still registered on it and the events left for screens to
     * come, and the memory cache go with the app's process.
     */
    @After
    public void endTheProcess() throws Exception {
        // The default bus is a static singleton; nulling its field by reflection makes the next
        // getDefault build a fresh bus, so subscribers left registered here never receive a later
        // test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Cached entries would otherwise hand this test's data to a later one.
        NativeCache.getInstance().memory.clear();
        // so do the screens' heartbeat timers, which would otherwise refresh into later tests
        for (Activity screen : screens) {
            if (screen instanceof FFBaseActivity) {
                ((FFBaseActivity) screen).stopHeartBeat();
            }
        }
        // Emptied so the static list does not keep this test's activities alive into the next.
        screens.clear();
    }

    /** Lets the app bind its own service by the action it binds with, as Android resolves it. */
    private static void bindable(String action, Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the action intent to the app's package makes it explicit, the form Android
        // accepts for binding a service.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // The service is built and created once here; its onBind result is the binder that later
        // binds with this intent receive.
        IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
        // Maps the intent to the service's component and binder, so a bindService with an equal
        // intent connects to them.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
    }

    /** The device's mobile and Wi-Fi networks connect or drop. */
    protected static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Indexed by type: TYPE_MOBILE is 0 and TYPE_WIFI is 1, so the loop names type 0 MOBILE
        // and type 1 WIFI.
        String[] names = {"MOBILE", "WIFI"};
        for (int type = ConnectivityManager.TYPE_MOBILE; type <= ConnectivityManager.TYPE_WIFI; type++) {
            // The one connected flag drives both the detailed state and isConnected, so both
            // networks always agree.
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
            // The type name is written straight into the field getTypeName reads, so code checking
            // the name sees MOBILE or WIFI.
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    /** Runs the main looper, moving its clock on, until the condition holds or 20 s pass. */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is in real time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any step, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Moving the looper clock 50 ms runs posted and delayed main-thread work such as
            // timers; each round sleeps at least 5 ms, so 20 s allow at most 4000 rounds, up to
            // 200 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real pause gives background threads, such as HTTP requests to the server, time
            // to finish and post back.
            Thread.sleep(5);
        }
    }

    /** The launcher's path to the main screen, the courier of the setting login.user (default 10001) signed in. */
    protected static FFMainActivity mainScreen() throws Exception {
        // Started with ACTION_MAIN as the launcher would; each next step waits for the screen
        // before it to start the following one, so the order splash, setup, main is required.
        launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        next(FFSetupActivity.class);
        return next(FFMainActivity.class);
    }

    /** Waits for the app to start an activity of the given class, and starts it as Android would. */
    protected static <T extends Activity> T next(final Class<T> type) throws Exception {
        // Waiting first yields the intent the app used, so the screen receives the extras the app
        // put in it.
        return launch(type, started(type));
    }

    /** Waits for the app to start an activity of the given class; returns the intent it started it with. */
    protected static Intent started(final Class<? extends Activity> type) throws Exception {
        // A one-element array, because the anonymous Callable can only capture effectively final
        // locals.
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                // Drains every queued start and keeps the last one of this class; starts of other
                // classes are discarded, so later calls no longer see them.
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        started[0] = intent;
                    }
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Starts an activity as Android does, on top of the app's task. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // A single running task whose top activity is the screen being started, so code asking the
        // ActivityManager for the top of the task sees this screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), type);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        // setup carries the activity through create, start and resume and makes it visible.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(screen);
        return screen;
    }

    /** Calls the stand-in server as the signed-in courier's other device would; returns its whole reply. */
    protected static JSONObject call(String path, String... fields) throws Exception {
        // The body always carries the token of the courier signed in at the time of the call.
        JSONObject body = new JSONObject().put("token", DeliveryManInfo.getInstance().getToken());
        // fields are name-value pairs: call(path, "batchId", "PC10001") adds "batchId":"PC10001";
        // an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            body.put(fields[i], fields[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Sending output turns the request into a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole reply as one token; an empty reply
            // throws NoSuchElementException.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** The shown text view with exactly this text under a view, or null. */
    protected static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so none of it is searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Children are searched depth-first in child order, so the first match in layout order
        // wins; a view that is not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // A parent's text comes before its children's, giving pre-order, which follows layout
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
