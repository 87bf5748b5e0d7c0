package com.garroto.flyingfish.work;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.garroto.flyingfish.AppHarness;
import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.FFSetupActivity;
import com.garroto.flyingfish.FFSplashActivity;
import com.garroto.flyingfish.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyWorkTest extends AppHarness {

    static void signIn(String user) throws Exception {
        System.setProperty("login.user", user);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.0906);
        here.setLatitude(30.2899);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        next(FFSetupActivity.class);
        next(FFMainActivity.class);
    }

    @After
    public void defaultCourier() {
        System.clearProperty("login.user");
    }

    @Test
    public void myWork() throws Exception {
        signIn("10003");
        final FFMyWorkActivity work = launch(FFMyWorkActivity.class, new Intent());
        waitUntil("list", () -> texts(work.getWindow().getDecorView()).contains("00:00-23:59"));
        System.out.println("SHOWN " + texts(work.getWindow().getDecorView()));
        work.findViewById(R.id.sign_response).performClick();
        waitUntil("toast", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("SHOWN " + texts(work.getWindow().getDecorView()));
    }
}
