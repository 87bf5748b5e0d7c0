/*
 * Draws a frame-by-frame progress animation: each draw paints the current frame stretched over the
 * canvas and then steps to the next frame. Redraws come either from update calls or from an
 * endless one-second animator started by auto. Both paths ask the host to invalidate only on every
 * fifth tick, so frames change at a fifth of the tick rate. The Builder creates the instance and
 * fills the frame array that onDraw cycles through.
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
 * ProgressBar类型动画：下载场景(downloadingprogressbar)
 *
 */
public final class CommonDownloadingProgressDrawStrategy extends AbstractDrawStrategy {

  public final void update(float progress, Object... args) {
    if (mHostView != null) {
      // With max at 5 the host is invalidated on calls 1, 6, 11 and so on; the other calls only
      // advance the counter.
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

      // The listener keeps its own counter, separate from the one update uses, so the two
      // throttles do not disturb each other.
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
    // Only a running animator is cancelled and dropped, which ends the endless repeats started by
    // auto.
    if (anim != null && anim.isRunning()) {
      anim.cancel();
      anim = null;
    }
  }

  /* Builder */
  public static final class Builder {
    public CommonDownloadingProgressDrawStrategy strategy;

    /**
     * public构造去new strategy
     */
    public Builder(Context context, IHostView hostView) {
      strategy = new CommonDownloadingProgressDrawStrategy(context, hostView);
    }

    public final Builder setFrames(Drawable[] frames) {
      strategy.PROPERTY.setFrames(frames);
      return this;
    }

    private CommonDownloadingProgressDrawStrategy build() {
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
      // max follows the frame count and is the modulo onDraw uses, so a non-empty array must be
      // set before the first draw.
      this.max = null == frames ? 0 : frames.length;
    }
  }

  /* fields */
  private int               index    = 0;//游标

  private int               max      = 5;//每max次更新重绘一次

  private final Property    PROPERTY = new Property();

  private ValueAnimator     anim;

  /* methods */
  private CommonDownloadingProgressDrawStrategy(Context context, IHostView hostView) {
    super(context, hostView);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int w = canvas.getWidth();
    int h = canvas.getHeight();

    // A canvas with no width or height draws nothing and leaves the frame index where it was.
    if (w == 0 || h == 0) {
      return;
    }

    PROPERTY.frames[PROPERTY.index].setBounds(0, 0, w, h);
    PROPERTY.frames[PROPERTY.index].draw(canvas);
    // With 4 frames the index runs 0, 1, 2, 3, 0, so each draw shows the next frame in turn.
    PROPERTY.index = (PROPERTY.index + 1) % PROPERTY.max;
  }

}
