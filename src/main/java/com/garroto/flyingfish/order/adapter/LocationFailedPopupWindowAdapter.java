/*
 * Lists the choices of the location-failure popup. Each IPopupRender row's getType picks the
 * holder: type 0 inflates the title layout and every other type inflates the option layout. Both
 * holders are built with the context cast to LocationFailedPopupWindow. Binding calls the holder's
 * render with the row, the context and the listener given at construction, so every row reports to
 * the same listener. mData stays null, counted as zero rows, until setData runs.
 */
package com.garroto.flyingfish.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.LocationFailedPopupWindow;
import com.garroto.flyingfish.order.model.locationfailed.IPopupRender;
import com.garroto.flyingfish.order.viewholder.locationfailed.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupBaseViewHolder;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupOptionViewHolder;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupTitleViewHolder;

import java.util.List;

public final class LocationFailedPopupWindowAdapter extends RecyclerView.Adapter {
    public List<IPopupRender> mData;

    private final LayoutInflater mLayoutInflater;

    /**
     * One listener, given at construction, is passed to every row's render.
     */
    private IPopupRenderable.OnUpdateListener mListener;

    /**
     * Every holder receives this cast to LocationFailedPopupWindow, so the adapter must be built
     * with that window as its context.
     */
    private final Context mContext;

    public LocationFailedPopupWindowAdapter(Context context, LayoutInflater layoutInflater, IPopupRenderable.OnUpdateListener onUpdateListener) {
        this.mContext = context;
        this.mLayoutInflater = layoutInflater;
        this.mListener = onUpdateListener;
    }

    /**
     * The list is kept by reference, not copied.
     */
    private void setData(List<IPopupRender> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * Any type other than 0 falls to the option layout, so this never returns null. For example,
     * types 1 and 7 both become a PopupOptionViewHolder.
     */
    private PopupBaseViewHolder createTypedViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        PopupBaseViewHolder popupBaseViewHolder;
        switch (i) {
            case 0:
                popupBaseViewHolder = new PopupTitleViewHolder(this.mLayoutInflater.inflate(R.layout.location_failed_pop_up_window_title, viewGroup, false), (LocationFailedPopupWindow) this.mContext);
                break;
            default:
                popupBaseViewHolder = new PopupOptionViewHolder(this.mLayoutInflater.inflate(R.layout.location_failed_pop_up_window_option, viewGroup, false), (LocationFailedPopupWindow) this.mContext);
                break;
        }
        return popupBaseViewHolder;
    }

    private void onBindViewHolder(PopupBaseViewHolder popupBaseViewHolder, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        popupBaseViewHolder.render(this.mData.get(i), this.mContext, this.mListener);
    }

    public final int getItemCount() {
        return this.mData == null ? 0 : this.mData.size();
    }

    /**
     * Type 0 marks the title row; every other value is an option row.
     */
    public final int getItemViewType(int i) {
        return this.mData.get(i).getType();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((PopupBaseViewHolder) viewHolder, i);
    }

    /**
     * Uses the same mapping as createTypedViewHolder: 0 gives the title and every other type gives
     * an option.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        PopupBaseViewHolder popupBaseViewHolder;
        switch (i) {
            case 0:
                popupBaseViewHolder = new PopupTitleViewHolder(this.mLayoutInflater.inflate(R.layout.location_failed_pop_up_window_title, viewGroup, false), (LocationFailedPopupWindow) this.mContext);
                break;
            default:
                popupBaseViewHolder = new PopupOptionViewHolder(this.mLayoutInflater.inflate(R.layout.location_failed_pop_up_window_option, viewGroup, false), (LocationFailedPopupWindow) this.mContext);
                break;
        }
        return popupBaseViewHolder;
    }
}
