/*
 * Success screen shown after a phone number is bound. It hides the footer and removes the back
 * button from the header. It then leaves for FFAccountDetailActivity either when the finish text
 * is tapped or four seconds after the header is built, whichever comes first. The delayed jump is
 * scheduled in getHeaderContent and cancelled in onDestroy, so onDestroy relies on the header
 * having been built.
 */
package com.garroto.flyingfish.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;

public class BindPhoneOverActivity extends FFBaseActivity implements View.OnClickListener {
    private ImageButton back;
    private TextView pageTitle;
    private TextView finish;
    private Handler handler;

    @Override
    protected void showOrHideContent() {
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout flContainer) {
        View view = inflater.inflate(R.layout.activity_phone_verify_over_header, flContainer, false);
        back = (ImageButton) view.findViewById(R.id.widget_simple_top_bar_back);
        pageTitle = (TextView) view.findViewById(R.id.widget_simple_top_bar_title);
        finish = (TextView) view.findViewById(R.id.widget_simple_top_bar_finish);
        // Hiding back means leaving this screen goes only through the finish action or the timer.
        back.setVisibility(View.GONE);
        pageTitle.setText("绑定手机");
        finish.setText("完成");
        finish.setOnClickListener(this);
        handler = new Handler();
        // The auto-forward delay starts when the header view is built, not when the screen becomes
        // visible.
        handler.postDelayed(runnable, 4000);
        return view;
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout flContainer) {
        View view = inflater.inflate(R.layout.activity_phone_verify_over_body, flContainer, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_simple_top_bar_finish:
                Intent intent = new Intent(this, FFAccountDetailActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back on the account detail
                // screen does not return here.
                finish();
                break;
        }
    }

    /**
     * Same navigation as the finish button, used by the four-second timer.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            Intent intent = new Intent(BindPhoneOverActivity.this, FFAccountDetailActivity.class);
            startActivity(intent);
            BindPhoneOverActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending callback stops the timer from starting the detail screen again
        // after the user has already left by tapping finish.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
