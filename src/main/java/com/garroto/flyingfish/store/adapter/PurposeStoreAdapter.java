/*
 * Backs the store list with a mutable list of IRenderer items: each item's getType chooses the
 * view holder through BaseViewHolder.getViewHolder, and binding hands the item to that holder's
 * render. Callers fill mData directly and then notify.
 */
package com.garroto.flyingfish.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.store.model.IRenderer;
import com.garroto.flyingfish.store.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class PurposeStoreAdapter extends RecyclerView.Adapter {

    private final LayoutInflater mLayoutInflater;
    public final List<IRenderer> mData;
    /**
     * The list this adapter feeds, kept so callers can scroll it.
     */
    public RecyclerView mView;

    public PurposeStoreAdapter(Context context, RecyclerView view) {
        this.mData = new ArrayList<>();
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // NormalModel always reports 0, so its rows share one view type.
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder)holder).render(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the data only when the new list has items; a null or empty list keeps the old rows.
     */
    private void setData(List<IRenderer> data, boolean jump) {
        if(data != null && !data.isEmpty()) {
            mData.clear();
            mData.addAll(data);
            if(jump) mView.smoothScrollToPosition(0);
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row, skipping the call when there is nothing to show.
     */
    public void update() {
        if(mData != null && !mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

}
