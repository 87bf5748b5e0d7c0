/*
 * Shows a login retry screen as an activity whose window is shrunk to a dialog-sized box. Through
 * the base-class hooks, init stores the caption extra, showOrHideContent hides the header and
 * footer, getBodyContent inflates the body, and done sizes the window and wires the connect
 * button. done reads the caption that init stored, so init must have run first. A tap on connect
 * asks the application to log in again; on success it switches page, and on failure it asks for
 * the retry screen again with a failure caption. Any LoginRetryEvent closes the activity, and the
 * back key is swallowed.
 */
package com.garroto.flyingfish.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.flyingfish.FFApplication;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;

import com.garroto.flyingfish.eventbus.Subscribe;

public class LoginRetryDialog extends FFBaseActivity {

    private static final String TAG = "LoginRetryDialog";

    public static final String CAPTION = "caption";

    private final ViewHolder holder = new ViewHolder();

    private static final class ViewHolder {
        TextView caption;
        TextView connect;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // With no intent an empty string is stored; a missing extra stores null instead, which
        // done turns into an empty caption.
        put(CAPTION, intent == null ? "" : intent.getStringExtra(CAPTION));
    }

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        return inflater.inflate(R.layout.activity_login_retry, body, false);
    }

    @Override
    protected void done() {

        WindowManager winMgr = getWindowManager();
        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        winMgr.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Size follows the screen: on a 1080x1920 display the window becomes 918 wide and 441 high
        // (1920 * 0.23 = 441.6, truncated), and dimAmount 0.6 darkens what lies behind it.
        windowLayoutParams.width = (int) (dm.widthPixels * 0.85);
        windowLayoutParams.height = (int) (dm.heightPixels * 0.23);
        windowLayoutParams.dimAmount = 0.6f;
        window.setAttributes(windowLayoutParams);

        holder.caption = (TextView) findViewById(R.id.caption);

        holder.connect = (TextView) findViewById(R.id.connect);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.connect.getLayoutParams();
        // The top margin is taken from the screen width, not the height: 1080 pixels wide gives 54
        // pixels.
        params.topMargin = (int) (dm.widthPixels * 0.05);
        holder.connect.setLayoutParams(params);
        holder.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry runs through the application, so its callbacks may arrive after this
                // activity is gone; failure asks the application for another retry screen with the
                // failed caption.
                final FFApplication app = ((FFApplication) getApplication());
                app.requestLogin(new FFApplication.ILoginCallback() {
                    @Override
                    public void onSuccess() {
                        app.switchPage();
                    }

                    @Override
                    public void onFailed() {
                        String caption = getString(R.string.login_retry_failed_caption);
                        app.wakeupLoginRetry(caption);
                    }
                });
            }
        });

        String caption = (String) get(CAPTION);
        // A null or empty caption shows as an empty text rather than the word null.
        holder.caption.setText(TextUtils.isEmpty(caption) ? "" : caption);
    }

    // Swallows the back key so the dialog can only be left by logging in
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every other key returns false without calling super, so it is reported as not handled.
        return KeyEvent.KEYCODE_BACK == keyCode;
    }

    /**
     * Receiving any LoginRetryEvent finishes this activity; the event carries no data and is only
     * checked by type.
     */
    @Subscribe
    public void onEventMainThread(LoginRetryEvent event) {
        finish();
    }

    /**
     * A marker with no methods; subscribers match on its type alone.
     */
    public interface LoginRetryEvent {
    }
}
