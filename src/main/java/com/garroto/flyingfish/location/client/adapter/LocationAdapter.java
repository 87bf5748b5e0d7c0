/*
 * Holds its own list of row models and shows them in a RecyclerView, one row per item. Each item's
 * getType() is the row's view type: onCreateViewHolder passes that type to
 * BaseViewHolder.getViewHolder to build a holder, and onBindViewHolder hands the item at that
 * position to the holder's render method.
 */
package com.garroto.flyingfish.location.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.location.client.model.IRenderer;
import com.garroto.flyingfish.location.client.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class LocationAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the rows. setData empties it and copies references from the given
     * list, so later adds or removes on the caller's list do not reach the adapter.
     */
    private final List<IRenderer> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    public LocationAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Starts with no rows and does not notify, since the adapter cannot be attached to a list
        // while it is still being built.
        setData(null, false);
    }

    private void setData(List<IRenderer> data) {
        setData(data, true);
    }

    /**
     * A null list clears every row. With notifyDataSetChanged false, the rows change without
     * notice, so an attached list keeps drawing the old rows until something else notifies it.
     */
    public final void setData(List<IRenderer> data, boolean notifyDataSetChanged) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }

        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    private BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    private void bindViewHolder(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.render(mData.get(position));
    }

    @Override
    public final int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public final int getItemCount() {
        return mData.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }
}
