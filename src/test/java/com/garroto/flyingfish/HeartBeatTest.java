/*
 * Checks heartbeat timing: the main screen refetches its orders on each beat of the configured
 * interval, and the service-proxy screen shows ticks that speed up, pause and resume.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.flyingfish.server_proxy.client.FFServiceProxyActivity;

import org.junit.Test;

import java.time.Duration;

public class HeartBeatTest extends BatchAndConfigHarness {

    @Test
    public void theMainScreenRefreshesItsOrdersOnEachBeatOfTheConfiguredInterval() throws Exception {
        // A short interval makes a beat fall within the wait.
        config("heart_beat_time_standard", "300");
        final FFMainActivity main = mainScreen();
        try {
            takeBatchOnServer();
            // The batch is taken only after the screen opened, so only a beat can bring the count
            // of 2.
            waitUntil("the two shipped orders counted on the tab", () -> texts(main.getWindow().getDecorView()).contains("2"));
        } finally {
            // Restored in finally, since the config value outlives this test.
            config("heart_beat_time_standard", "300000");
        }
    }

    @Test
    public void theServiceProxyScreenShowsTicksChangesTheIntervalPausesAndResumes() throws Exception {
        final FFServiceProxyActivity screen = launch(FFServiceProxyActivity.class, new Intent());
        // The display starts at "0", so any other text is the first tick.
        final String first = tickAfter(screen, "0");

        ((EditText) screen.findViewById(R.id.interval)).setText("100");
        screen.findViewById(R.id.input).performClick();
        final String second = tickAfter(screen, first);
        // Ticks are numbers; two successive ones less than 900 apart show that the new interval
        // took effect.
        assertTrue("ticks 100 ms apart", Long.parseLong(tickAfter(screen, second)) - Long.parseLong(second) < 900);

        screen.findViewById(R.id.pause).performClick();
        // The first wait lets a tick that is already due land before the value is read.
        idle(200);
        String paused = shown(screen);
        idle(500);
        // No change over the next 500 ms shows that the ticks stopped.
        assertEquals(paused, shown(screen));

        screen.findViewById(R.id.resume).performClick();
        tickAfter(screen, paused);
        // Paused again so the timer does not keep running into later tests.
        screen.findViewById(R.id.pause).performClick();
    }

    private static void idle(long millis) throws Exception {
        // The real sleep lets other threads run first, then the looper clock moves by the same
        // amount.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the shown tick to differ from the one given, and returns it. */
    private static String tickAfter(final FFServiceProxyActivity screen, final String before) throws Exception {
        // The display may not exist until the screen is set up, hence the null check.
        waitUntil("a tick after " + before, () -> screen.findViewById(R.id.display) != null && !before.equals(shown(screen)));
        return shown(screen);
    }

    private static String shown(FFServiceProxyActivity screen) {
        return ((TextView) screen.findViewById(R.id.display)).getText().toString();
    }
}
