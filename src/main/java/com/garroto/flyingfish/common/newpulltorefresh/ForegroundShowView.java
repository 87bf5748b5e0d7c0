/*
 * A RecyclerView that records how far the finger moved on each touch event and uses that, with the
 * list's edge position, to decide whether a drag or fling should go to its parent.
 * dispatchTouchEvent updates the last raw Y and the delta before passing the event on, so
 * shouldParentScroll and shouldParentFling give a current answer only after that dispatch. fling
 * ignores its own vertical velocity and uses the one last pushed through onVelocityChanged. When
 * adapting is enabled, the measured height is capped at a styled maximum plus padding.
 */
package com.garroto.flyingfish.common.newpulltorefresh;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.StickyHeaderLayoutManager;

import java.util.LinkedList;
import java.util.List;

public final class ForegroundShowView extends RecyclerView implements BackgroundShowView.VelocityListener, IController {
    private int mScrollPointerId;
    private float mPosY;
    /**
     * Last velocity received through onVelocityChanged; fling uses it in place of the velocity
     * RecyclerView computed.
     */
    private float mVelocityPosY;
    private float mVerticalOffset;
    /**
     * Raw-Y movement since the previous touch event: positive when the finger moves down, negative
     * when it moves up, and zero on ACTION_DOWN.
     */
    private float mDeltaPosY;
    private final Rect HIT_RECT;
    private final List<OnScrollListener> mScroollListeners;
    {
        mScrollPointerId = MotionEvent.INVALID_POINTER_ID;
        HIT_RECT = new Rect();
        mScroollListeners = new LinkedList<OnScrollListener>();

    }

    private boolean mEnableAdapt;
    private int mExternalTop;
    private int mBottomLimit;
    private int mStickyTop;
    private float mMaxHeight;

    public ForegroundShowView(final Context context) {
        this(context, null);
    }

    public ForegroundShowView(final Context context,
                              final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundShowView(final Context context,
                              final AttributeSet attrs,
                              final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ForegroundShowView);
        final Resources resources = context.getResources();
        // Index 0 of the ForegroundShowView styleable, falling back to a resource dimension; it
        // matters only while adapting is enabled.
        mMaxHeight = ta.getDimension(0, resources.getDimension(R.dimen.foreground_view_max_height_default));
        ta.recycle();
    }


    @Override
    protected final void onMeasure(final int widthSpec, final int heightSpec) {
        // The parent's height spec is dropped and replaced by AT_MOST of max height plus padding,
        // rounded by adding 0.5: 200.4 plus 8 and 8 gives 216.9, which becomes 217. Shorter
        // content can still measure smaller.
        if (mEnableAdapt) {
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(
                    (int) (mMaxHeight + getPaddingTop() + getPaddingBottom() + 0.5F),
                    MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public final int getExternalTop() {
        return mExternalTop;
    }

    public final void setExternalTop(final int externalTop) {
        mExternalTop = externalTop;
    }

    @Override
    public final boolean canScrollVertically(final int direction) {
        final LayoutManager layoutManager = getLayoutManager();
        // With a sticky layout manager, a negative direction (toward the top) is answered by
        // canScrollDown and any other direction by canScrollUp.
        return layoutManager instanceof StickyHeaderLayoutManager ? (direction < 0 ? ((StickyHeaderLayoutManager) getLayoutManager()).canScrollDown() : ((StickyHeaderLayoutManager) getLayoutManager()).canScrollUp()) : super.canScrollVertically(direction);
    }

    public final void setEnableAdapting(final boolean enableAdapt) {
        mEnableAdapt = enableAdapt;
    }

    @Override
    public final void onVelocityChanged(final float velocityY) {
        mVelocityPosY = velocityY;
    }

    public final float getVerticalOffset() {
        return mVerticalOffset;
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {

        // Raw coordinates are relative to the screen, so the delta does not change when this view
        // itself moves.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPosY = ev.getRawY();
            mDeltaPosY = 0;
        } else {
            // Every non-down action, including UP and CANCEL, updates the delta: from 500 to 480
            // gives -20, an upward finger move.
            mDeltaPosY = ev.getRawY() - mPosY;
            mPosY = ev.getRawY();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {

        // The stored velocity is rounded by adding 0.5, truncated and negated: 1200.3 becomes
        // -1200. The horizontal velocity passes through unchanged.
        return super.fling(velocityX, -(int) (mVelocityPosY + 0.5F));
    }

    /**
     * must after {@link #dispatchTouchEvent(android.view.MotionEvent)}
     *
     * @return true if this view's content should be parent's fling and drag delta y
     */
    public final boolean shouldParentScroll() {
        // At ACTION_DOWN the delta is zero, so this is false. Later it is true when the list is at
        // its top edge and the finger moves down, or at its bottom edge and the finger moves up.
        return hasScrolledToTopEdge() || hasScrolledToBottomEdge();
    }

    private boolean hasScrolledToTopEdge() {

        return hasReachedEdge(mHasReachedTopEdge) && mDeltaPosY > 0;
    }

    private boolean hasScrolledToBottomEdge() {

        return hasReachedEdge(mHasReachedBottomEdge) && mDeltaPosY < 0;
    }

    /**
     * @return true if this view's content should parent still fling
     */
    public final boolean shouldParentFling() {
        // Uses the same test as shouldParentScroll, so both depend on the delta from the latest
        // dispatched event.
        return hasScrolledToTopEdge() || hasScrolledToBottomEdge();
    }

    private boolean hasFlingedToTopEdge() {
        // Unlike hasScrolledToTopEdge, this checks only the edge and not the direction of the
        // finger.
        return hasReachedEdge(mHasReachedTopEdge);
    }

    private boolean hasFlingedToBottomEdge() {
        return hasReachedEdge(mHasReachedBottomEdge);
    }

    /**
     * Top edge: for a linear manager, item 0 is fully visible; for a sticky manager, canScrollDown
     * is false. Any other layout manager never reports an edge.
     */
    private final Predicate mHasReachedTopEdge = new Predicate() {
        @Override
        public final boolean sayRight() {
            final LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
            } else if (layoutManager instanceof StickyHeaderLayoutManager) {
                return !((StickyHeaderLayoutManager) layoutManager).canScrollDown();
            }
            return false;
        }
    };

    private final Predicate mHasReachedBottomEdge = new Predicate() {
        @Override
        public final boolean sayRight() {
            final LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Bottom edge for a linear manager: for example, 20 items with item 19 as the last
                // fully visible one gives 19 + 1 = 20.
                return getAdapter().getItemCount() == ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition() + 1;
            } else if (layoutManager instanceof StickyHeaderLayoutManager) {
                return !((StickyHeaderLayoutManager) layoutManager).canScrollUp();
            }
            return false;
        }
    };

    private boolean hasReachedEdge(final Predicate edge) {
        return edge.sayRight();
    }

    @Override
    public final void start() {

    }

    @Override
    public final void stop() {

    }

    @Override
    public final void check(final View targetView) {

    }

    /**
     * Each edge test is evaluated on every call, so it reflects the current layout and is never
     * cached.
     */
    interface Predicate {
        boolean sayRight();
    }
}
