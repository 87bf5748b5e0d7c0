/*
 * Tests the shift sign-up screen for temporary courier 10003 and for 10005, who has no warehouse.
 * It lists today's shifts, selects all open shifts and signs up for them, which hands over to My
 * work, and switches the warehouse through the store picker and back. Both sign-in helpers come
 * from WorkHarness; the screen is launched directly and counts as ready once it has any fragment.
 */
package com.garroto.flyingfish.rush_hour;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.WorkHarness;
import com.garroto.flyingfish.store.FFPurposeStoreActivity;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A tall screen, so that the whole shift list and the bottom bar are laid out.
 */
@Config(qualifiers = "h1600dp")
public class RushHourTest extends WorkHarness {

    /**
     * Fragments are added only once the shifts reply has been handled, so a non-empty fragment
     * list marks the screen as answered.
     */
    private static FFRushHourActivity openRushHour() throws Exception {
        final FFRushHourActivity rush = launch(FFRushHourActivity.class, new Intent());
        waitUntil("shifts answered", () -> !rush.getSupportFragmentManager().getFragments().isEmpty());
        return rush;
    }

    @Test
    public void allOpenShiftsAreSignedUpForAndMyWorkShowsThem() throws Exception {
        signIn("10003");
        FFRushHourActivity rush = openRushHour();
        List<String> shown = texts(rush.getWindow().getDecorView());
        // Today's heading is built from the current date in M月d日 without padding, then four spaces
        // and 今天.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("高峰期报名", "飞鱼鲜生(西溪店)", "切换",
                new SimpleDateFormat("M月d日").format(new Date()) + "    今天", "00:00-23:59", "已报名", "07:00-11:00", "奖励45元", "全选", "报名")));

        // The bottom bar is reached as the parent of the check hint; its check ticks all open
        // shifts.
        View bottomBar = (View) rush.findViewById(R.id.check_hint).getParent();
        bottomBar.findViewById(R.id.check).performClick();
        // the count of open shifts, which depends on the hour (today's past shifts are closed)
        assertTrue(((TextView) bottomBar.findViewById(R.id.sign_up_num)).getText().toString().matches("1\\d"));
        // Signing up finishes this screen and opens My work, which then lists a newly taken shift.
        bottomBar.findViewById(R.id.sign_up).performClick();

        final FFMyWorkActivity work = next(FFMyWorkActivity.class);
        assertTrue(rush.isFinishing());
        waitUntil("my work", () -> texts(work.getWindow().getDecorView()).contains("11:00-14:00"));
    }

    @Test
    public void switchingTheWarehouseAsksThenUpdatesItAndTheShiftsFollow() throws Exception {
        signIn("10003");
        FFRushHourActivity rush = openRushHour();
        rush.findViewById(R.id.ware_house_switch).performClick();
        final FFPurposeStoreActivity store = next(FFPurposeStoreActivity.class);
        waitUntil("stores", () -> texts(store.getWindow().getDecorView()).contains("飞鱼鲜生(滨江店)"));
        assertTrue(texts(store.getWindow().getDecorView()).contains("切换门店"));
        assertTrue(row(store, "飞鱼鲜生(西溪店)").findViewById(R.id.check).isSelected());

        // Choosing another store first asks in a dialog; get_order is that dialog's confirm
        // button.
        row(store, "飞鱼鲜生(滨江店)").findViewById(R.id.clickable).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确定更换-飞鱼鲜生(滨江店)\n为意向门店？"));
        dialog.findViewById(R.id.get_order).performClick();
        waitUntil("updated", () -> "更新门店成功".equals(ShadowToast.getTextOfLatestToast()) && store.isFinishing());

        Thread.sleep(1000); // the same request within 1 s is dropped as a repeat (base/network/Request)
        // The OK result is handed back by hand as if the picker had returned, and the screen then
        // reloads its shifts for the new warehouse.
        shadowOf(rush).receiveResult(new Intent(rush, FFPurposeStoreActivity.class), Activity.RESULT_OK, null);
        waitUntil("shifts of the new warehouse", () -> texts(rush.getWindow().getDecorView()).contains("飞鱼鲜生(滨江店)"));
    }

    @Test
    public void aCourierWithoutWarehouseSeesNoShifts() throws Exception {
        // signInOnly is used for a courier with no warehouse, so the list shows its empty text.
        signInOnly("10005");
        assertTrue(texts(openRushHour().getWindow().getDecorView()).contains("暂无工作时段"));
    }
}
