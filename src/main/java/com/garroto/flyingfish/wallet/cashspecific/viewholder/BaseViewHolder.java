/*
 * Base for the cash-detail list rows. getViewHolder is the factory the adapter calls from
 * onCreateViewHolder to turn a view type into a concrete holder.
 */
package com.garroto.flyingfish.wallet.cashspecific.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

    private static final long serialVersionUID = -4361358704907513211L;

    public static BaseViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Only type 0 is handled; any other type leaves holder null and returns it.
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView attaches the row view itself.
                holder = new CashSpecificViewHolder(inflater.inflate(R.layout.layout_cash_specific_item, parent, false));
                break;
        }

        return holder;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
