/*
 * Shows a list of IRenderer models as RecyclerView rows. Each model's getType picks the view type.
 * BaseViewHolder.getViewHolder builds the holder for that type, and at bind time the holder's
 * render receives the model. mData is public, so callers can fill it directly and then notify the
 * adapter.
 */
package com.garroto.flyingfish.wallet.cashspecific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.wallet.cashspecific.model.IRenderer;
import com.garroto.flyingfish.wallet.cashspecific.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class CashSpecificAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final List<IRenderer> mData = new ArrayList<>();

    private final LayoutInflater mLayoutInflater;

    public CashSpecificAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    private void setData(List<IRenderer> data) {
        mData.clear();
        // A null list leaves the rows empty rather than failing; the refresh below still runs.
        if (null != data) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return mData.size();
    }

    @Override
    public final int getItemViewType(int position) {
        IRenderer model = mData.get(position);
        // This value must match a case in BaseViewHolder.getViewHolder, where only 0 builds a
        // holder.
        return model.getType();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return BaseViewHolder.getViewHolder(mLayoutInflater, parent, viewType);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.render(mData.get(position));
    }
}
