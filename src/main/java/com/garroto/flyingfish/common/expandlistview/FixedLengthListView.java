/*
 * Caps a ListView's height at a styled maximum and decides, move by move, whether the list or its
 * parent scrolls. onTouchEvent keeps the position of one tracked pointer and the vertical change
 * since the previous move. When the list already sits at its top and the finger moves down, or at
 * its bottom and the finger moves up, the parent may intercept; otherwise the list claims the
 * gesture and scrolls itself. onPointerUp hands tracking to another finger, and getEdge tests
 * whether the first or last row is flush with the padded edge.
 */
package com.garroto.flyingfish.common.expandlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garroto.flyingfish.R;

public class FixedLengthListView extends ListView
{
    private static final String TAG = "FixedLengthListView";

    /**
     * Id of the pointer whose movement feeds the deltas; it stays INVALID_POINTER_ID until the
     * first ACTION_DOWN.
     */
    private int mScrollPointerId = MotionEvent.INVALID_POINTER_ID;
    private int mPosX;
    private int mPosY;
    /**
     * Pixel movement between the last two moves of the tracked pointer. It is reset to 0 whenever
     * tracking restarts, so a change of finger never reads as movement.
     */
    private int mDeltaPosX;
    private int mDeltaPosY;

    /**
     * Largest content height in pixels, not counting padding.
     */
    private int mMaxHeight;

    public FixedLengthListView(Context context)
    {
        this(context, null);
    }

    public FixedLengthListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FixedLengthListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FixedLengthListView);
        // Reads index 0 of the styleable and falls back to a dimen resource. Adding 0.5 before the
        // cast rounds to the nearest pixel, e.g. 200.6 becomes 201.
        mMaxHeight = (int)(attributes.getDimension(0, context.getResources().getDimension(R.dimen.fixed_length_list_view_max_height_default)) + 0.5);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height spec is replaced by an AT_MOST limit that includes padding, so the
        // list wraps its rows up to the cap. With mMaxHeight 300 and padding 10 top and bottom, it
        // is at most 320.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean prevent = false;

        int action = MotionEventCompat.getActionMasked(ev);
        int actionIndex = MotionEventCompat.getActionIndex(ev);
        switch(action)
        {
        case MotionEvent.ACTION_DOWN:
            mScrollPointerId = MotionEventCompat.getPointerId(ev, 0);

            mPosX = (int)(ev.getX() + 0.5F);
            mPosY = (int)(ev.getY() + 0.5F);
            mDeltaPosX = mDeltaPosY = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            {
                // findPointerIndex returns -1 when the tracked id is not present in this event.
                final int index = MotionEventCompat.findPointerIndex(ev, mScrollPointerId);
                if(index < 0)
                {
                    // the tracked pointer is gone; ignore this event
                    return prevent;
                }
                // The old position is parked in the delta fields so the new one can be subtracted
                // from it. For a previous Y of 100 and a new Y of 112, mDeltaPosY becomes 12, a
                // downward finger move.
                mDeltaPosX = mPosX;
                mDeltaPosY = mPosY;
                mPosX = (int)(MotionEventCompat.getX(ev, index) + 0.5F);
                mPosY = (int)(MotionEventCompat.getY(ev, index) + 0.5F);
                mDeltaPosX = mPosX - mDeltaPosX;
                mDeltaPosY = mPosY - mDeltaPosY;
            }
            break;
        case MotionEventCompat.ACTION_POINTER_DOWN:
            // The newest finger becomes the tracked one.
            mScrollPointerId = MotionEventCompat.getPointerId(ev, actionIndex);

            mPosX = (int)(MotionEventCompat.getX(ev, actionIndex) + 0.5F);
            mPosY = (int)(MotionEventCompat.getY(ev, actionIndex) + 0.5F);
            mDeltaPosX = mDeltaPosY = 0;
            break;
        case MotionEventCompat.ACTION_POINTER_UP:
            onPointerUp(ev);

            // Pointer-up events skip the edge test and go straight to ListView.
            requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(ev);

        // Catches UP, CANCEL and any other action: positions are reset and the parent may
        // intercept again.
        default:
            mPosX = (int)(ev.getX() + 0.5F);
            mPosY = (int)(ev.getY() + 0.5F);
            mDeltaPosX = mDeltaPosY = 0;

            requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(ev);
        }

        // A positive delta means the finger moves down, so at the top edge the list cannot scroll
        // and the parent takes over. ACTION_DOWN leaves the delta at 0, so it always reaches the
        // else branch, where the list claims the gesture.
        if((getEdge(true) && mDeltaPosY > 0) ||
                (getEdge(false) && mDeltaPosY < 0))
        {
            requestDisallowInterceptTouchEvent(false);
        }else
        {
            requestDisallowInterceptTouchEvent(true);
            // Only this branch hands the event to ListView; the other returns false without
            // scrolling the list.
            prevent = super.onTouchEvent(ev);
        }
        return prevent;
    }

    private void onPointerUp(MotionEvent ev)
    {
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        if(MotionEventCompat.getPointerId(ev, actionIndex) == mScrollPointerId)
        {
            // The replacement is whichever of the first two pointers remains; other fingers are
            // not considered.
            final int newIndex = (actionIndex == 0) ? 1 : 0;
            mScrollPointerId = MotionEventCompat.getPointerId(ev, newIndex);

            mPosX = (int)(MotionEventCompat.getX(ev, newIndex) + 0.5F);
            mPosY = (int)(MotionEventCompat.getY(ev, newIndex) + 0.5F);
            mDeltaPosX = mDeltaPosY = 0;
        }
    }

    /**
     * Returns true when there are no children, so an empty list counts as being at both edges.
     */
    private boolean getEdge(boolean top)
    {
        boolean edge = true;
        final int count = getChildCount();
        if(count != 0)
        {
            if(top)
                edge = getFirstVisiblePosition() == 0 && getPaddingTop() == getChildAt(0).getTop();
            else
            {
                final int position = getLastVisiblePosition();
                final ListAdapter adapter = getAdapter();
                // The last adapter item must be visible, and its bottom plus the bottom padding,
                // shifted into parent coordinates by getTop(), must equal this view's bottom.
                edge = position + 1 == adapter.getCount() && getChildAt(count - 1).getBottom() + getPaddingBottom() + getTop() == getBottom();
            }
        }
        return edge;
    }
}
