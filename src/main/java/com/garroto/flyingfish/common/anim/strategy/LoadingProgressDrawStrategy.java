/*
 * Draws a loading indicator: a static image stretched over the canvas, with a second image drawn
 * at its own size in the centre and rotated about the canvas centre. auto runs an endless animator
 * that sweeps the shared angle from 0 to 360 degrees every 800 ms and invalidates the host on each
 * frame. Start, end and cancel all reset the angle to 0. update does nothing, so rotation comes
 * only from auto. The Builder creates the instance and sets both drawables.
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
 * ProgressBar类型动画：加载场景(loadingprogressbar)
 *
 */
public final class LoadingProgressDrawStrategy extends AbstractDrawStrategy {

  public final void update(float progress, Object... args) {
  }

  public final void auto(float progress, Object... args) {
    // 重复调用时不会叠加另一个动画
    abort();

    // 创建动画
    anim = ValueAnimator.ofFloat(0f, 360f);
    anim.setInterpolator(new LinearInterpolator());
    anim.setEvaluator(new FloatEvaluator());
    anim.setRepeatMode(ValueAnimator.RESTART);
    anim.setRepeatCount(ValueAnimator.INFINITE);
    anim.setDuration(800);

    ValueAnimator.AnimatorUpdateListener aul = new ValueAnimator.AnimatorUpdateListener() {

      public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is the angle in degrees that onDraw reads for the rotation.
        PROPERTY.algle = (float) animator.getAnimatedValue();
        mHostView.invalidate();
      }
    };
    anim.addUpdateListener(aul);

    Animator.AnimatorListener al = new Animator.AnimatorListener() {

      public final void onAnimationStart(Animator arg0) {
        PROPERTY.algle = 0;
      }

      public final void onAnimationRepeat(Animator arg0) {
      }

      public final void onAnimationEnd(Animator arg0) {
        PROPERTY.algle = 0;
        mHostView.invalidate();
      }

      public final void onAnimationCancel(Animator arg0) {
        // Cancelling takes the same path as ending, so abort leaves the image back at 0 degrees
        // and redrawn.
        onAnimationEnd(arg0);
      }
    };
    anim.addListener(al);

    anim.start();
  }

  public final void abort(Object... args) {
    // Only a running animator is cancelled; its cancel callback then resets the angle.
    if (anim != null && anim.isRunning()) {
      anim.cancel();
      anim = null;
    }
  }

  /* Builder */
  public static final class Builder {
    public LoadingProgressDrawStrategy strategy;

    /**
     * public构造去new strategy
     */
    public Builder(Context context, IHostView hostView) {
      strategy = new LoadingProgressDrawStrategy(context, hostView);
    }

    private Builder setBeneath(Drawable beneath) {
      strategy.PROPERTY.beneath = beneath;
      return this;
    }

    private Builder setFloating(Drawable floating) {
      strategy.PROPERTY.floating = floating;
      return this;
    }

    private LoadingProgressDrawStrategy build() {
      return strategy;
    }
  }

  /* Property */
  public static final class Property {
    public Drawable   beneath; //底部静态图片
    public Drawable   floating;//顶部动态图片
    float             algle;   //顶部动态图片旋转角度
  }

  /* fields */
  public final Property     PROPERTY = new Property();

  private ValueAnimator     anim;

  /* methods */
  private LoadingProgressDrawStrategy(Context context, IHostView hostView) {
    super(context, hostView);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int w = canvas.getWidth();
    int h = canvas.getHeight();

    // Both drawables must be set before drawing, but a zero-sized canvas returns before either one
    // is touched.
    if (w == 0 || h == 0) {
      return;
    }

    PROPERTY.beneath.setBounds(0, 0, w, h);
    PROPERTY.beneath.draw(canvas);

    // save and restore keep the rotation limited to the floating image and leave the canvas as it
    // was.
    canvas.save();
    canvas.rotate(PROPERTY.algle, w / 2, h / 2);
    int dw = PROPERTY.floating.getIntrinsicWidth();
    int dh = PROPERTY.floating.getIntrinsicHeight();
    // Centres the image at its intrinsic size: with w 100 and dw 40 the horizontal bounds are 30
    // to 70.
    PROPERTY.floating.setBounds((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
    PROPERTY.floating.draw(canvas);
    canvas.restore();
  }
}
