/*
 * Image view that flips its drawable between down and up by animating a rotation over 300 ms.
 * doAnimation toggles the state and calls the caller's listener. It then drives mRotateAngle
 * between 0 and -180 degrees, redrawing on every frame, and onDraw rotates the canvas about the
 * centre before the image draws. Calls made while an animation runs are ignored, and a task given
 * to setPendingTask runs once when the running animation ends or is cancelled.
 */
package com.garroto.flyingfish.order.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.pnf.dex2jar0;

public class ArrowView extends ImageView {

    /**
     * Starts down. It is swapped before each animation, so while an animation runs it already
     * holds the target state.
     */
    private State mState = State.STATE_DOWN;

    /**
     * False while an animation runs; doAnimation does nothing until the end-or-cancel handler sets
     * it back to true.
     */
    private boolean mIsStable = true;

    /**
     * Canvas rotation in degrees: 0 when down, -180 when up.
     */
    private float mRotateAngle;

    private ValueAnimator mRotateAnimator;

    /**
     * Runs once after the current animation finishes and is then cleared; if no animation is
     * running, it waits for the next one.
     */
    private Runnable mPendingTask;

    public ArrowView(Context context) {
        super(context);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPendingTask(Runnable task) {
        mPendingTask = task;
    }

    public void doAnimation(final View.OnClickListener listener) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mIsStable) {

            float start;
            float end;

            // The state is swapped before the listener runs, so getState inside the listener
            // already reports the new direction.
            swapState();

            mIsStable = false;

            if (listener != null) {
                listener.onClick(this);
            }

            // Going up animates the fraction from 0 to 1, which gives 0 to -180 degrees; going
            // down runs it back from 1 to 0.
            if (State.STATE_UP == mState) {
                start = 0.0f;
                end = 1.0f;
            } else {
                start = 1.0f;
                end = 0.0f;
            }

            mRotateAnimator = ValueAnimator.ofFloat(start, end);
            mRotateAnimator.setDuration(300);
            mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            mRotateAnimator.setRepeatCount(0);
            // The identity interpolator gives constant-speed rotation instead of ValueAnimator's
            // default accelerate-decelerate curve.
            mRotateAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    return input;
                }
            });
            mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    float fraction = (Float) animation.getAnimatedValue();
                    // For example, a fraction of 0.5 gives -90 degrees; invalidate then makes
                    // onDraw paint the new angle.
                    mRotateAngle = -180 * fraction;
                    invalidate();
                }
            });
            mRotateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel share one cleanup path.
                    onAnimationCancel(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    mRotateAnimator = null;
                    // The pending task runs before mIsStable is reset, so a doAnimation call made
                    // from inside the task is ignored.
                    if (mPendingTask != null) {
                        mPendingTask.run();
                        mPendingTask = null;
                    }
                    mIsStable = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mRotateAnimator.start();
        }
    }

    public boolean isStable() {
        return mIsStable;
    }

    public State getState() {
        return mState;
    }

    private void swapState() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mState = State.STATE_DOWN == mState ? State.STATE_UP : State.STATE_DOWN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        canvas.save();
        // Rotating about the centre keeps the arrow in place; save and restore stop the rotation
        // from affecting later drawing on the same canvas.
        canvas.rotate(mRotateAngle, getWidth() / 2.0f, getHeight() / 2.0f);
        super.onDraw(canvas);
        canvas.restore();
    }

    public static enum State {

        STATE_DOWN,

        STATE_UP;

    }

}
