/*
 * RecyclerView adapter for the phone-binding success screen. It is driven by a list of IRenderer
 * items whose getType selects the holder built by BaseViewHolder.getViewHolder, and that holder
 * then renders the item at the position. It keeps no Context. Its divider helpers are constants:
 * the divider is always reported hidden and no drawable is supplied.
 */
package com.garroto.flyingfish.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.personal.model.success.IRenderer;
import com.garroto.flyingfish.personal.viewholder.success.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class FFPhoneBindingSuccessAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;

    public List<IRenderer> mData = new ArrayList<>();

    public FFPhoneBindingSuccessAdapter(final Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list returns early and keeps the current items. Otherwise the same list
     * object is cleared and refilled.
     */
    private void setData(final List<IRenderer> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private void update() {
        this.notifyDataSetChanged();
    }

    /**
     * Takes no position, so every row answers true.
     */
    private static boolean shouldHideDivider() {
        return true;
    }

    /**
     * Returns null, meaning no divider drawable.
     */
    private static Drawable drawableProvider() {
        return null;
    }

    @Override
    public final int getItemViewType(final int position) {
        return mData.get(position).getType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because holders come only from onCreateBaseViewHolder.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    private BaseViewHolder onCreateBaseViewHolder(final ViewGroup parent, final int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    private void bindViewHolder(final BaseViewHolder holder, final int position) {
        holder.render(mData.get(position));
    }

    @Override
    public final int getItemCount() {
        return mData.size();
    }
}
