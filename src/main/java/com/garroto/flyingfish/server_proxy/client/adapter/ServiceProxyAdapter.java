/*
 * Displays a list of IRenderer items in a RecyclerView. Each item's getType() is its view type,
 * which onCreateViewHolder passes to BaseViewHolder.getViewHolder to build a holder.
 * onBindViewHolder then hands the item at that position to the holder's render. setData replaces
 * the whole list at once.
 */
package com.garroto.flyingfish.server_proxy.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.server_proxy.client.model.IRenderer;
import com.garroto.flyingfish.server_proxy.client.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link com.garroto.flyingfish.common.recyclerview.widget.RecyclerView}简单适配器
 */
public final class ServiceProxyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final LayoutInflater mLayoutInflater;

    /**
     * The adapter keeps its own list and copies callers' items into it, so later changes to a
     * caller's list do not change what is shown.
     */
    private final List<IRenderer> mData = new ArrayList<IRenderer>();

    public ServiceProxyAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Starts with an empty list and does not notify, since no view is attached yet.
        setData(null, false);
    }

    private void setData(List<IRenderer> data) {
        setData(data, true);
    }

    public void setData(List<IRenderer> data, boolean update) {
        mData.clear();
        // A null list leaves the adapter empty.
        if (data != null)
            mData.addAll(data);
        // With update false the contents change without a redraw, so the caller must notify the
        // adapter itself.
        if (update)
            notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.render(mData.get(position));
    }

    @Override
    public int getItemViewType(final int position) {
        // Each type must be one that BaseViewHolder.getViewHolder can build a holder for.
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
