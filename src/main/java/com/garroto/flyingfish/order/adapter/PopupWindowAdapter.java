/*
 * Fills a popup list whose rows all share one layout and one holder class. onCreateViewHolder
 * ignores its type argument and builds a PopupViewHolder from pop_up_window_item, with the context
 * cast to PopupWindow. Binding passes each IPopupRender row, the context and the listener given at
 * construction to the holder's render. mData is held by reference and counts as zero rows until
 * setData runs.
 */
package com.garroto.flyingfish.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.PopupWindow;
import com.garroto.flyingfish.order.model.popup.IPopupRender;
import com.garroto.flyingfish.order.viewholder.popup.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.popup.PopupBaseViewHolder;
import com.garroto.flyingfish.order.viewholder.popup.PopupViewHolder;

import java.util.List;

public final class PopupWindowAdapter extends RecyclerView.Adapter {
    public List<IPopupRender> mData;

    private LinearLayoutManager mLayoutManager;

    private final LayoutInflater mLayoutInflater;

    private RecyclerView mRecyclerView;

    /**
     * Every holder receives this cast to PopupWindow, so the adapter must be built with that
     * window as its context.
     */
    private final Context mContext;

    private IPopupRenderable.OnUpdateListener mListener;

    public PopupWindowAdapter(Context context, LayoutInflater layoutInflater, RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, IPopupRenderable.OnUpdateListener onUpdateListener) {
        this.mContext = context;
        this.mLayoutInflater = layoutInflater;
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = linearLayoutManager;
        this.mListener = onUpdateListener;
    }

    private void setData(List<IPopupRender> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * Builds the same holder as onCreateViewHolder.
     */
    private PopupBaseViewHolder createPopupViewHolder(ViewGroup viewGroup) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return new PopupViewHolder(this.mLayoutInflater.inflate(R.layout.pop_up_window_item, viewGroup, false), (PopupWindow) this.mContext);
    }

    private void onBindViewHolder(PopupBaseViewHolder popupBaseViewHolder, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Every row receives the same context and listener, so updates from any row go to one
        // OnUpdateListener.
        popupBaseViewHolder.render(this.mData.get(i), this.mContext, this.mListener);
    }

    public final int getItemCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((PopupBaseViewHolder) viewHolder, i);
    }

    /**
     * The view-type argument is not consulted, so every position gets a PopupViewHolder.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return new PopupViewHolder(this.mLayoutInflater.inflate(R.layout.pop_up_window_item, viewGroup, false), (PopupWindow) this.mContext);
    }
}
