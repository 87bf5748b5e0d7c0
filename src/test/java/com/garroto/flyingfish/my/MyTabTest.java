package com.garroto.flyingfish.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.WorkHarness;
import com.garroto.flyingfish.my.model.MyWorkModel;
import com.garroto.flyingfish.store.FFPurposeStoreActivity;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@Config(qualifiers = "h1600dp")
public class MyTabTest extends WorkHarness {

    @Test
    public void theOlderMineTabShowsTodaysShiftSignsInAfterTheConfirmAndOpensTheOtherScreens() throws Exception {
        FFMainActivity main = signIn("10003");
        final FFMyFragment mine = new FFMyFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        final TextView sign = mine.getView().findViewById(R.id.fragment_my_work_and_get_time_sign_first_time_btn);
        waitUntil("today's shift", () -> texts(mine.getView()).contains("00:00-23:59"));
        List<String> shown = texts(mine.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王强", "签到")));

        sign.performClick();
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确认签到么？"));
        dialog.findViewById(R.id.cancel).performClick(); // labelled "确定"
        waitUntil("signed in", () -> !sign.isEnabled() && sign.getText().toString().startsWith("20"));

        mine.getView().findViewById(R.id.fragment_my_work_and_get_time_today_work_title).performClick();
        next(FFMyWorkActivity.class);
        mine.getView().findViewById(2).performClick(); // 意向门店
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(FFPurposeStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(0, store.getIntExtra("purpose_store_target", -1));
    }

    @Test
    public void aDayWithoutWarehousesOrSlotsParsesAsNoShift() throws Exception {
        MyWorkModel model = new MyWorkModel();
        model.parse(new JSONObject("{name:'a',dayDemandInfo:{date:'12月15日',week:'今天',"
                + "dayWarehouseDemandInfo:[{wdto:{code:'1001',businessType:'2'}}]}}"));
        assertEquals("2", model.getDayDemandInfo().getDayWarehouseDemandInfo().get(0).getWdto().getBussinessType());
        assertTrue(model.getDayDemandInfo().getDayWarehouseDemandInfo().get(0).getDemandInfoDTOModels().isEmpty());
        model.parse(new JSONObject("{dayDemandInfo:{date:'12月15日'}}"));
        assertTrue(model.getDayDemandInfo().getDayWarehouseDemandInfo().isEmpty());
    }
}
