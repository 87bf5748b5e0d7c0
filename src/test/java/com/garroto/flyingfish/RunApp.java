/*
 * Drives the app from its splash activity through every activity it starts by itself, printing
 * each one, then renders the last to a PNG. run launches a screen and lets show give it focus and
 * idle the main looper, so its delayed work runs. It then polls the application's queue of started
 * activities until an intent with a component appears, and launches that intent as the next
 * screen. When waitUntil gives up without one, the loop ends and save draws the last screen's
 * decor view.
 */
package com.garroto.flyingfish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The README's start command: starts the app from its Application and launcher activity with the
 * stand-in server behind it, follows the app's own navigation, prints each activity it reaches
 * with the texts it shows, and saves the last screen as target/last-screen.png.
 * -Dlogin.user=<id> picks the courier the sign-in signs in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppHarness {

    @Test
    public void run() throws Exception {
        Activity activity = launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        show(activity);
        // The one-slot array lets the anonymous Callable hand the polled intent back out, because
        // a local it captures must be effectively final.
        final Intent[] started = new Intent[1];
        while (true) {
            // Cleared each round so that an intent from an earlier poll is never launched twice.
            started[0] = null;
            try {
                waitUntil("the next screen", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                        // An intent without a component, such as an implicit one, is taken off the
                        // queue but does not count as a screen, so polling goes on.
                        return started[0] != null && started[0].getComponent() != null;
                    }
                });
            } catch (AssertionError noMoreScreens) {
                // The AssertionError from waitUntil running out of time is the only way out of the
                // loop, and it marks the last screen.
                break;
            }
            // The activity class comes from the started intent's component name, and asSubclass
            // fails fast if that class is not an Activity.
            activity = launch(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
            show(activity);
        }
        save(activity.getWindow().getDecorView());
    }

    /** Gives the screen its window focus, as Android does once the screen shows, then prints it. */
    private static void show(Activity activity) {
        activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }

    private static void save(View view) throws Exception {
        // A view that has not been laid out has zero width or height, and createBitmap rejects
        // zero sizes, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/last-screen.png");
    }
}
