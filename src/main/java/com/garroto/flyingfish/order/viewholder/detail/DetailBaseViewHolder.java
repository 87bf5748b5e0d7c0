/*
 * Abstract base for the order-detail row holders. It wraps one row view for the RecyclerView and
 * keeps the FFBaseActivity that each subclass constructor passes in.
 */
package com.garroto.flyingfish.order.viewholder.detail;

import android.view.View;

import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

abstract public class DetailBaseViewHolder extends RecyclerView.ViewHolder implements IDetailRenderable {
    private FFBaseActivity activity;

    public DetailBaseViewHolder(View itemView, FFBaseActivity activity) {
        super(itemView);
        this.activity = activity;
    }

    private FFBaseActivity getActivity() {
        return this.activity;
    }

}
