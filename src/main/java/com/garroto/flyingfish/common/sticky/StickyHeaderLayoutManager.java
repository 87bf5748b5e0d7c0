/*
 * Keeps one anchor, the top row and its offset, and rebuilds every visible row from it on each
 * layout or scroll. Scrolling moves the anchor through moveContent, which walks rows using heights
 * cached in mHeights or measured on demand. fill then lays rows down from the anchor until the
 * bottom edge and pins the current section's header over them. fill also records the last row and
 * its bottom, which the end-of-list checks and the canScroll methods read.
 */
package com.garroto.flyingfish.common.sticky;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the rows of a SectioningAdapter out as a vertical list. The header of the section at the top
 * stays at the top of the list, over the section's rows, until the next section's header pushes it
 * up. With any other adapter it is a plain vertical list.
 */
public class StickyHeaderLayoutManager extends RecyclerView.LayoutManager {

    private SectioningAdapter mAdapter;

    /**
     * The row at the top of the list flow and the distance of its top below the padded top (zero or
     * negative once it is partly scrolled out).
     */
    private int mFirstPosition;
    private int mFirstOffset;

    /**
     * The last row laid out by the latest pass and its bottom edge.
     */
    private int mLastPosition = -1;
    private int mLastBottom;

    /**
     * Row heights (with decorations and margins) measured since the latest full layout.
     */
    private final SparseIntArray mHeights = new SparseIntArray();

    public StickyHeaderLayoutManager() {
    }

    /**
     * @return true when rows lie below the bottom of the list, so its rows can move up
     */
    public boolean canScrollUp() {
        // Both checks read the state left by the latest fill, so they answer false before the
        // first layout.
        return getChildCount() > 0
                && (mLastPosition < getItemCount() - 1 || mLastBottom > getHeight() - getPaddingBottom());
    }

    /**
     * @return true when rows lie above the top of the list, so its rows can move down
     */
    public boolean canScrollDown() {
        return getChildCount() > 0 && (mFirstPosition > 0 || mFirstOffset < 0);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onAttachedToWindow(android.support.v7.widget.RecyclerView view) {
        super.onAttachedToWindow(view);
        // Picks up an adapter that was set before the manager was attached, since onAdapterChanged
        // fires only on later changes.
        setAdapter(view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        setAdapter(newAdapter);
        // The old anchor may not exist in the new data, so layout restarts from the top.
        mFirstPosition = 0;
        mFirstOffset = 0;
    }

    private void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter instanceof SectioningAdapter ? (SectioningAdapter) adapter : null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int count = state.getItemCount();
        // Cached heights may belong to rows that changed, so every full layout measures again.
        mHeights.clear();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            mFirstPosition = 0;
            mFirstOffset = 0;
            mLastPosition = -1;
            mLastBottom = getPaddingTop();
            return;
        }
        // Keeps the anchor inside the data after rows are removed. For example, count 5 with
        // anchor 7 becomes anchor 4 at offset 0; fill then shows the end, and the gap check below
        // pulls earlier rows in.
        if (mFirstPosition >= count) {
            mFirstPosition = count - 1;
            mFirstOffset = 0;
        }
        fill(recycler, count);
        // rows removed or shrunk may leave a gap below the last row: move the rows down into it
        final int gap = getHeight() - getPaddingBottom() - mLastBottom;
        // Only a scrolled list is moved. moveContent stops at row 0, so a list shorter than the
        // view stays at the top with space below it.
        if (mLastPosition == count - 1 && gap > 0 && (mFirstPosition > 0 || mFirstOffset < 0)) {
            moveContent(gap, recycler, count);
            fill(recycler, count);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int count = state.getItemCount();
        if (getChildCount() == 0 || dy == 0 || count == 0) {
            return 0;
        }
        // dy is positive when scrolling toward the end, which moves rows up, so the sign flips.
        // moveContent clamps only at the top, so the bottom is checked after fill.
        int consumed = -moveContent(-dy, recycler, count);
        fill(recycler, count);
        if (consumed > 0 && mLastPosition == count - 1) {
            // the end was passed: move back so that the last row ends at the bottom
            final int gap = getHeight() - getPaddingBottom() - mLastBottom;
            if (gap > 0) {
                // Example: dy 100 with the last row ending 60 px above the padded bottom moves
                // back 60, so 40 is reported as consumed.
                consumed -= moveContent(Math.min(gap, consumed), recycler, count);
                fill(recycler, count);
            }
        }
        return consumed;
    }

    /**
     * Moves the rows by delta pixels (positive: down) by moving the anchor row, stopping at the
     * first row.
     *
     * @return the distance moved
     */
    private int moveContent(int delta, RecyclerView.Recycler recycler, int count) {
        int moved = delta;
        mFirstOffset += delta;
        // Example: anchor row 3 at offset -10 with delta 50 gives offset 40. Stepping to row 2 (30
        // px) leaves 10, and row 1 (30 px) leaves -20, so row 1 becomes the anchor and 50 is
        // moved.
        while (mFirstOffset > 0 && mFirstPosition > 0) {
            mFirstPosition--;
            mFirstOffset -= getRowHeight(mFirstPosition, recycler);
        }
        // This handles a move past the top of row 0, where the excess is not moved. For example,
        // row 0 at -10 with delta 50 moves only 10.
        if (mFirstOffset > 0) {
            moved -= mFirstOffset;
            mFirstOffset = 0;
        }
        // Advances past rows that end at or above the top, so the anchor is the first row with any
        // part showing; the last row is always kept.
        while (mFirstPosition < count - 1) {
            final int height = getRowHeight(mFirstPosition, recycler);
            if (mFirstOffset + height > 0) {
                break;
            }
            mFirstOffset += height;
            mFirstPosition++;
        }
        return moved;
    }

    private int getRowHeight(int position, RecyclerView.Recycler recycler) {
        // A cached height is reused. Otherwise the row is bound and measured off screen, then
        // handed back to the recycler at once.
        final int known = mHeights.get(position, -1);
        if (known >= 0) {
            return known;
        }
        final View view = recycler.getViewForPosition(position);
        measureChildWithMargins(view, 0, 0);
        final int height = getRowHeight(view);
        recycler.recycleView(view);
        mHeights.put(position, height);
        return height;
    }

    private int getRowHeight(View view) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The decorated height includes item decoration insets such as divider offsets; margins
        // are added so that rows stack edge to edge.
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private int getRowWidth(View view) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private boolean isHeader(int position) {
        // Without a SectioningAdapter no row counts as a header, so the list has no sticky header.
        return mAdapter != null && mAdapter.getItemViewBaseType(position) == SectioningAdapter.TYPE_HEADER;
    }

    /**
     * Lays the rows out from the anchor row down to the bottom edge, then the sticky header over them.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        // Every pass starts from scratch: attached rows go to the scrap, and getViewForPosition
        // below takes them back when they are still needed.
        detachAndScrapAttachedViews(recycler);

        final int left = getPaddingLeft();
        final int paddedTop = getPaddingTop();
        final int limit = getHeight() - getPaddingBottom();
        // This is the header of the anchor's section, or -1 when the adapter is not sectioned or
        // the section has no header.
        final int headerPosition = mAdapter == null ? -1
                : mAdapter.getAdapterPositionForSectionHeader(mAdapter.getSectionForAdapterPosition(mFirstPosition));

        View header = null;
        int headerTop = Integer.MIN_VALUE;
        int nextHeaderTop = Integer.MAX_VALUE;
        int top = paddedTop + mFirstOffset;
        mLastPosition = mFirstPosition - 1;
        // Stops once a row starts at or past the padded bottom, so one partly visible row at the
        // end is still laid out.
        for (int position = mFirstPosition; position < count && top < limit; position++) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            final int height = getRowHeight(view);
            layoutDecoratedWithMargins(view, left, top, left + getRowWidth(view), top + height);
            mHeights.put(position, height);
            if (position == headerPosition) {
                header = view;
                headerTop = top;
            } else if (nextHeaderTop == Integer.MAX_VALUE && position > headerPosition && isHeader(position)) {
                nextHeaderTop = top;
            }
            top += height;
            mLastPosition = position;
        }
        mLastBottom = top;

        if (headerPosition >= 0) {
            // The header lies above the anchor and is not in the flow, so it is fetched and added
            // last, on top of the rows.
            if (header == null) {
                header = recycler.getViewForPosition(headerPosition);
                addView(header);
                measureChildWithMargins(header, 0, 0);
            } else {
                // attached again as the last child, so it is drawn over the rows
                detachView(header);
                attachView(header);
            }
            final int height = getRowHeight(header);
            mHeights.put(headerPosition, height);
            // Example: padded top 0, a 40 px header whose own row is at -100, and the next header
            // at 30 give max(-100, min(0, -10)) = -10, so the header is pushed up 10 px. A header
            // fetched outside the flow has headerTop MIN_VALUE and follows only the other two
            // bounds.
            final int stickyTop = Math.max(headerTop, Math.min(paddedTop, nextHeaderTop - height));
            layoutDecoratedWithMargins(header, left, stickyTop, left + getRowWidth(header), stickyTop + height);
        }

        // rows of the previous pass that this one did not use
        final List<RecyclerView.ViewHolder> unused = new ArrayList<>(recycler.getScrapList());
        for (final RecyclerView.ViewHolder holder : unused) {
            recycler.recycleView(holder.itemView);
        }
    }
}
