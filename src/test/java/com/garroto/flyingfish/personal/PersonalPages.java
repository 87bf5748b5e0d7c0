/*
 * Shared base for the personal-page tests, built on AppHarness. It clears the memory cache before
 * each test, follows the launcher's path from splash through setup to the main screen's 我的 tab,
 * and offers helpers that read a window's texts, tap a view by its text, read the latest dialog
 * and drain started activities. find and texts come from AppHarness. The tall-screen qualifier
 * gives long pages room to lay out rows far down, so they can be found by their text.
 */
package com.garroto.flyingfish.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garroto.flyingfish.AppHarness;
import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.FFSetupActivity;
import com.garroto.flyingfish.FFSplashActivity;

import com.garroto.flyingfish.base.cache.NativeCache;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The personal page (the main screen's second tab) and the screens it opens, on a tall screen. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class PersonalPages extends AppHarness {

    /** Each test is a fresh start of the app's process, whose memory cache starts empty. */
    @Before
    public void emptyMemoryCache() {
        // Clearing the memory part stands for a process restart, so values cached by an earlier
        // test cannot carry into this one.
        NativeCache.getInstance().memory.clear();
    }

    /** Signs the courier in as the launcher does and opens the "我的" tab once its rows are loaded. */
    protected static FFMainActivity personalPage(String tbUserId) throws Exception {
        // The property is read during the launch; finally clears it even when a wait fails, so the
        // next test starts without it.
        System.setProperty("login.user", tbUserId);
        try {
            launch(FFSplashActivity.class, new Intent(Intent.ACTION_MAIN));
            next(FFSetupActivity.class);
            final FFMainActivity main = next(FFMainActivity.class);
            tap(main, "我的");
            // The settings row appears once the tab's load has ended, whether it succeeded or not,
            // so its text marks the page as ready.
            waitUntil("personal page", () -> shown(main).contains("设置"));
            return main;
        } finally {
            System.clearProperty("login.user");
        }
    }

    /**
     * Texts of the whole window, from the decor view down; WalletTest relies on a label's value
     * coming right after the label in this list.
     */
    protected static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the shown text as a user does: the click goes to the nearest clickable view holding it. */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + shown(activity));
        }
        // Walks up from the text's view to the first clickable ancestor, stopping at the root; if
        // none is clickable, the text's view itself gets the click.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : view).performClick();
    }

    /**
     * In dialogs the found view is clicked as it is, with no walk up to a clickable parent.
     */
    protected static void tap(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
    }

    /** The texts of the dialog shown last, once one is showing. */
    protected static List<String> dialog() throws Exception {
        // Both checks are needed: there is no latest dialog before the first one, and a dismissed
        // dialog stays latest but is no longer showing.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return texts(d.getWindow().getDecorView());
    }

    /** The class name of the activity the app started last, without starting it. */
    protected static String started() {
        // Pops started intents until the queue is empty and keeps the last one; an intent without
        // a component is reported by its toString. Null means nothing was started. Each call
        // empties the queue, which is why tests call it once before tapping.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String last = null;
        while (intent != null) {
            last = intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return last;
    }
}
