package com.garroto.flyingfish.exit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitCodeTest {

    @Test
    public void onlyTheFourTokenCodesLogTheCourierOut() {
        for (String code : new String[]{"2003", "2004", "2005", "2006"}) {
            assertTrue(code, ExitCode.shouldExit(code));
        }
        for (String code : new String[]{"2002", "2007", "SUCCESS", "", null}) {
            assertFalse(String.valueOf(code), ExitCode.shouldExit(code));
        }
    }
}
