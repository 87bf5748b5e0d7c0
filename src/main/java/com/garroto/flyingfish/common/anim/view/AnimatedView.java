/*
 * Forwards every draw of the view to its strategy; the view itself is the host that the strategy
 * invalidates.
 */
package com.garroto.flyingfish.common.anim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.garroto.flyingfish.common.anim.strategy.AbstractDrawStrategy;
import com.garroto.flyingfish.common.anim.strategy.IDrawStrategy;

/**
 * A view drawn by its draw strategy, which the subclass sets in mDrawStrategy. The strategies size
 * their drawing by the canvas, so the view draws into a layer of its own size.
 */
public abstract class AnimatedView extends View implements AbstractDrawStrategy.IHostView {

    protected IDrawStrategy mDrawStrategy;

    public AnimatedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is the only constructor, so every subclass gets the software layer before its
        // strategy first draws.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public IDrawStrategy getDrawStrategy() {
        return mDrawStrategy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subclasses assign the strategy in their constructor. Until then, or if they never do,
        // the view draws only what View draws.
        if (mDrawStrategy != null) {
            mDrawStrategy.onDraw(canvas);
        }
    }
}
