/*
 * Shows the settings rows as a RecyclerView list of IRenderer models, held in a private copy of
 * the given list. getItemViewType reports each model's getType. onCreateViewHolder receives that
 * number and asks BaseViewHolder.getViewHolder for a matching holder, and onBindViewHolder passes
 * the model at that position to the holder's render method.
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

public final class SettingsAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private final List<IRenderer> mData = new ArrayList<>();

    public SettingsAdapter(Context context, List<IRenderer> data) {
        mLayoutInflater = LayoutInflater.from(context);
        // Passing false skips notifyDataSetChanged during construction, when the adapter is still
        // being built.
        setData(data, false);
    }

    private void setData(List<IRenderer> data) {
        setData(data, true);
    }

    private void setData(List<IRenderer> data, boolean notify) {
        // The list is emptied and refilled from the argument, so a null argument gives
        // getItemCount 0 and the caller's list is not kept.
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
        // Every holder here comes from BaseViewHolder.getViewHolder via createBaseViewHolder, so
        // the downcast matches.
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
