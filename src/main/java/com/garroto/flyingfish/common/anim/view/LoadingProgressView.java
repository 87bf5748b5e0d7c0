/*
 * Builds two oval drawables and hands them to a LoadingProgressDrawStrategy as its lower and upper
 * layers. It sizes them once the view's size is known. Until the first onSizeChanged the ring has
 * no stroke and the sweep has no size.
 */
package com.garroto.flyingfish.common.anim.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.garroto.flyingfish.common.anim.strategy.IDrawStrategy;
import com.garroto.flyingfish.common.anim.strategy.LoadingProgressDrawStrategy;

/**
 * A loading spinner: a grey ring with a blue sweep inside it that turns while the strategy's auto()
 * runs, until abort().
 */
public class LoadingProgressView extends AnimatedView {

    private static final int RING_COLOR = 0xFFBDBDBD;
    private static final int SWEEP_COLOR = 0xFF0AB1F2;

    private final GradientDrawable mRing;
    private final GradientDrawable mSweep;

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRing = new GradientDrawable();
        mRing.setShape(GradientDrawable.OVAL);
        mRing.setColor(Color.TRANSPARENT);

        mSweep = new GradientDrawable();
        mSweep.setShape(GradientDrawable.OVAL);
        mSweep.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        // The gradient runs from transparent to the sweep colour, which gives the sweep a fading
        // tail.
        mSweep.setColors(new int[]{Color.TRANSPARENT, SWEEP_COLOR});

        // The strategy is reached directly through the builder's field. The drawables go into its
        // PROPERTY before the view keeps the strategy.
        final LoadingProgressDrawStrategy.Builder builder = new LoadingProgressDrawStrategy.Builder(getContext(), this);
        builder.strategy.PROPERTY.beneath = mRing;
        builder.strategy.PROPERTY.floating = mSweep;
        mDrawStrategy = builder.strategy;
    }

    /**
     * The ring fills the view; the sweep, drawn at its own size in the middle, fills the ring.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int side = Math.min(w, h);
        // Example: a 100 by 80 view gives side 80, a stroke of 8 and a 64 by 64 sweep. A view
        // under 10 px still gets a 1 px stroke.
        final int stroke = Math.max(1, side / 10);
        mRing.setStroke(stroke, RING_COLOR);
        mSweep.setSize(side - 2 * stroke, side - 2 * stroke);
    }

    @Override
    public IDrawStrategy getDrawStrategy() {
        return mDrawStrategy;
    }
}
