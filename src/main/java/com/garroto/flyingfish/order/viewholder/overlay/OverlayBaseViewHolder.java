package com.garroto.flyingfish.order.viewholder.overlay;

import android.view.View;

import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

/**
 * Base for overlay rows. Holds the activity given at construction rather than a popup window. id
 * stays 0 until a subclass sets it.
 */
public abstract class OverlayBaseViewHolder extends RecyclerView.ViewHolder
    implements IOverlayRenderable {
    protected int id;

    private FFBaseActivity activity;

    /**
     * constructor
     *
     * @param view     view
     * @param activity activity
     */
    public OverlayBaseViewHolder(final View view, final FFBaseActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * get_id
     *
     * @return id returns id
     */
    private int getId() {
        return id;
    }

    /**
     * get_base_activity
     *
     * @return FFBaseActivity returns FFBaseActivity
     */
    private FFBaseActivity getActivity() {
        return activity;
    }
}
