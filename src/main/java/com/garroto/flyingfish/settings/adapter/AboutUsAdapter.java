/*
 * Binds a list of IRenderer models to a RecyclerView. Each model's getType becomes the row's view
 * type. That number is passed to BaseViewHolder.getViewHolder to create the holder, and binding
 * hands the model at the row's position to the holder's render method. The adapter keeps its own
 * copy of the list.
 */
package com.garroto.flyingfish.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.settings.model.IRenderer;
import com.garroto.flyingfish.settings.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class AboutUsAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private final List<IRenderer> mData = new ArrayList<>();

    public AboutUsAdapter(Context context, List<IRenderer> data) {
        mLayoutInflater = LayoutInflater.from(context);
        // No change notification is sent while the adapter is still being built.
        setData(data, false);
    }

    private void setData(List<IRenderer> data) {
        setData(data, true);
    }

    private void setData(List<IRenderer> data, boolean notify) {
        // Clearing before copying replaces the contents, so later edits to the caller's list are
        // not seen here, and a null list leaves zero rows.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        if (notify) this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is made by createBaseViewHolder, which returns a
        // BaseViewHolder.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    private BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    private void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.render(mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
