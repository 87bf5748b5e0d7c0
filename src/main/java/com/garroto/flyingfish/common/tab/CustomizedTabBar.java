/*
 * Horizontal tab bar whose children are laid out with equal weight and drawn with an animated
 * indicator strip above them, plus optional separators. addTabs registers each tab in two maps
 * (view to index and index to view) and makes the bar its click handler; clicks and setSelected
 * then move mFromIndex and mToIndex, and onDraw interpolates the indicator between those two
 * children using mRatio. A click that changes tabs animates mRatio from 0 to 1 and notifies the
 * listener only when the animation ends or is cancelled, while setSelected and same-tab clicks
 * snap immediately. Tabs must be added before any selection, because both paths call getChildAt on
 * the stored indices.
 */
package com.garroto.flyingfish.common.tab;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;

import java.util.Map;

public class CustomizedTabBar extends LinearLayout implements View.OnClickListener, ICustomizedTabBar {

    /**
     * Used both as the click debounce window and as the base for the indicator animation length.
     */
    private static final long DURATION = 800;

    /**
     * Keys are positions within the items array passed to addTabs; onClick resolves a clicked view
     * to its index here.
     */
    private final Map<View, Integer> VIEW_CACHE = new ArrayMap<>();
    private final Map<Integer, View> VIEW_CACHE_REVERSE = new ArrayMap<>();

    private ValueAnimator mIndicatorAnimator;
    private int mFromIndex;
    private int mToIndex;
    /**
     * 0 puts the indicator fully on the from tab, 1 fully on the to tab; onDraw reads it on every
     * frame.
     */
    private float mRatio;
    private OnTabChangedListener mOnTabChangedListener;

    /**
     * Long.MIN_VALUE + 800 is still far below any real timestamp, so the first click always passes
     * the debounce check.
     */
    private long mLastClickTime = Long.MIN_VALUE;

    private final Drawable mIndicator;
    private final int mIndicatorHeight;

    private final Drawable mSeparatorHorizontal;
    private final int mSeparatorHorizontalHeight;

    private final Drawable mSeparatorVertical;
    private final int mSeparatorVerticalWidth;

    private final DisplayMetrics DISPLAY_METRICS;

    public CustomizedTabBar(Context context) {
        this(context, null);
    }

    public CustomizedTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayout skips onDraw by default, and without this the indicator and separators
        // would never be painted.
        setWillNotDraw(false);

        DISPLAY_METRICS = getResources().getDisplayMetrics();

        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CustomizedTabBar);

        // Attribute indices 0 to 5 follow the CustomizedTabBar styleable order; each size defaults
        // to 0.5 dp and is rounded to the nearest pixel, e.g. at density 3 that is 1.5 + 0.5,
        // truncated to 2.
        mIndicatorHeight = (int) (t.getDimension(0, dp2px(0.5F)) + 0.5F);
        mIndicator = t.getDrawable(1);

        mSeparatorHorizontalHeight = (int) (t.getDimension(2, dp2px(0.5F)) + 0.5F);
        mSeparatorHorizontal = t.getDrawable(3);

        mSeparatorVerticalWidth = (int) (t.getDimension(4, dp2px(0.5F)) + 0.5F);
        mSeparatorVertical = t.getDrawable(5);

        t.recycle();

        // Top padding reserves the strip from y 0 to mIndicatorHeight, where the indicator is
        // drawn, so the children lay out below it.
        setPadding(0, mIndicatorHeight, 0, 0);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.mOnTabChangedListener = onTabChangedListener;
    }

    @Override
    public void setSelected(int index) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mFromIndex = mToIndex;
        mToIndex = index;
        getChildAt(mFromIndex).setSelected(false);
        getChildAt(mToIndex).setSelected(true);

        mRatio = 1.0F;
        invalidate();

        if (mOnTabChangedListener != null) {
            mOnTabChangedListener.onTabChanged(mFromIndex, getChildAt(mFromIndex),
                    mToIndex, getChildAt(mToIndex));
        }
    }

    @Override
    public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks while the previous switch is still settling
        if (mLastClickTime + DURATION >= currentTimeMillis) {
            return;
        }

        mFromIndex = mToIndex;
        // Unboxing the map value throws if v was never registered through addTabs.
        mToIndex = VIEW_CACHE.get(v);

        getChildAt(mFromIndex).setSelected(false);
        getChildAt(mToIndex).setSelected(true);

        if (mFromIndex != mToIndex) {
            // Only a click that changes tabs restarts the debounce window, so repeated taps on the
            // current tab are never debounced.
            mLastClickTime = currentTimeMillis;

            // Cancelling runs the old animator's onAnimationCancel, which sets mRatio to 1 and
            // runs its callback with the already updated indices.
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                mIndicatorAnimator.cancel();
            }

            // animation length scales with the distance the indicator travels
            float middleRatio = 0.8F * Math.abs(getChildAt(mToIndex).getLeft() - getChildAt(mFromIndex).getLeft()) / Math
                    .max(dp2px(360.0F), getWidth());

            // The listener is told of the change only when the animation finishes or is cancelled,
            // not at click time.
            mIndicatorAnimator = createValueAnimator((long) (DURATION * middleRatio + 0.5F), new ICallback() {
                @Override
                public final void onClick() {
                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                    if (mOnTabChangedListener != null) {
                        mOnTabChangedListener.onTabChanged(mFromIndex, getChildAt(mFromIndex),
                                mToIndex, getChildAt(mToIndex));
                    }
                }
            });
            mIndicatorAnimator.start();
        } else if (mOnTabChangedListener != null) {
            mOnTabChangedListener.onTabChanged(mFromIndex, getChildAt(mFromIndex),
                    mToIndex, getChildAt(mToIndex));
        }
    }

    private ValueAnimator createValueAnimator(long duration, final ICallback callback) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1F);
        valueAnimator.setInterpolator(new Interpolator() {
            // The curve maps 0 to 0 and 1 to 1, but 0.5 already gives 1 - 0.03125 = 0.96875, so
            // most of the travel happens early.
            @Override
            public final float getInterpolation(float input) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // quintic ease-out
                return (input - 1F) * (input - 1F) * (input - 1F) * (input - 1F) * (input - 1F) + 1F;
            }
        });
        valueAnimator.setEvaluator(new FloatEvaluator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // The animated value has already passed through the interpolator, so mRatio
                // follows the eased curve.
                mRatio = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // Resetting to 0 at start places the indicator on the from tab before the first
                // update.
                mRatio = 0F;
                invalidate();
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                // End and cancel share one path, so either way the indicator settles on the target
                // and the callback runs.
                onAnimationCancel(animation);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                mRatio = 1F;
                invalidate();

                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });

        return valueAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before any tab is added getChildAt returns null, and the exception thrown while drawing
        // is swallowed here so the rest of the draw continues.
        super.onDraw(canvas);
        try {
            drawDecorator(canvas);
        } catch (Exception ignore) {
        }
    }

    private void drawDecorator(Canvas canvas) {

        // The indicator pass also draws the horizontal separator beneath it, and the vertical
        // separators are drawn afterwards.
        drawIndicator(mRatio, canvas);
        drawSeparatorVertical(canvas);
    }

    private void drawIndicator(float ratio, Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mIndicator == null || mIndicatorHeight <= 0) {
            return;
        }

        // Because this follows the early return, the horizontal separator appears only when an
        // indicator drawable and height are present.
        drawSeparatorHorizonal(canvas);

        View from = getChildAt(mFromIndex);
        View to = getChildAt(mToIndex);

        // Linear blend of position and width; from left 0 and to left 360 at ratio 0.5 gives left
        // 180.
        int left = (int) (from.getLeft() * (1.0F - ratio) + to.getLeft() * ratio + 0.5F);
        int width = (int) (from.getWidth() * (1.0F - ratio) + to.getWidth() * ratio + 0.5F);
        mIndicator.setBounds(left, 0, left + width, mIndicatorHeight);
        mIndicator.draw(canvas);
    }

    private void drawSeparatorHorizonal(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mSeparatorHorizontal == null || mSeparatorHorizontalHeight <= 0) {
            return;
        }

        // The separator fills the bottom of the indicator strip across the full width, so the
        // indicator drawn next overlaps it.
        mSeparatorHorizontal.setBounds(0, mIndicatorHeight - mSeparatorHorizontalHeight, getWidth(), mIndicatorHeight);
        mSeparatorHorizontal.draw(canvas);
    }

    private void drawSeparatorVertical(Canvas canvas) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mSeparatorVertical == null || mSeparatorVerticalWidth <= 0) {
            return;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);

            // Each separator sits just right of its child, inside the right-margin gap that
            // addTabs leaves for it.
            mSeparatorVertical.setBounds(child.getRight(), child.getTop(),
                    child.getRight() + mSeparatorVerticalWidth, child.getBottom());
            mSeparatorVertical.draw(canvas);
        }
    }

    @Override
    public void addTabs(View... items) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (items != null) {
            // Margins are reserved only when a vertical separator will actually be drawn.
            boolean isVertical = mSeparatorVertical != null && mSeparatorVerticalWidth > 0;

            int size = items.length;
            for (int index = 0; index < size; index++) {
                View view = items[index];
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                LinearLayout.LayoutParams layoutParams = null;
                if (lp instanceof LinearLayout.LayoutParams) {
                    layoutParams = (LinearLayout.LayoutParams) lp;
                } else {
                    layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                // Zero width with weight 1 makes the bar split its width equally among all tabs,
                // whatever params the view came with.
                layoutParams.width = 0;
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.weight = 1.0F;

                // Every tab except the last gets a right margin equal to the separator width.
                if (isVertical && size != index + 1) {
                    layoutParams.rightMargin = mSeparatorVerticalWidth;
                }
                view.setLayoutParams(layoutParams);
                view.setOnClickListener(this);

                VIEW_CACHE.put(view, index);
                VIEW_CACHE_REVERSE.put(index, view);
            }

            // Views are attached only after all their layout params and map entries are set.
            for (View item : items) {
                addView(item);
            }
            invalidate();
        }
    }

    @Override
    public void refreshTabs(int index, Object... extra) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // An unknown index yields no view and nothing happens; the tab only updates if the caller
        // stored an IUIUpdate as its tag.
        View view = VIEW_CACHE_REVERSE.get(index);
        Object tag = view == null ? null : view.getTag();

        if (tag instanceof IUIUpdate) {
            ((IUIUpdate) tag).onUpdate(extra);
        }
    }

    /**
     * Converts using the display metrics captured in the constructor.
     */
    private float dp2px(float dp) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, DISPLAY_METRICS);
    }

    /**
     * Implemented by the object a caller stores as a tab view's tag, and receives the extra
     * arguments passed to refreshTabs.
     */
    public interface IUIUpdate {
        void onUpdate(Object... extra);
    }

    /**
     * Invoked from the animator listener each time the animation ends or is cancelled.
     */
    private interface ICallback {
        void onClick();
    }
}
