/*
 * Shows an order detail screen as a RecyclerView of mixed rows. Each row is read as a
 * DetailBaseOrderInfo whose getId value is its view type. onCreateViewHolder maps ids 0 to 4 to
 * DetailOrderNoViewHolder, DetailViewHolder, DetailItemFreshViewHolder, DetailItemFoodViewHolder
 * and DetailTipsViewHolder, each inflated from its own layout and given the context cast to
 * FFBaseActivity. Binding passes the row as an IDetailRender to the holder's render. mData stays
 * null until setData runs, and getItemCount and valid treat that state as zero rows.
 */
package com.garroto.flyingfish.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.model.detail.DetailBaseOrderInfo;
import com.garroto.flyingfish.order.model.detail.IDetailRender;
import com.garroto.flyingfish.order.viewholder.detail.DetailBaseViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFoodViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFreshViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailOrderNoViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailTipsViewHolder;
import com.garroto.flyingfish.order.viewholder.detail.DetailViewHolder;

import java.util.List;

public final class FFMainOrderDetailAdapter extends RecyclerView.Adapter {

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    /**
     * Rows must implement both DetailBaseOrderInfo, which supplies the view type, and
     * IDetailRender, which binding needs; a row lacking either fails a cast.
     */
    public List<IBaseRender> mData;

    private final LayoutInflater mLayoutInflater;

    /**
     * Every holder constructor receives this cast to FFBaseActivity, so the adapter must be built
     * with such an activity.
     */
    private final Context mContext;

    public FFMainOrderDetailAdapter(Context context, LayoutInflater layoutInflater, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        this.mContext = context;
        this.mLayoutInflater = layoutInflater;
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = linearLayoutManager;
    }

    /**
     * The caller's list is kept by reference, so later edits to it show only after another notify.
     */
    private void setData(List<IBaseRender> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * Ids 0 to 4 each map to one layout and holder; any other id yields null.
     */
    private DetailBaseViewHolder createTypedViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (1 == i) {
            return new DetailViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_item, viewGroup, false), (FFBaseActivity) this.mContext);
        }
        if (2 == i) {
            return new DetailItemFreshViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_item_fresh, viewGroup, false), (FFBaseActivity) this.mContext);
        }
        if (3 == i) {
            return new DetailItemFoodViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_item_food, viewGroup, false), (FFBaseActivity) this.mContext);
        }
        if (4 == i) {
            return new DetailTipsViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_tips, viewGroup, false), (FFBaseActivity) this.mContext);
        }
        if (i == 0) {
            return new DetailOrderNoViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_order_no, viewGroup, false), (FFBaseActivity) this.mContext);
        }
        return null;
    }

    private void onBindViewHolder(DetailBaseViewHolder detailBaseViewHolder, int i) {
        detailBaseViewHolder.render((IDetailRender) this.mData.get(i));
    }

    /**
     * For example, a row whose getId is 3 gets view type 3 and therefore a
     * DetailItemFoodViewHolder inflated from main_order_detail_item_food.
     */
    public final int getItemViewType(int i) {
        return ((DetailBaseOrderInfo) this.mData.get(i)).getId();
    }

    public final int getItemCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    /**
     * True only for a valid position whose row id is 0 or 1. With ids [0,1,4], positions 0 and 1
     * give true, position 2 gives false, and position 3 fails valid.
     */
    private boolean drawableProvider(int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int itemViewType;
        if (valid(i) && ((itemViewType = getItemViewType(i)) == 0 || 1 == itemViewType)) {
            return true;
        }
        return false;
    }

    /**
     * The upper bound uses the same null-as-zero rule as getItemCount, so before setData no
     * position is valid.
     */
    private boolean valid(int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return i >= 0 && i < (this.mData == null ? 0 : this.mData.size());
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((DetailBaseViewHolder) viewHolder, i);
    }

    /**
     * Uses the same id-to-layout mapping as createTypedViewHolder, and ids other than 0 to 4 again
     * give null, so both methods must agree on the ids.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        DetailBaseViewHolder detailBaseViewHolder;
        if (1 == i) {
            detailBaseViewHolder = new DetailViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_item, viewGroup, false), (FFBaseActivity) this.mContext);
        } else if (2 == i) {
            detailBaseViewHolder = new DetailItemFreshViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_item_fresh, viewGroup, false), (FFBaseActivity) this.mContext);
        } else if (3 == i) {
            detailBaseViewHolder = new DetailItemFoodViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_item_food, viewGroup, false), (FFBaseActivity) this.mContext);
        } else if (4 == i) {
            detailBaseViewHolder = new DetailTipsViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_tips, viewGroup, false), (FFBaseActivity) this.mContext);
        } else if (i == 0) {
            detailBaseViewHolder = new DetailOrderNoViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_detail_order_no, viewGroup, false), (FFBaseActivity) this.mContext);
        } else {
            detailBaseViewHolder = null;
        }
        return detailBaseViewHolder;
    }
}
