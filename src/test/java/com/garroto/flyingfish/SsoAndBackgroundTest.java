/*
 * Checks the sign-on result screen and the background work started with the app: the hot-patch
 * query, the configuration pull and the TLog module. Each check is judged from Robolectric's
 * captured log through logged, which scans every entry for a matching tag (any tag when null) and
 * a message containing the text. The hot-patch switch is turned off through config and turned back
 * on in a finally block, so later tests see it on.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garroto.flyingfish.debug.FFDebugActivity;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SsoAndBackgroundTest extends BatchAndConfigHarness {

    @Test
    public void theSsoResultSignsInAndTheScreenClosesAfterTheLoginBroadcast() throws Exception {
        ResultActivity result = launch(ResultActivity.class, new Intent().putExtra("sso_result", "approved"));
        // The result screen closes itself once the sign-in is done; the session must then be valid
        // and the main screen must be the next one started.
        waitUntil("the result screen closed", result::isFinishing);
        assertTrue(Login.checkSessionValid());
        assertTrue(next(FFMainActivity.class) != null);
    }

    @Test
    public void theHotPatchQueryTheConfigPullAndTheTLogModuleRunAsTheAppStarts() throws Exception {
        mainScreen();
        waitUntil("the hot patch query", () -> logged("HotPatchManager", "no hot patch for flying_fish"));
        assertTrue(logged("TLog", "init HEMA"));
        // A null tag matches this text under any tag.
        assertTrue("requests are written to TLog", logged(null, "###############"));
        assertTrue(OrangeConfigUtil.OrangeLifeCycle.hasPull);
    }

    @Test
    public void withTheHotPatchSwitchOffAScreenQueriesNoPatch() throws Exception {
        config("useHotPatch", "false");
        try {
            launch(FFDebugActivity.class, new Intent());
            // An absence cannot be awaited, so a fixed pause gives a patch query time to be logged
            // before the check that none was.
            Thread.sleep(300);
            assertFalse(logged("HotPatchManager", "no hot patch"));
        } finally {
            config("useHotPatch", "true");
        }
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // String.valueOf turns a null message into "null" rather than throwing.
            if ((tag == null || tag.equals(item.tag)) && String.valueOf(item.msg).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
