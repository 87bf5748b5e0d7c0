/*
 * Feeds a RecyclerView from a list of IB2CRenderer rows, using each row's getType value as the
 * view type. B2CBaseViewHolder.getViewHolder builds a holder for that type, and binding hands the
 * row at the position to the holder's render. The adapter keeps its own ArrayList of the rows,
 * filled in the constructor and refilled by update, so adding to or removing from the caller's
 * list later does not change what is shown. It also decides which positions drop a divider and
 * supplies the thin divider drawable.
 */
package com.garroto.flyingfish.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.order.model.b2c.IB2CRenderer;
import com.garroto.flyingfish.order.viewholder.b2c.B2CBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class B2CBatchInfoAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps this list and clears and refills it rather than replacing it, so a
     * reference taken from this public field stays the list the adapter reads.
     */
    public List<IB2CRenderer> mData = new ArrayList();

    private final LayoutInflater mLayoutInflater;

    public Context mContext;

    public B2CBatchInfoAdapter(Context context, List<IB2CRenderer> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData.clear();
        // ArrayList.addAll throws on a null argument, so the constructor needs a non-null list,
        // while update tolerates null.
        this.mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current rows but still notifies, so the view rebinds with unchanged
     * data.
     */
    private void update(List<IB2CRenderer> list) {
        if (list != null) {
            this.mData.clear();
            this.mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * True for a position that is not the last row when the row is type 1 or 0 followed by a type
     * 1 row, or when the row itself is type 2. For example, with types [0,1,1,2]: positions 0 and
     * 1 give true, position 2 (1 then 2) gives false, and position 3 gives false because it is the
     * last row.
     */
    private boolean shouldHideDivider(int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (i < 0 || i >= this.mData.size() - 1 || (1 != this.mData.get(i).getType() || 1 != this.mData.get(i + 1).getType()) && (this.mData.get(i).getType() != 0 || 1 != this.mData.get(i + 1).getType()) && 2 != this.mData.get(i).getType()) {
            return false;
        }
        return true;
    }

    private Drawable drawableProvider() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return ContextCompat.getDrawable(this.mContext, R.drawable.scan_b2c_batch_info_divider_thin);
    }

    private B2CBaseViewHolder createTypedViewHolder(ViewGroup viewGroup, int i) {
        return B2CBaseViewHolder.getViewHolder(this.mLayoutInflater, viewGroup, i);
    }

    private void onBindViewHolder(B2CBaseViewHolder b2CBaseViewHolder, int i) {
        b2CBaseViewHolder.render(this.mData.get(i));
    }

    /**
     * The same type value reaches getViewHolder in onCreateViewHolder, so each row's holder kind
     * follows its getType.
     */
    public final int getItemViewType(int i) {
        return this.mData.get(i).getType();
    }

    public final int getItemCount() {
        return this.mData.size();
    }

    /**
     * The cast holds because every holder comes from createTypedViewHolder.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((B2CBaseViewHolder) viewHolder, i);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTypedViewHolder(viewGroup, i);
    }
}
