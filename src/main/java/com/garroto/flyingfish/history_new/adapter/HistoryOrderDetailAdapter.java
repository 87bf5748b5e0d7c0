/*
 * Builds the rows of a history order detail list. Each item's getId serves as its view type: 0
 * makes a HistoryDetailViewHolder, 1 a SKU holder and 2 a tips holder, each inflated from its own
 * layout and given the context cast to FFBaseActivity. Binding casts every holder to
 * HistoryDetailBaseViewHolder and calls render with the item at that position. Data is held in
 * mData, and while it is null the list shows zero rows.
 */
package com.garroto.flyingfish.history_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.history_new.model.detail.IHistoryDetailRender;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailBaseViewHolder;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailSkuViewHolder;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailTipsViewHolder;
import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailViewHolder;

import java.util.List;

public final class HistoryOrderDetailAdapter extends RecyclerView.Adapter {

    /**
     * The field is public, so it can be assigned directly; unlike setData, doing so does not call
     * notifyDataSetChanged.
     */
    public List<IHistoryDetailRender> mData;
    /**
     * The context must be an FFBaseActivity, because onCreateViewHolder casts it; any other
     * Context throws ClassCastException.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public HistoryOrderDetailAdapter(final Context context, final LayoutInflater layoutInflater) {
        mContext = context;
        mLayoutInflater = layoutInflater;
    }

    private void setData(final List<IHistoryDetailRender> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(final int position) {
        // The item's id is used as the view type, so it has to be 0, 1 or 2 to match a branch in
        // onCreateViewHolder.
        return mData.get(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return 0 == viewType ? new HistoryDetailViewHolder(mLayoutInflater.inflate(R.layout.history_order_detail_item, parent, false), (FFBaseActivity) mContext)
                : 1 == viewType ? new HistoryDetailSkuViewHolder(mLayoutInflater.inflate(R.layout.history_order_detail_sku, parent, false), (FFBaseActivity) mContext)
                : 2 == viewType ? new HistoryDetailTipsViewHolder(mLayoutInflater.inflate(R.layout.history_order_detail_tips, parent, false), (FFBaseActivity) mContext)
                : null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((HistoryDetailBaseViewHolder) holder).render(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private boolean drawableProvider(final int position) {
        // valid is checked first so getItemViewType never indexes out of range. Example: in a
        // 3-item list, position 3 returns false at once, while position 0 with id 0 returns true.
        return valid(position) && 0 == getItemViewType(position);
    }

    private boolean valid(final int position) {
        return position >= 0 && position < (mData == null ? 0 : mData.size());
    }
}
