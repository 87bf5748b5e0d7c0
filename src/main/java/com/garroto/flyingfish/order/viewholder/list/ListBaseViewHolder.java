/*
 * Abstract base for order-list row holders. Unlike the detail base, it keeps no activity, only the
 * row view.
 */
package com.garroto.flyingfish.order.viewholder.list;

import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

abstract public class ListBaseViewHolder extends RecyclerView.ViewHolder implements IListRenderable {

    public ListBaseViewHolder(View itemView) {
        super(itemView);
    }

}
