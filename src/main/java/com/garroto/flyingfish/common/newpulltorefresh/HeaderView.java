/*
 * An abstract FrameLayout that inflates a layout, chosen by styleable index 0 with a refresh
 * layout as default, and passes its root to a loading-view strategy that the subclass supplies.
 * update, auto and abort forward their arguments to that strategy and do nothing when it is null.
 * The inflated root is added when the view is attached to a window and removed on detach, after
 * the strategy has been aborted.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.newpulltorefresh.strategy.ILoadingViewStrategy;

public abstract class HeaderView extends FrameLayout {
    private final DisplayMetrics DISPLAY_METRICS;

    @SuppressWarnings("unused")
    public enum State {
        STATE_ABORT_NOT_EXCEED, STATE_ABORT_EXCEED, STATE_AUTO, STATE_UPDATE_NOT_EXCEED, STATE_UPDATE_EXCEED
    }

    private View root;
    private ILoadingViewStrategy strategy;

    private float dp2px(float dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, DISPLAY_METRICS);
    }

    public HeaderView(final Context context) {
        this(context, null);
    }

    public HeaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RefreshView);
        final Resources res = context.getResources();
        DISPLAY_METRICS = res.getDisplayMetrics();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final int layoutId = ta.getResourceId(0, R.layout.layout_common_download_refresh);
        // Inflated without attaching, so the root joins this layout only in onAttachedToWindow.
        root = inflater.inflate(layoutId, this, false);
        // getStrategy runs inside the superclass constructor, so the subclass's own fields are not
        // yet initialised when it is called.
        strategy = getStrategy();
        if (strategy != null) {
            strategy.init(root);
        }
        ta.recycle();
    }

    protected abstract ILoadingViewStrategy getStrategy();

    public void update(final float percent, Object... params) {
        if (strategy != null) {
            strategy.update(percent, params);
        }
    }

    public void auto(final float percent, Object... params) {
        if (strategy != null) {
            strategy.auto(percent, params);
        }
    }

    public void abort(Object... params) {
        if (strategy != null) {
            strategy.abort(params);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeView on detach, so repeated attach and detach cycles never add the
        // root twice.
        addView(root);
    }


    @Override
    protected void onDetachedFromWindow() {
        if (strategy != null) {
            // Aborted with no params before the root is removed.
            strategy.abort();
        }
        removeView(root);
        super.onDetachedFromWindow();
    }
}
