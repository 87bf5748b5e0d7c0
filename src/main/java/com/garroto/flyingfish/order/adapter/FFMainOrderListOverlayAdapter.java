/*
 * Shows one category of overlay rows at a time. mData maps each OverlayInfo.Type.Category to its
 * list of rows. The private setData stores that map and falls back to LEFT when no category is
 * chosen, while the public setData switches category. Both go through refreshUI, which picks that
 * category's list as mCurrentData and notifies the view. Rows are cast to OverlayBaseInfo for
 * their id and to OverlayInfo for binding, and each holder receives the category-to-TextView map.
 */
package com.garroto.flyingfish.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.FFMainOrderListFragment;
import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.model.overlay.OverlayBaseInfo;
import com.garroto.flyingfish.order.model.overlay.OverlayInfo;
import com.garroto.flyingfish.order.viewholder.overlay.OverlayBaseViewHolder;
import com.garroto.flyingfish.order.viewholder.overlay.OverlayViewHolder;

import java.util.List;
import java.util.Map;

public final class FFMainOrderListOverlayAdapter extends RecyclerView.Adapter {

    /**
     * Null until a category is chosen; the map-taking setData sets it to LEFT if nothing was
     * chosen before.
     */
    public OverlayInfo.Type.Category mCurrentCategory;

    private List<IBaseRender> mCurrentData;

    /**
     * refreshUI reads this map directly, so it must be set before the public setData switches
     * category, or that call throws.
     */
    public Map<OverlayInfo.Type.Category, List<IBaseRender>> mData;

    private final LayoutInflater mLayoutInflater;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    private FFMainOrderListFragment mFragment;

    /**
     * Every OverlayViewHolder receives this same map.
     */
    private Map<OverlayInfo.Type.Category, TextView> mFacade;

    private final Context mContext;

    public FFMainOrderListOverlayAdapter(Context context, LayoutInflater layoutInflater, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, FFMainOrderListFragment fFMainOrderListFragment, Map<OverlayInfo.Type.Category, TextView> map) {
        this.mContext = context;
        this.mLayoutInflater = layoutInflater;
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = linearLayoutManager;
        this.mFragment = fFMainOrderListFragment;
        this.mFacade = map;
    }

    private void setData(Map<OverlayInfo.Type.Category, List<IBaseRender>> map) {
        this.mData = map;
        if (this.mCurrentCategory == null) {
            this.mCurrentCategory = OverlayInfo.Type.Category.LEFT;
        }
        refreshUI(this.mCurrentCategory);
    }

    /**
     * Choosing the category already shown returns without calling refreshUI. For example,
     * switching from LEFT to LEFT does nothing, while switching from LEFT to another category
     * reloads the list.
     */
    public final void setData(OverlayInfo.Type.Category category) {
        if (category != this.mCurrentCategory) {
            this.mCurrentCategory = category;
            refreshUI(category);
        }
    }

    /**
     * A category with no entry in the map yields a null list, which getItemCount reports as zero
     * rows.
     */
    public final void refreshUI(OverlayInfo.Type.Category category) {
        this.mCurrentData = this.mData.get(category);
        notifyDataSetChanged();
    }

    private void onBindViewHolder(OverlayBaseViewHolder overlayBaseViewHolder, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        OverlayInfo overlayInfo = (OverlayInfo) this.mCurrentData.get(i);
        overlayBaseViewHolder.render(overlayInfo);
    }

    public final int getItemViewType(int i) {
        return ((OverlayBaseInfo) this.mCurrentData.get(i)).getId();
    }

    public final int getItemCount() {
        return this.mCurrentData == null ? 0 : this.mCurrentData.size();
    }

    /**
     * Only id 0 has a holder; any other id leaves the result null.
     */
    private OverlayBaseViewHolder createTypedViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        OverlayBaseViewHolder overlayBaseViewHolder = null;
        if (i == 0) {
            overlayBaseViewHolder = new OverlayViewHolder(this.mLayoutInflater.inflate(R.layout.main_order_overlay_item, viewGroup, false), (FFBaseActivity) this.mContext, this.mFacade);
        }
        return overlayBaseViewHolder;
    }

    /**
     * Binding casts each row to OverlayInfo, so every row in the current list must be one.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((OverlayBaseViewHolder) viewHolder).render((OverlayInfo) this.mCurrentData.get(i));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTypedViewHolder(viewGroup, i);
    }
}
