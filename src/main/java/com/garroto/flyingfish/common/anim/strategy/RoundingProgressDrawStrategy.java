/*
 * Spins one drawable around the centre of the host canvas. auto() starts an endless 0 to 360
 * degree ValueAnimator that writes the angle into PROPERTY and invalidates the host view. onDraw
 * rotates the canvas by that angle and draws the drawable centred at its intrinsic size. abort()
 * cancels a running animator, and its cancel handling resets the angle to zero and redraws, so the
 * image comes to rest upright.
 */
package com.garroto.flyingfish.common.anim.strategy;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 自动旋转的图片
 */
public final class RoundingProgressDrawStrategy extends AbstractDrawStrategy {

    /**
     * Shared state: the animator callbacks write the angle here and onDraw reads it along with the
     * drawable.
     */
    public final Property PROPERTY = new Property();

    /**
     * 绘制属性
     */
    public static final class Property {
        /**
         * Must be non-null before the first draw, because onDraw calls it without a check.
         */
        public Drawable floating;

        /**
         * Current rotation in degrees, from 0 up to 360; it is set back to 0 when the animation
         * starts, ends or is cancelled.
         */
        float algle;

        private Property() {
        }
    }

    /**
     * Builder
     */
    public static final class Builder {

        /**
         * Created in the constructor; callers read this field directly because setFloating and
         * build are private.
         */
        public RoundingProgressDrawStrategy strategy;

        public Builder(Context context, IHostView hostView) {
            this.strategy = new RoundingProgressDrawStrategy(context, hostView);
        }

        private Builder setFloating(Drawable drawable) {
            strategy.PROPERTY.floating = drawable;
            return this;
        }

        private RoundingProgressDrawStrategy build() {
            return strategy;
        }
    }

    /**
     * 动画
     */
    private ValueAnimator anim;

    private RoundingProgressDrawStrategy(Context context, IHostView hostView) {
        super(context, hostView);
    }

    /**
     * @see com.garroto.flyingfish.common.anim.strategy.AbstractDrawStrategy#update(float, Object...)
     */
    @Override
    public final void update(float interpolation, Object... params) {
    }

    /**
     * @see com.garroto.flyingfish.common.anim.strategy.AbstractDrawStrategy#auto(float, Object...)
     */
    @Override
    public final void auto(float interpolation, Object... params) {
        // Stops any earlier spin first, so repeated auto() calls do not leave two animators
        // invalidating the view.
        abort();
        anim = ValueAnimator.ofFloat(0.0F, 360.0F);
        anim.setInterpolator(new LinearInterpolator());
        anim.setEvaluator(new FloatEvaluator());
        // RESTART jumps from 360 back to 0, which is the same orientation, so the loop shows no
        // visible jump.
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        // One full turn every 800 ms at constant speed, because the interpolator is linear.
        anim.setDuration(800);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat produces boxed Float values, so the cast is needed.
                PROPERTY.algle = (Float) animation.getAnimatedValue();
                mHostView.invalidate();
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                PROPERTY.algle = 0.F;
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                PROPERTY.algle = 0.F;
                mHostView.invalidate();
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                // Cancel reuses the end handling, so either way the angle returns to 0 and the
                // view is redrawn.
                onAnimationEnd(animation);
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * @see com.garroto.flyingfish.common.anim.strategy.AbstractDrawStrategy#abort(Object...)
     */
    @Override
    public final void abort(Object... params) {
        // Only a running animator is cancelled and cleared; a finished one stays referenced until
        // the next auto().
        if (anim != null && anim.isRunning()) {
            anim.cancel();
            anim = null;
        }
    }

    /**
     * @see com.garroto.flyingfish.common.anim.strategy.AbstractDrawStrategy#onDraw(android.graphics.Canvas)
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // On a zero-sized canvas nothing is drawn.
        if (width != 0 && height != 0) {
            canvas.save();
            // Pivot is the canvas centre with integer division; for example, a 101-wide canvas
            // pivots at x = 50.
            canvas.rotate(PROPERTY.algle, width / 2, height / 2);
            final int imageWidth = PROPERTY.floating.getIntrinsicWidth();
            final int imageHeight = PROPERTY.floating.getIntrinsicHeight();
            // Centres the image: a 100x80 canvas with a 40x40 image gives bounds (30, 20, 70, 60).
            PROPERTY.floating.setBounds((width - imageWidth) / 2, (height - imageHeight) / 2, (width + imageWidth) / 2,
                    (height + imageHeight) / 2);
            PROPERTY.floating.draw(canvas);
            // Restores the canvas so the rotation does not leak into later drawing on the same
            // canvas.
            canvas.restore();
        }
    }
}
