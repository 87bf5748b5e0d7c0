/*
 * Holds the context and a replaceable host view that the strategies share. Subclasses draw on the
 * canvas they are handed and ask the host to redraw.
 */
package com.garroto.flyingfish.common.anim.strategy;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Base of the draw strategies: keeps the context and the view it draws into, which it asks to
 * redraw as its animation moves on.
 */
public abstract class AbstractDrawStrategy implements IDrawStrategy {

    /**
     * The view a strategy draws into.
     */
    public interface IHostView {
        void invalidate();
    }

    protected final Context mContext;
    protected IHostView mHostView;

    protected AbstractDrawStrategy(Context context, IHostView hostView) {
        mContext = context;
        mHostView = hostView;
    }

    /**
     * Draws nothing; subclasses draw after calling it.
     */
    @Override
    public void onDraw(Canvas canvas) {
    }

    /**
     * @return true while there is a view to redraw
     */
    @Override
    public boolean isNeedUpdate() {
        return mHostView != null;
    }

    @Override
    public void hold(IHostView host) {
        // Passing null detaches the strategy, after which isNeedUpdate answers false, so a host
        // can be swapped or dropped at any time.
        mHostView = host;
    }

    /**
     * The strategies take no parameters beyond their properties; nothing to set here.
     */
    @Override
    public void setParams(Object... args) {
    }
}
