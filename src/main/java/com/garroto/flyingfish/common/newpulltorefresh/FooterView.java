/*
 * Abstract FrameLayout that inflates a loading layout, from a styled resource or a default, and
 * hands it to a strategy chosen by the subclass. update, auto and abort are forwarded to that
 * strategy when one exists. The inflated root is added as a child on attach, and removed on detach
 * after a parameterless abort.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.newpulltorefresh.strategy.ILoadingViewStrategy;

public abstract class FooterView extends FrameLayout {
    /**
     * Screen metrics kept for dp2px.
     */
    private final DisplayMetrics DISPLAY_METRICS;

    private View root;
    private ILoadingViewStrategy strategy;

    public FooterView(final Context context) {
        this(context, null);
    }

    public FooterView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RefreshView);
        DISPLAY_METRICS = context.getResources().getDisplayMetrics();
        // Inflated without attaching; the root joins this layout only in onAttachedToWindow.
        root = LayoutInflater.from(context).inflate(attributes.getResourceId(0, R.layout.layout_common_upload_refresh), this, false);
        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialised.
        strategy = getStrategy();
        if (strategy != null) {
            strategy.init(root);
        }
        attributes.recycle();
    }

    public void update(final float progress, final Object... params) {
        if (strategy != null) {
            strategy.update(progress, params);
        }
    }

    public void auto(final float progress, final Object... params) {
        if (strategy != null) {
            strategy.auto(progress, params);
        }
    }

    public void abort(final Object... params) {
        if (strategy != null) {
            strategy.abort(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        addView(root);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (strategy != null) {
            // An abort with no params, so strategies must accept an empty array.
            strategy.abort();
        }

        removeView(root);
        super.onDetachedFromWindow();
    }

    protected abstract ILoadingViewStrategy getStrategy();

    private float dp2px(final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, DISPLAY_METRICS);
    }

    public enum State {
        STATE_ABORT_NOT_EXCEED,
        STATE_ABORT_EXCEED,
        STATE_AUTO,
        STATE_UPDATE_NOT_EXCEED,
        STATE_UPDATE_EXCEED;
    }
}
