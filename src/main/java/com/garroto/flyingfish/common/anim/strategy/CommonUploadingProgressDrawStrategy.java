/*
 * Plays a frame animation for an upload: every draw stretches the current frame over the canvas
 * and moves the cursor on by one. Ticks reach it through update or through the repeating
 * one-second animator that auto starts. Both paths invalidate the host only on one tick in five,
 * which slows the frame changes to a fifth of the tick rate. The Builder constructs the instance
 * and stores the frame array that onDraw walks through.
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
 * ProgressBar类型动画：上传场景(uploadingprogressbar)
 * 
 */
public final class CommonUploadingProgressDrawStrategy extends AbstractDrawStrategy {

  public final void update(float progress, Object... args) {
    if (mHostView != null) {
      // The counter starts at 0, so the first call redraws, and then every fifth call redraws
      // after that: 1, 6, 11.
      if (index == 0) {
        mHostView.invalidate();
      }
      index = (index + 1) % max;
    }
  }

  public final void auto(float progress, Object... args) {
    // 重复调用时不会叠加另一个动画
    abort();

    // 创建动画
    anim = ValueAnimator.ofFloat(0f, 1f);
    anim.setInterpolator(new LinearInterpolator());
    anim.setEvaluator(new FloatEvaluator());
    anim.setRepeatMode(ValueAnimator.RESTART);
    anim.setRepeatCount(ValueAnimator.INFINITE);
    anim.setDuration(1000);

    ValueAnimator.AnimatorUpdateListener aul = new ValueAnimator.AnimatorUpdateListener() {

      // This throttle counter belongs to the listener alone and does not share state with the
      // counter that update uses.
      private int index = 0;
      private int max = 5;

      public final void onAnimationUpdate(ValueAnimator arg0) {
        if (index == 0) {
          mHostView.invalidate();
        }
        index = (index + 1) % max;
      }
    };
    anim.addUpdateListener(aul);

    Animator.AnimatorListener al = new Animator.AnimatorListener() {

      public final void onAnimationStart(Animator arg0) {
      }

      public final void onAnimationRepeat(Animator arg0) {
      }

      public final void onAnimationEnd(Animator arg0) {
      }

      public final void onAnimationCancel(Animator arg0) {
      }
    };
    anim.addListener(al);

    anim.start();
  }

  public final void abort(Object... args) {
    // Only a running animator is cancelled and cleared, which stops the infinite repeat that auto
    // set up.
    if (anim != null && anim.isRunning()) {
      anim.cancel();
      anim = null;
    }
  }

  /* Builder */
  public static final class Builder {
    private CommonUploadingProgressDrawStrategy strategy;

    /**
     * private构造去new strategy
     */
    private Builder(Context context, IHostView hostView) {
      strategy = new CommonUploadingProgressDrawStrategy(context, hostView);
    }

    private Builder setFrames(Drawable[] frames) {
      strategy.PROPERTY.setFrames(frames);
      return this;
    }

    private CommonUploadingProgressDrawStrategy build() {
      return strategy;
    }
  }

  /* Property */
  private static final class Property {

    Drawable[] frames;//帧动画
    int index;//游标

    int max;

    private void setFrames(Drawable[] frames) {
      this.frames = frames;
      // A null array gives max 0. onDraw takes the index modulo max, so frames must be a non-empty
      // array before drawing.
      this.max = null == frames ? 0 : frames.length;
    }
  }

  /* fields */
  private int               index    = 0;//游标

  private int               max      = 5;//每max次更新重绘一次

  private final Property    PROPERTY = new Property();

  private ValueAnimator     anim;

  /* methods */
  private CommonUploadingProgressDrawStrategy(Context context, IHostView hostView) {
    super(context, hostView);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int w = canvas.getWidth();
    int h = canvas.getHeight();

    // Zero-sized canvases are skipped before any frame is touched or the cursor moves.
    if (w == 0 || h == 0) {
      return;
    }

    PROPERTY.frames[PROPERTY.index].setBounds(0, 0, w, h);
    PROPERTY.frames[PROPERTY.index].draw(canvas);
    // The cursor wraps at the frame count: with 3 frames it runs 0, 1, 2, 0.
    PROPERTY.index = (PROPERTY.index + 1) % PROPERTY.max;
  }
}
