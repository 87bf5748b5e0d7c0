/*
 * Checks the debug screens: the settings screen saves its environment and switches, signs out and
 * ends the process; the debug screen returns a typed user id; and the debug and test screens
 * resolve from the manifest.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.garroto.flyingfish.debug.DebugSettingActivity;
import com.garroto.flyingfish.debug.FFDebugActivity;
import com.garroto.flyingfish.storage.SharePreferenceHelper;
import com.garroto.flyingfish.test.TestActivity;
import com.garroto.flyingfish.utils.env.EnvUtils;
import com.taobao.login4android.Login;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

public class DebugScreensTest extends BatchAndConfigHarness {

    @Test
    public void debugSettingsSaveTheEnvAndSwitchesThenLogOutAndEndTheProcess() throws Exception {
        // Signed in first, so the sign-out after saving can be seen.
        Login.login(false);
        waitUntil("signed in", Login::checkSessionValid);
        DebugSettingActivity settings = launch(DebugSettingActivity.class, new Intent());
        // rb_prepare selects the preview environment checked below; the barrier switch is left
        // alone, so it is saved as off.
        settings.findViewById(R.id.rb_prepare).performClick();
        settings.findViewById(R.id.cb_spdy_degrade).performClick();
        settings.findViewById(R.id.cb_buy2).performClick();
        ((EditText) settings.findViewById(R.id.et_buy2)).setText("_pre");

        // A one-element array, so the anonymous class and the lambda can set and read the flag.
        final boolean[] exited = new boolean[1];
        // This manager turns System.exit into a SecurityException, so the JVM running the tests
        // survives; checkPermission is empty, so every other action stays allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing is what stops the exit; the flag records that it was tried.
                throw new SecurityException("the test's process stays");
            }
        });
        try {
            settings.findViewById(R.id.tv_save).performClick();
            waitUntil("the process ended", () -> exited[0]);
        } finally {
            // Removed in finally, so later tests run without the manager even if the wait fails.
            System.setSecurityManager(null);
        }
        assertFalse(Login.checkSessionValid());
        SharedPreferences saved = SharePreferenceHelper.getInstance().sharedPreferences;
        // The environment is stored as the ordinal of its Env value.
        assertEquals(EnvUtils.Env.FF_PREVIEW.ordinal(), SharePreferenceHelper.getInstance().getDebugEnvMode());
        assertEquals("on", saved.getString("debug_spdy_degrade_switch", null));
        assertEquals("off", saved.getString("debug_barrier_switch", null));
        assertEquals("_pre", saved.getString("debug_buy2_suffix", null));

        // A fresh screen reads the saved environment, so its rb_prepare starts checked.
        DebugSettingActivity again = launch(DebugSettingActivity.class, new Intent());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rb_prepare)).isChecked());
    }

    @Test
    public void theDebugScreenReturnsTheTypedUserId() throws Exception {
        FFDebugActivity debug = launch(FFDebugActivity.class, new Intent());
        ((EditText) debug.findViewById(R.id.user_id_input)).setText("10002");
        debug.findViewById(R.id.user_confirm).performClick();
        // Confirming finishes the screen with an OK result carrying the typed id.
        assertTrue(debug.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(debug).getResultCode());
        assertEquals("10002", shadowOf(debug).getResultIntent().getStringExtra(FFDebugActivity.DEBUG_LOGIN_USER_ID));
    }

    @Test
    public void theDebugAndTestScreensAreReachableAsTheManifestDeclaresThem() throws Exception {
        for (Class<?> screen : new Class<?>[] {DebugSettingActivity.class, FFDebugActivity.class, TestActivity.class}) {
            // An explicit intent by class name; resolveActivity returns null for a class the
            // manifest does not declare.
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
            assertNotNull(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        }
        TestActivity tabs = launch(TestActivity.class, new Intent());
        // Both tab labels of TestActivity must appear among the shown texts.
        assertTrue(texts(tabs.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("任务", "我的")));
    }
}
