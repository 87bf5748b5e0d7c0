/*
 * Checks the main screen's personal tab by courier type. Full-time 10001 and temporary 10003 see
 * different rows, a failed load still builds the settings row, and the sign-in on today's slot
 * sends a simulated position. Each test opens the page through personalPage or the same
 * splash-to-main launch, and the login.user property is set only while that launch runs.
 */
package com.garroto.flyingfish.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.FFSetupActivity;
import com.garroto.flyingfish.FFSplashActivity;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The personal page's rows by courier type, its error state, and signing in to today's shift. */
public class PersonalPageTest extends PersonalPages {

    @Test
    public void aFullTimeCourierSeesHistoryQueueAndMenuButNoTemporaryWorkRows() throws Exception {
        List<String> shown = shown(personalPage("10001"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张伟", "生鲜", "外卖", "B2C", "排队", "历史订单", "账户详情", "设置")));
        // A single assert covers three rows: any of the temporary-work rows on a full-time
        // courier's page fails it.
        assertFalse(shown.contains("我的工作") || shown.contains("我的钱包") || shown.contains("意向门店"));
    }

    @Test
    public void aTemporaryCourierSeesTodaysSlotAndEachRowOpensItsScreen() throws Exception {
        FFMainActivity main = personalPage("10003");
        List<String> shown = shown(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王强", "我的工作", "00:00-23:59", "签到", "抢工作时段",
                "我的钱包", "意向门店", "历史订单", "账户详情", "设置")));
        // Each row text is paired with the activity class it must start, named relative to the
        // package root.
        String[][] rows = {{"生鲜", "performance.FFPerformanceActivity"}, {"我的工作", "work.FFMyWorkActivity"},
                {"抢工作时段", "rush_hour.FFRushHourActivity"}, {"我的钱包", "wallet.MyWalletActivity"},
                {"意向门店", "store.FFPurposeStoreActivity"}, {"历史订单", "history_new.FFHistoryOrderListActivity"},
                {"账户详情", "account.FFAccountDetailActivity"}, {"设置", "settings.FFSettingsActivity"}};
        // Drains any activity started while the page opened, so each loop step sees only the start
        // caused by its own tap.
        started();
        for (String[] row : rows) {
            tap(main, row[0]);
            assertEquals(row[0], "com.garroto.flyingfish." + row[1], started());
        }
    }

    @Test
    public void aFailedLoadShowsTheAvatarWithoutDataAndTheSettings() throws Exception {
        // The same launch as personalPage, done inline because the token has to be spoiled before
        // the tab is first opened.
        System.setProperty("login.user", "10001");
        try {
            launch(FFSplashActivity.class, new android.content.Intent(android.content.Intent.ACTION_MAIN));
            next(FFSetupActivity.class);
        } finally {
            System.clearProperty("login.user");
        }
        final FFMainActivity main = next(FFMainActivity.class);
        // An unaccepted token makes the personal page's load fail; the settings row is still
        // built, and the wait keys on it.
        DeliveryManInfo.getInstance().mDeliveryMan.setToken("expired");
        tap(main, "我的");
        waitUntil("error state", () -> shown(main).contains("设置"));
        List<String> shown = shown(main);
        // no name and no statistics: the avatar row is in its invalid state
        assertFalse(shown.toString(), shown.contains("张伟") || shown.contains("生鲜"));
    }

    /**
     * Feeds the location service a fixed GPS fix stamped with the current time, so the sign-in
     * below has a position to send.
     */
    private static void here() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.0906);
        here.setLatitude(30.2899);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void signingInToTodaysSlotSendsThePositionAndReloadsTheRow() throws Exception {
        here();
        final FFMainActivity main = personalPage("10003");
        tap(main, "签到");
        waitUntil("signed in", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("row reloaded", () -> shown(main).contains("已签到"));
        // contains compares whole texts, so 已签到 does not match; this passes only if the separate
        // 签到 button text is gone.
        assertFalse(shown(main).contains("签到"));
    }
}
