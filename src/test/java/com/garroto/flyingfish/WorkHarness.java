package com.garroto.flyingfish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;

import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** For the work-time screens: a courier signed in through the app's start path, standing at its warehouse. */
public abstract class WorkHarness extends AppHarness {

    protected static FFMainActivity signIn(String tbUserId) throws Exception {
        signInOnly(tbUserId);
        return next(FFMainActivity.class);
    }

    /** Signs in without waiting for the main screen (a courier still to register gets no main screen). */
    protected static void signInOnly(String tbUserId) throws Exception {
        System.setProperty("login.user", tbUserId);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.0906);
        here.setLatitude(30.2899);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        next(FFSetupActivity.class);
        waitUntil("signed in", () -> !TextUtils.isEmpty(DeliveryManInfo.getInstance().getToken()));
    }

    @After
    public void defaultCourier() {
        System.clearProperty("login.user");
    }

    /** The row of the list (R.id.foreground) that shows the given text. */
    protected static View row(Activity activity, String name) {
        View list = activity.findViewById(R.id.foreground);
        for (View v = find(list, name); v != null; v = (View) v.getParent()) {
            if (v.getParent() == list) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
