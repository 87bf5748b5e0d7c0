/*
 * Base RecyclerView holder for B2C batch rows. getViewHolder maps an adapter view type to the
 * matching subclass, inflated from its layout, and each subclass passes itself to an IB2CRenderer
 * through render so the renderer fills its views.
 */
package com.garroto.flyingfish.order.viewholder.b2c;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class B2CBaseViewHolder extends RecyclerView.ViewHolder implements IB2CRenderable, Serializable {
    private static final long serialVersionUID = -8151158777047848025L;

    /**
     * Types 0, 1 and 2 give cargo, package and empty rows; any other type returns null. Inflating
     * with attachToRoot false leaves attaching the view to RecyclerView.
     */
    public static B2CBaseViewHolder getViewHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        B2CBaseViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new B2CCargoViewHolder(inflater.inflate(R.layout.layout_batch_b2c_info_cargo, parent, false));
                break;
            case 1:
                holder = new B2CPackageViewHolder(inflater.inflate(R.layout.layout_batch_b2c_info_package, parent, false));
                break;
            case 2:
                holder = new B2CEmptyViewHolder(inflater.inflate(R.layout.layout_batch_b2c_info_empty, parent, false));
                break;
        }
        return holder;
    }

    public B2CBaseViewHolder(View itemView) {
        super(itemView);
    }

}
