/*
 * Shows a splash poster and hands control to FFSetupActivity. Two Timers drive it: a timeout timer
 * started in done() and a countdown started when the poster loads. Each stop path records a
 * boolean before stopping a timer, and the timer's onStop passes it to navSetup, which navigates
 * only when it is true. Poster results arrive as FFApplication.ISplashLoadEvent on EventBus and
 * are fed back into onLoad or onError. Timers pause and resume with the activity, and a second
 * instance that is not the task root finishes at once.
 */
package com.garroto.flyingfish;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.utils.env.EnvUtils;
import com.garroto.flyingfish.utils.timer.Timer;

import de.greenrobot.event.EventBus;
import com.garroto.flyingfish.eventbus.Subscribe;

public class FFSplashActivity extends FFBaseActivity implements FFApplication.ISplashLoadEvent.ICallback {

    private static final String TAG = FFSplashActivity.class.getSimpleName();

    private static final class ViewHolder {

        private View root;
        private ImageView poster;
        private TextView countDown;
        private TextView version;

        private View getRoot() {
            return root;
        }

        private void setRoot(View root) {
            this.root = root;
        }

        private ImageView getPoster() {
            return poster;
        }

        private void setPoster(ImageView poster) {
            this.poster = poster;
        }

        private TextView getCountDown() {
            return countDown;
        }

        private void setCountDown(TextView countDown) {
            this.countDown = countDown;
        }

        private TextView getVersion() {
            return version;
        }

        private void setVersion(TextView version) {
            this.version = version;
        }
    }

    private final ViewHolder mViewHolder = new ViewHolder();
    /**
     * Built with arguments 20 and 10000 for the wait for the poster and 1000 and 3000 for the
     * visible countdown.
     */
    private Timer mTimeoutTimer = Timer.getTimer(20L, 10000L);
    /**
     * Read by each timer's onStop; set by stopTimeoutTimer and stopCountDownTimer just before
     * stop() so the callback sees the caller's choice.
     */
    private boolean mTimeoutNav;
    private Timer mCountDownTimer = Timer.getTimer(1000L, 3000L);
    private boolean mCountDownNav;

    public FFSplashActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setWindowAnimations(R.anim.main_fragment_fade_in);
        super.onCreate(savedInstanceState);

        // Launched on top of an existing task, e.g. from a launcher icon while the app already
        // runs, the splash closes immediately.
        if (!needInit()) {
            finish();
        }
    }

    @Override
    protected boolean needInit() {
        return isTaskRoot();
    }

    @Override
    protected void init() {
        // The isRegistered check keeps a repeated init from registering twice on EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void showOrHideContent() {
        getHeader().setVisibility(View.GONE);
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout body) {
        View root = inflater.inflate(R.layout.activity_splash, body, false);

        mViewHolder.root = root;
        mViewHolder.poster = (ImageView) root.findViewById(R.id.poster);
        mViewHolder.countDown = (TextView) root.findViewById(R.id.count_down);
        mViewHolder.version = (TextView) root.findViewById(R.id.version);

        mViewHolder.countDown.setOnClickListener(this);

        return root;
    }

    @Override
    protected void done() {
        // The splash content stays hidden until a poster arrives in onLoad.
        mViewHolder.root.setVisibility(View.GONE);

        mTimeoutTimer.start(new Timer.ICallback() {
            @Override
            public final void onStart() {
            }

            @Override
            public final void onBeat(long value) {
            }

            @Override
            public final void onTimeout() {
                // Reaching the timeout stops the timer with navigation enabled, so onStop moves on
                // to the setup screen.
                stopTimeoutTimer(true);
            }

            @Override
            public final void onStop() {
                navSetup(mTimeoutNav);
            }
        });
    }

    private void setCountDown(long ms) {
        // Milliseconds are rounded to whole seconds, e.g. 2400 ms gives round(2.4) = 2 and 2600 ms
        // gives 3; the formatted string is parsed as HTML.
        String noteDown = getString(R.string.splash_count_down, Math.round(ms / 1000.0F));
        // Before Android N only the one-argument fromHtml exists; from N the flag form is used
        // with 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mViewHolder.countDown.setText(Html.fromHtml(noteDown));
        } else {
            mViewHolder.countDown.setText(Html.fromHtml(noteDown, 0));
        }
    }

    @Override
    protected boolean fullscreen() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(FFApplication.ISplashLoadEvent event) {
        // The event calls back into this activity as the ICallback, landing in onLoad or onError.
        if (event.success()) {
            event.onLoadComplete(this);
        } else {
            event.onLoadError(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.main_fragment_fade_in, R.anim.main_fragment_fade_out);
    }

    @Override
    public void onLoad(String tag, BitmapDrawable bitmap) {
        // With a poster, the timeout timer is stopped without navigation and the countdown takes
        // over; its own timeout then navigates.
        if (bitmap != null) {
            mViewHolder.root.setVisibility(View.VISIBLE);
            mViewHolder.version.setText(EnvUtils.getAppVersion2(getApplication()));

            ImageView imageView = mViewHolder.poster;
            imageView.setAnimation(AnimationUtils.loadAnimation(FFSplashActivity.this, R.anim.main_fragment_fade_in));
            imageView.setImageDrawable(bitmap);

            stopTimeoutTimer(false);
            mCountDownTimer.start(new Timer.ICallback() {
                @Override
                public final void onStart() {
                }

                @Override
                public final void onBeat(long value) {
                    setCountDown(value);
                }

                @Override
                public final void onTimeout() {
                    setCountDown(0L);

                    // Stopping with true lets onStop navigate once the countdown reaches zero.
                    stopCountDownTimer(true);
                }

                @Override
                public final void onStop() {
                    navSetup(mCountDownNav);
                }
            });
        } else {
            // No poster: the timeout is cancelled without navigation and navSetup is called
            // directly, so the move happens once.
            stopTimeoutTimer(false);

            navSetup(true);
        }
    }

    @Override
    public void onError() {
        stopTimeoutTimer(false);

        navSetup(true);
    }

    private void stopCountDownTimer(boolean nav) {
        // Flag first, then stop(), because the onStop callback reads mCountDownNav.
        mCountDownNav = nav;
        mCountDownTimer.stop();
    }

    private void stopTimeoutTimer(boolean nav) {
        mTimeoutNav = nav;
        mTimeoutTimer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Timers follow the activity lifecycle, so time in the background does not count toward
        // either timeout.
        mCountDownTimer.resume();
        mTimeoutTimer.resume();
    }

    @Override
    public void onPause() {
        mCountDownTimer.pause();
        mTimeoutTimer.pause();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Stopping with false ensures no timer callback starts the setup screen after destruction.
        stopCountDownTimer(false);
        stopTimeoutTimer(false);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.count_down:
                // Tapping the countdown skips ahead: both timers stop without navigating and
                // navSetup is called once directly.
                stopTimeoutTimer(false);

                stopCountDownTimer(false);

                navSetup(true);
                break;

            default:
                break;
        }
    }

    private void navSetup(boolean anim) {
        // A false argument does nothing; true fades the content out and starts setup after 1500
        // ms.
        if (anim) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Intent intent = new Intent(FFSplashActivity.this, FFSetupActivity.class);
                    // False tells FFSetupActivity.onNewIntent to show the login button instead of
                    // opening Taobao login automatically.
                    intent.putExtra(FFSetupActivity.AUTO_NAV_TAOBAO_LOGIN, false);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }, 1500);

            mViewHolder.root.setAnimation(AnimationUtils.loadAnimation(FFSplashActivity.this, R.anim.main_fragment_fade_out));
            mViewHolder.root.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
