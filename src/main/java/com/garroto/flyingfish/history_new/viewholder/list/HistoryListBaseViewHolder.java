/*
 * Abstract base for list-screen view holders that holds only the item view. Unlike the detail
 * base, it keeps no activity reference.
 */
package com.garroto.flyingfish.history_new.viewholder.list;

import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

//列表化的ViewHolder父级，即所有就ViewHolder需要继承的基类
public abstract class HistoryListBaseViewHolder extends RecyclerView.ViewHolder implements IHistoryListRenderable {

    public HistoryListBaseViewHolder(View itemView) {
        super(itemView);
    }

}
