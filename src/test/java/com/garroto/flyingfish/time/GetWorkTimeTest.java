/*
 * Tests the shift picker for courier 10003. The screen is first checked to be declared in the
 * manifest, then launched; slots are ticked by their offset under a day title and then signed up
 * for. A full success and a partial one both go on to My work and finish the picker, while failing
 * every slot keeps it open with its button.
 */
package com.garroto.flyingfish.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.WorkHarness;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@Config(qualifiers = "h1600dp")
public class GetWorkTimeTest extends WorkHarness {

    private static GetWorkTimeActivity openPicker() throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), GetWorkTimeActivity.class.getName());
        // resolveActivity returns null unless the package manager knows the activity, so this
        // asserts it is declared.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        final GetWorkTimeActivity picker = launch(GetWorkTimeActivity.class, intent);
        // Ready once tomorrow's title 明天 is shown.
        waitUntil("slots", () -> texts(picker.getWindow().getDecorView()).contains("明天"));
        return picker;
    }

    /** Taps the slot n rows below the day title showing the given week. */
    private static void tapSlot(GetWorkTimeActivity picker, String week, int n) {
        // Rows come from the pull-to-refresh layout's inner view in display order; a day's slot
        // rows follow its title, so i + n is the nth row after the title.
        ViewGroup list = (ViewGroup) ((com.garroto.flyingfish.common.PullToRefresh.PullToRefreshLayout)
                picker.findViewById(R.id.activity_get_work_time_body_ll)).getPullableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(week)) {
                list.getChildAt(i + n).findViewById(R.id.item_get_work_time_content_rl).performClick();
                return;
            }
        }
        throw new AssertionError("no day " + week);
    }

    private static void signUp(GetWorkTimeActivity picker, String toast) throws Exception {
        // Reset first, so a toast with the same text from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        picker.findViewById(R.id.activity_get_work_time_sign_up_rl).performClick();
        waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDeclaredPickerListsShiftsAndSignsUpForTheCheckedOne() throws Exception {
        signIn("10003");
        GetWorkTimeActivity picker = openPicker();
        List<String> shown = texts(picker.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("抢时段", "飞鱼鲜生(西溪店)", "00:00-23:59", "120元", "已报名")));

        // Ticks the third row under tomorrow; the count of ticked slots must then be 1.
        tapSlot(picker, "明天", 3);
        assertEquals("1", ((TextView) picker.findViewById(R.id.activity_get_work_time_sign_up_sum)).getText().toString());
        signUp(picker, "报名成功！");
        next(FFMyWorkActivity.class);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void occupyResultNoneKeepsThePickerSomeOpensMyWork() throws Exception {
        signIn("10003");
        GetWorkTimeActivity picker = openPicker();
        tapSlot(picker, "明天", 1); // 00:00-23:59 overlaps the courier's own morning shift
        signUp(picker, "报名失败");
        assertFalse(picker.isFinishing());
        assertTrue(texts(picker.findViewById(R.id.activity_get_work_time_sign_up_rl)).contains("报名"));

        // With the third row under tomorrow ticked, the reply is a partial failure, which still
        // opens My work and finishes the picker.
        tapSlot(picker, "明天", 3);
        signUp(picker, "部分时段报名失败，名额已满，手慢了吆...");
        next(FFMyWorkActivity.class);
        assertTrue(picker.isFinishing());
    }
}
