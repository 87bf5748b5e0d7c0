/*
 * RecyclerView adapter for the change-phone-number screen. It keeps a list of IRenderer items and
 * reports each item's getType as its view type. BaseViewHolder.getViewHolder builds a holder for
 * that type, and the item at the bound position is handed to that holder's render. The list field
 * is public and mutable, so any outside change must be followed by a notify call before the view
 * shows it.
 */
package com.garroto.flyingfish.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.personal.model.change.IRenderer;
import com.garroto.flyingfish.personal.viewholder.change.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class FFChangePhoneNumberAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    public final Context mContext;

    public List<IRenderer> mData = new ArrayList<>();

    public FFChangePhoneNumberAdapter(final Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Refills the existing list in place instead of swapping the reference. A null or empty
     * argument returns early and leaves the current items and the view as they were.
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
     * Only position 0 returns false; for example, position 2 returns true.
     */
    public static boolean shouldHideDivider(final int position) {
        return position != 0;
    }

    private Drawable drawableProvider() {
        return ContextCompat.getDrawable(mContext, R.drawable.binding_phone_divider_thin);
    }

    /**
     * The view type comes from the item itself, so each item's type number must match a type that
     * BaseViewHolder.getViewHolder can build.
     */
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
        // The cast holds because every holder this adapter sees was created by
        // onCreateBaseViewHolder.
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
