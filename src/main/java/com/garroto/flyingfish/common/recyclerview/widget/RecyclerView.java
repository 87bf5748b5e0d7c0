/*
 * Subclasses the support RecyclerView so that list code stays on the app's type. It wraps the
 * scroll listener so that callbacks receive that type.
 */
package com.garroto.flyingfish.common.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list view: the support library's RecyclerView. Its nested Adapter, ViewHolder,
 * LayoutManager, ItemDecoration and State are the support library's; OnScrollListener is given
 * here so that listeners receive this class.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A scroll listener whose callbacks receive the app's RecyclerView; it listens only to lists of
     * this class.
     */
    public abstract static class OnScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {

        /**
         * These callbacks are empty by default, so subclasses override only the ones they need;
         * the final support-typed callbacks always route here.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public final void onScrollStateChanged(android.support.v7.widget.RecyclerView recyclerView, int newState) {
            // The cast requires the list to be the app's RecyclerView; a listener added to a plain
            // support list would throw ClassCastException here.
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }

        @Override
        public final void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }
    }
}
