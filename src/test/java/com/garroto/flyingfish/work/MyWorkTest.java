/*
 * Tests the My work screen and the Section model it lists. It covers signing in to a slot and
 * asking for leave as courier 10003, the empty page for 10001, and a reply delivered while the
 * screen is stopped. It also checks how buildSections turns a parsed WorkInfoWrapper into one
 * section per day. openMyWork waits until the progress view is gone and a fragment exists before a
 * test acts. The last test needs no screen and parses its JSON with fastjson straight into the
 * reply model.
 */
package com.garroto.flyingfish.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.WorkHarness;
import com.garroto.flyingfish.mtop.model.work.WorkInfoWrapper;
import com.garroto.flyingfish.work.model.core.Section;
import com.garroto.flyingfish.work.model.core.ShopInfo;
import com.garroto.flyingfish.work.model.core.TimeQuantum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MyWorkTest extends WorkHarness {

    private static FFMyWorkActivity openMyWork() throws Exception {
        final FFMyWorkActivity work = launch(FFMyWorkActivity.class, new Intent());
        // Both must hold, the progress view gone and a fragment added, so tests act only on a
        // filled list.
        waitUntil("my work answered", () -> work.findViewById(R.id.progress).getVisibility() == View.GONE
                && !work.getSupportFragmentManager().getFragments().isEmpty());
        return work;
    }

    @Test
    public void myWorkListsDaysShopsAndSlotsAndASlotSignsIn() throws Exception {
        signIn("10003");
        FFMyWorkActivity work = openMyWork();
        List<String> shown = texts(work.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("我的排班", "今天", "飞鱼鲜生(西溪店)",
                "00:00-23:59", "奖励120元", "签到", "请假")));

        // Signing in turns the row to signed and removes its leave button.
        work.findViewById(R.id.sign_response).performClick();
        waitUntil("signed", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        shown = texts(work.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("已签到") && !shown.contains("请假"));
        // the server keeps it: My work opened again shows the slot signed
        assertTrue(texts(openMyWork().getWindow().getDecorView()).contains("已签到"));
    }

    @Test
    public void leaveIsAskedOnlyAfterTheConfirm() throws Exception {
        signIn("10003");
        FFMyWorkActivity work = openMyWork();
        // The leave button only opens a confirm dialog; the request goes out when its confirm
        // button is clicked.
        work.findViewById(R.id.leave_response).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确定要请假吗?"));
        dialog.findViewById(R.id.confirm).performClick();
        waitUntil("left", () -> "请假成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> shown = texts(work.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("已请假") && !shown.contains("签到"));
    }

    @Test
    public void noWorkShowsItsPage() throws Exception {
        signIn("10001");
        assertTrue(texts(openMyWork().getWindow().getDecorView()).contains("暂无工作"));
    }

    @Test
    public void aReplyThatLandsOnceTheScreenIsInTheBackgroundIsShownOnReturn() throws Exception {
        signIn("10001");
        // Built with a controller instead of launch, so the lifecycle can be stepped by hand.
        ActivityController<FFMyWorkActivity> controller = Robolectric.buildActivity(FFMyWorkActivity.class, new Intent()).setup();
        FFMyWorkActivity work = controller.get();
        waitUntil("my work answered", () -> !work.getSupportFragmentManager().getFragments().isEmpty());
        // Pausing, saving state and stopping put the screen in the background, as leaving it
        // would.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // the next reply, as the list's observable hands it on, lands while the screen is away
        work.update(null, new SparseArray<>());
        // After start and resume the screen must show the empty page from the reply that arrived
        // while it was stopped.
        controller.start().resume();
        assertTrue(texts(work.getWindow().getDecorView()).contains("暂无工作"));
        // The controller built this activity, so it is stepped to destroyed here.
        controller.pause().stop().destroy();
    }

    @Test
    public void sectionsAreOneADayWithEachShopBeforeItsSlotsAndNoShopWithoutWarehouse() {
        // Day one holds shop A with two slots and an entry without wdto; day two has no entries.
        String reply = "{ret:{dayDemandInfos:[{date:'12月15日',week:'今天',dayWarehouseDemandInfo:["
                + "{wdto:{name:'A'},demandInfoDTOs:[{start:'07:00',price:45.5,sign:true},{end:'14:00'}]},"
                + "{demandInfoDTOs:[{start:'17:00',end:'21:00'}]}]},{date:'12月16日',week:'明天'}]}}";
        // Only shop A and its two slots become items, 3 in all, so the entry without a warehouse
        // adds nothing.
        SparseArray<Section> sections = Section.buildSections(JSON.parseObject(reply, WorkInfoWrapper.class));
        assertEquals(2, sections.size());
        List items = sections.get(0).getItems();
        assertEquals(3, items.size());
        assertEquals("A", ((ShopInfo) items.get(0)).getName());
        // A missing time shows as -:- joined by a dash: 07:00 + - + -:- gives 07:00--:-, and -:- +
        // - + 14:00 gives -:--14:00.
        assertEquals("07:00--:-", ((TimeQuantum) items.get(1)).getQuantum());
        assertEquals("-:--14:00", ((TimeQuantum) items.get(2)).getQuantum());
        // A day with no entries still gets a section, with no items.
        assertTrue(sections.get(1).getItems().isEmpty());
        // A reply with no days gives no sections at all.
        assertEquals(0, Section.buildSections(JSON.parseObject("{ret:{dayDemandInfos:[]}}", WorkInfoWrapper.class)).size());
    }
}
