package com.garroto.flyingfish.rush_hour;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garroto.flyingfish.WorkHarness;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import org.junit.After;
import org.junit.Test;

public class RushHourTest extends WorkHarness {

    @Test
    public void rushHour() throws Exception {
        signIn("10003");
        final FFRushHourActivity rush = launch(FFRushHourActivity.class, new Intent());
        try {
            waitUntil("list", () -> texts(rush.getWindow().getDecorView()).contains("飞鱼鲜生(西溪店)"));
        } finally {
            System.out.println("SHOWN " + texts(rush.getWindow().getDecorView()));
        }
        System.out.println("AVAIL " + com.garroto.flyingfish.rush_hour.model.BaseModel.getAvailableWorkTime().size() + " " + rush.findViewById(R.id.check).isEnabled() + " " + rush.findViewById(R.id.foreground).getHeight()+ " " + rush.findViewById(R.id.fragment_container).getHeight());
        ((android.view.View) rush.findViewById(R.id.check_hint).getParent()).findViewById(R.id.check).performClick();
        System.out.println("SEL " + rush.findViewById(R.id.check).isSelected() + " " + rush.findViewById(R.id.sign_up).isEnabled());
        System.out.println("SHOWN " + texts(rush.getWindow().getDecorView()));
        rush.findViewById(R.id.sign_up).performClick();
        final FFMyWorkActivity work = next(FFMyWorkActivity.class);
        waitUntil("list", () -> texts(work.getWindow().getDecorView()).contains("00:00-23:59"));
        System.out.println("SHOWN " + texts(work.getWindow().getDecorView()));
    }
}
