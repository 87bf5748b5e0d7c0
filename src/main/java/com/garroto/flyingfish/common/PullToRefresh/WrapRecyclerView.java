/*
 * Lets a pull-to-refresh container ask whether the list sits at either end; each answer is the
 * negation of the list's own vertical scroll check.
 */
package com.garroto.flyingfish.common.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

/**
 * The list a PullToRefreshLayout pulls: it can be pulled down at its start and up at its end.
 */
public class WrapRecyclerView extends RecyclerView implements Pullable {

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // A negative direction asks about scrolling toward the start. An empty or fully visible
        // list can scroll neither way, so both pulls are allowed.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
