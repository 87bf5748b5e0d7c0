/*
 * Follows the app's start past the plain path. It covers the splash poster, setup with unknown,
 * unreachable or temporary couriers, the retry dialog, main-screen tabs, update checks and the
 * package download. It also covers logout from settings or by the server, phone log-in, the test
 * log-in and the network coming back. Tests change system properties, EnvUtils.mEnv and the
 * server's data, and restore undoes these after each test. One-second pauses, before and inside
 * tests, keep the app from turning away a request as a repeat of the last. The helpers below sign
 * in, reload the poster, set the reported version, check update dialogs, find the visible fragment
 * and click by text.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.flyingfish.order.FFB2COrderScanFragment;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.login.FFLoginActivity;
import com.garroto.flyingfish.login.LoginBypassDialog;
import com.garroto.flyingfish.login.LoginRetryDialog;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.partner.register.FFRegisterActivity;
import com.garroto.flyingfish.personal.FFPersonalPageFragment;
import com.garroto.flyingfish.settings.FFAboutUsActivity;
import com.garroto.flyingfish.settings.FFSettingsActivity;
import com.garroto.flyingfish.update.FFUpdateDialog;
import com.garroto.flyingfish.utils.env.EnvUtils;
import com.garroto.flyingfish.utils.sharedpreference.FFSharedPreference;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** The start path past the plain one of StartTest. */
public class StartPathTest extends AppHarness {

    /**
     * Both values are taken when the test instance is built, before any test changes them, so
     * restore can put them back.
     */
    private final EnvUtils.Env env = EnvUtils.mEnv;
    private final String mtopUrl = System.getProperty("mtop.url");

    /**
     * The app turns away a request equal to one of the same kind sent less than a second before;
     * a second passes between two starts of the app, as between two starts on a device.
     */
    @BeforeClass
    public static void aSecondSinceTheLastRequest() throws InterruptedException {
        Thread.sleep(1000);
    }

    @After
    public void restore() throws InterruptedException {
        aSecondSinceTheLastRequest();
        // the memory cache is the process's: the next start of the app begins without it
        NativeCache.getInstance().memory.clear();
        System.clearProperty("login.user");
        System.setProperty("mtop.url", mtopUrl);
        EnvUtils.mEnv = env;
    }

    @Test
    public void thePosterShowsWithTheVersionAndACountdownThatATapSkips() throws Exception {
        aSecondSinceTheLastRequest();
        // The poster event from the app's start may already have been dropped, so it is loaded
        // again before the splash asks for it.
        loadThePosterAgain();
        final FFSplashActivity splash = launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        final TextView countDown = (TextView) splash.findViewById(R.id.count_down);
        // The countdown reads 跳过 followed by 1, 2 or 3 seconds, and any of these passes, because
        // the wait may end at any second of it.
        waitUntil("the poster", () -> countDown.isShown() && countDown.getText().toString().matches("跳过 [123]s"));
        assertTrue(texts(splash.getWindow().getDecorView()).contains("V1.0.0"));

        // Tapping the countdown skips the rest of the poster and moves on to setup.
        countDown.performClick();
        next(FFSetupActivity.class);
    }

    @Test
    public void withoutAPosterTheSplashGoesToSetupBeforeItsTimeout() throws Exception {
        // The server's data is copied into target with an empty posters array and pointed to
        // through stubserver.data; reset picks the file up, and the reset in finally goes back to
        // the usual data.
        Path data = Paths.get("target/data-without-posters.json");
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        all.add("posters", new JsonArray());
        Files.write(data, all.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", data.toString());
        try {
            server.reset();
            aSecondSinceTheLastRequest();
            // Pending main-looper work is run and sticky events are dropped, so a poster from an
            // earlier load cannot reach the splash; only the reload against the data without
            // posters counts.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            EventBus.getDefault().removeAllStickyEvents();
            loadThePosterAgain();
            long start = SystemClock.uptimeMillis();
            launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
            next(FFSetupActivity.class);
            // a fade of 1.5 s: a poster would have been shown for 3 s, the timeout is 10 s
            assertTrue(SystemClock.uptimeMillis() - start < 2500);
        } finally {
            System.clearProperty("stubserver.data");
            server.reset();
        }
    }

    @Test
    public void aTemporaryCourierNotRegisteredIsSentToRegister() throws Exception {
        // login.user picks courier 10005, whom setup must send to registration.
        System.setProperty("login.user", "10005");
        launch(FFSetupActivity.class, new Intent());
        next(FFRegisterActivity.class);
    }

    @Test
    public void aCourierTheServerDoesNotKnowGetsTheRetryDialogAndSetupsLogInButton() throws Exception {
        // 99999 keeps a platform session, but the server answers as not knowing it.
        signedInToThePlatform("99999");
        final FFSetupActivity setup = launch(FFSetupActivity.class, new Intent());
        // Setup also offers an enabled log-in button behind the dialog.
        waitUntil("the log-in button", () -> setup.findViewById(R.id.log_in).isShown());
        assertTrue(setup.findViewById(R.id.log_in).isEnabled());

        LoginRetryDialog retry = next(LoginRetryDialog.class);
        assertTrue(texts(retry.getWindow().getDecorView()).contains("登录失败, 请重试"));
        // The pause keeps the retried log-in from being turned away as a repeat within a second.
        Thread.sleep(1000);
        retry.findViewById(R.id.connect).performClick();
        // the new attempt closes the dialog; it comes back while the courier is still unknown
        assertTrue(retry.isFinishing());
        // next waits for a fresh dialog, which shows that the retry ran and failed again.
        next(LoginRetryDialog.class);
    }

    @Test
    public void aCourierWhoseServerDidNotAnswerSignsInThroughTheRetryDialog() throws Exception {
        // The device is reported online, so the failed first attempt comes from the server address
        // and not from a missing network.
        network(true);
        // A loopback port sends the first log-in to an address where no server answers.
        System.setProperty("mtop.url", "http://127.0.0.1:9/");
        signedInToThePlatform("10001");
        LoginRetryDialog retry = next(LoginRetryDialog.class);

        // The real address is back before the retry, so the tap on connect reaches the server and
        // the courier gets to the main screen.
        System.setProperty("mtop.url", mtopUrl);
        Thread.sleep(1000);
        retry.findViewById(R.id.connect).performClick();
        next(FFMainActivity.class);
    }

    @Test
    public void aB2cCourierOpensOnTheScanTabAndTheTabBarSwitchesToThePersonalPage() throws Exception {
        // 10002 is a B2C courier, whose main screen must open on the scan fragment.
        System.setProperty("login.user", "10002");
        FFMainActivity main = signIn();
        assertTrue(visibleFragment(main) instanceof FFB2COrderScanFragment);

        click(main.findViewById(R.id.tab_bar), "我的");
        // Idling lets the fragment switch run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visibleFragment(main) instanceof FFPersonalPageFragment);
    }

    @Test
    public void theMainScreenChecksForAnUpdateByItselfAndInstallDownloadsThePackage() throws Exception {
        // External storage is reported mounted before the main screen checks for an update and
        // queues its download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        // The main screen checks for an update with no tap, and the server's answer makes it offer
        // one.
        FFUpdateDialog dialog = next(FFUpdateDialog.class);
        assertDialog(dialog, "检测到新的版本, 是否更新?", "取消", "马上安装");
        click(dialog.getWindow().getDecorView(), "马上安装");

        // the device's download manager fetches the queued package, then tells the app
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's DownloadManager only records the request, so the test plays the device's
        // part: it fetches the URL into the requested destination, marks the request successful
        // and broadcasts completion.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        Path file = Paths.get(shadowOf(request).getDestination().getPath());
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(Files.size(file) > 0);
        String opened = null;
        // Every started intent is drained, and the type of the last ACTION_VIEW one is kept; the
        // installer must be opened with the package-archive type.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened = Intent.ACTION_VIEW.equals(started.getAction()) ? started.getType() : opened;
        }
        assertEquals("application/vnd.android.package-archive", opened);
    }

    @Test
    public void settingsLeadToAboutUsWhichShowsTheVersionAndChecksForUpdates() throws Exception {
        signIn();
        // the main screen's own check answers first, so its dialog is not taken for About us's
        next(FFUpdateDialog.class).finish();
        FFSettingsActivity settings = launch(FFSettingsActivity.class, new Intent());
        List<String> rows = texts(settings.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("关于我们") && rows.contains("退出登录"));

        click(settings.getWindow().getDecorView(), "关于我们");
        FFAboutUsActivity about = next(FFAboutUsActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本 1.0.0"));

        // the server compares the app's version with its record: latest 1.3.0, minimum 1.0.0
        checkUpdate(about, "1.3.0");
        assertDialog(next(FFUpdateDialog.class), "已是最新版本", "取消");
        // 1.2.0 is under the latest but not under the minimum, so the update is offered with 取消.
        checkUpdate(about, "1.2.0");
        assertDialog(next(FFUpdateDialog.class), "检测到新的版本, 是否更新?", "取消", "马上安装");
        // 0.9.0 is under the minimum, so the dialog offers only 退出程序 or 马上安装.
        checkUpdate(about, "0.9.0");
        assertDialog(next(FFUpdateDialog.class), "当前版本已不可用, 请更新", "退出程序", "马上安装");
    }

    @Test
    public void loggingOutFromSettingsOrByTheServerEndsTheSessionAndSetupSignsInAgain() throws Exception {
        // Setup stays open under the main screen; logout must finish settings and main but leave
        // setup for the app to reopen.
        FFSetupActivity setup = launch(FFSetupActivity.class, new Intent());
        FFMainActivity main = next(FFMainActivity.class);
        FFSettingsActivity settings = launch(FFSettingsActivity.class, new Intent());

        click(settings.getWindow().getDecorView(), "退出登录");
        // Idling lets the logout finish the screens before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertFalse(setup.isFinishing());
        assertFalse(Login.checkSessionValid());
        signInAgain(setup);

        // the server starts again from its data and no longer knows the token: 2003::错误的Token
        server.reset();
        // A push refresh makes the app send a request with its old token, which the reset server
        // rejects, and the app then logs out.
        EventBus.getDefault().post(new FFBaseActivity.IPushRefresh() {});
        waitUntil("the forced logout", () -> !Login.checkSessionValid());
        signInAgain(setup);
    }

    /** Setup, reopened by the app after a logout, shows 登录, which signs the courier in again. */
    private static void signInAgain(FFSetupActivity setup) throws Exception {
        // The deadline is fixed before setup is reopened, so the click that follows lands a full
        // second after this point.
        final long aSecondOn = System.currentTimeMillis() + 1000;
        Intent reopened = started(FFSetupActivity.class);
        // the app sends the same request once a second at most
        waitUntil("a second since the last log-in", () -> System.currentTimeMillis() > aSecondOn);
        // setup is single-task: Android hands the intent to the one already open
        setup.onNewIntent(reopened);
        View logIn = setup.findViewById(R.id.log_in);
        assertTrue(logIn.isShown() && logIn.isEnabled());
        logIn.performClick();
        next(FFMainActivity.class);
    }

    @Test
    public void thePhoneAndPasswordLogInOpensTheMainScreenAndAsksForWhatIsMissing() throws Exception {
        FFLoginActivity login = launch(FFLoginActivity.class, new Intent());
        EditText phone = (EditText) login.findViewById(R.id.phone_number);
        EditText password = (EditText) login.findViewById(R.id.set_pass);
        // An empty phone number is checked before the password, so the toasts must come in this
        // order.
        phone.setText("");
        login.findViewById(R.id.log_in).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        login.findViewById(R.id.log_in).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // a wrong password keeps the courier on the log-in page
        password.setText("654321");
        login.findViewById(R.id.log_in).performClick();
        waitUntil("the log-in refused", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // None of the activities started so far may be the main screen.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertFalse(FFMainActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        password.setText("123456");
        login.findViewById(R.id.log_in).performClick();
        waitUntil("the log-in done", login::isFinishing);
        // After a successful log-in, the screen finishes, the main screen is started and the
        // courier's name is stored in the shared preferences.
        assertEquals(FFMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张伟", FFSharedPreference.getInstance().mSharedPreferences.getString("name", ""));
    }

    @Test
    public void theTestLogInOutsideOnlineLogsTheTypedUserIn() throws Exception {
        // FF_TEST is the environment under which setup must offer the login_bypass control.
        EnvUtils.mEnv = EnvUtils.Env.FF_TEST;
        signedInToThePlatform("99999");
        final FFSetupActivity setup = launch(FFSetupActivity.class, new Intent());
        waitUntil("the log-in button", () -> setup.findViewById(R.id.log_in).isShown());

        setup.findViewById(R.id.login_bypass).performClick();
        // The bypass box is a dialog, not an activity, so it is taken from ShadowDialog rather
        // than next.
        LoginBypassDialog dialog = (LoginBypassDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("测试专用框"));
        dialog.holder.input.setText("10002");
        dialog.holder.right.performClick();
        // An empty token means the typed courier is not logged in yet, so the test waits until it
        // is filled.
        waitUntil("the typed user logged in", () -> !DeliveryManInfo.getInstance().getToken().isEmpty());

        // the test log-in keeps the courier; the log-in button goes on with it
        setup.findViewById(R.id.log_in).performClick();
        FFMainActivity main = next(FFMainActivity.class);
        assertTrue(visibleFragment(main) instanceof FFB2COrderScanFragment);
    }

    @Test
    public void whenTheNetworkComesBackSetupSignsInAgain() throws Exception {
        // No server answers on the loopback port, so setup falls back to showing its log-in
        // button.
        System.setProperty("mtop.url", "http://127.0.0.1:9/");
        signedInToThePlatform("10001");
        final FFSetupActivity setup = launch(FFSetupActivity.class, new Intent());
        waitUntil("the log-in button", () -> setup.findViewById(R.id.log_in).isShown());

        System.setProperty("mtop.url", mtopUrl);
        // the app turns away the same request within a second
        Thread.sleep(1000);
        // The connectivity broadcast alone makes setup sign in again against the real address.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        next(FFMainActivity.class);
    }

    /**
     * The harness drops sticky events after the app's start, the poster's among them when it came
     * at once: it is loaded again as the app's start loads it.
     */
    private static void loadThePosterAgain() throws Exception {
        // getDeclaredMethod with setAccessible reaches preload whatever its access, and invoking
        // it on the running application repeats the start's load.
        Method preload = FFApplication.class.getDeclaredMethod("preload");
        preload.setAccessible(true);
        preload.invoke(RuntimeEnvironment.getApplication());
    }

    /** A platform session kept from an earlier sign-in, as the sign-in SDK keeps it on a device. */
    private static void signedInToThePlatform(String user) throws Exception {
        System.setProperty("login.user", user);
        Login.login(false);
        // Idling runs the sign-in's main-thread callbacks before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static FFMainActivity signIn() throws Exception {
        launch(FFSetupActivity.class, new Intent());
        return next(FFMainActivity.class);
    }

    /**
     * The version name is changed in the package manager's record of the app, so the next check
     * reports that version to the server.
     */
    private static void checkUpdate(Activity about, String version) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
        click(about.getWindow().getDecorView(), "检查更新");
    }

    private static void assertDialog(Activity dialog, String... shown) {
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // Every update dialog carries the 版本更新 title and then each given text; finishing it keeps
        // it from being taken for the next dialog.
        assertTrue(texts.toString(), texts.contains("版本更新"));
        for (String text : shown) {
            assertTrue(texts + " lacks " + text, texts.contains(text));
        }
        dialog.finish();
    }

    private static Object visibleFragment(Activity activity) {
        // The activity must be a FragmentActivity, or the cast throws; the first visible fragment
        // is returned, or null when none is visible.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest clickable view holding it. */
    private static void click(View root, String text) {
        View view = find(root, text);
        // The climb stops at the first clickable ancestor; with none, it fails when it reaches the
        // top of the view hierarchy.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
