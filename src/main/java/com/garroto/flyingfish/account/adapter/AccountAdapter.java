/*
 * Feeds a RecyclerView from a list of IRenderer rows. Each row's getType gives its view type,
 * BaseViewHolder.getViewHolder builds the holder for that type, and onBindViewHolder passes the
 * row to that holder's render method.
 */
package com.garroto.flyingfish.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.account.model.IRenderer;
import com.garroto.flyingfish.account.viewholder.BaseViewHolder;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class AccountAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for every count, type lookup and bind; setData clears it before refilling.
     */
    public final List<IRenderer> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    public AccountAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows with contents, or leaves the list empty when contents is null, then asks
     * for a full redraw.
     */
    private void setData(List<IRenderer> contents) {
        mData.clear();
        if (contents != null) {
            mData.addAll(contents);
        }
        notifyDataSetChanged();
    }

    @Override public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IRenderer content = mData.get(position);
        // The cast relies on every holder coming from BaseViewHolder.getViewHolder in
        // onCreateViewHolder.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.render(content);
    }

    @Override public int getItemCount() {
        return mData.size();
    }
}
