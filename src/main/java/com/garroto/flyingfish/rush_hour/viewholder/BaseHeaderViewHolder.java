/*
 * Creates section header holders for the sectioning adapter from a view type code and gives them a
 * common base that renders through an IRenderer. The factory inflates the layout for the code and
 * wraps it in the matching subclass.
 */
package com.garroto.flyingfish.rush_hour.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;

import java.io.Serializable;

public abstract class BaseHeaderViewHolder extends SectioningAdapter.HeaderViewHolder implements IRenderable, Serializable {

    private static final long serialVersionUID = -2576169037839378394L;

    public static BaseHeaderViewHolder getViewHolder(final LayoutInflater inflater,
                                                     final ViewGroup parent,
                                                     final int viewType) {
        BaseHeaderViewHolder holder = null;
        // Only code 0 yields a holder; any other code returns null, so callers must pass a header
        // type code.
        switch (viewType) {
            case 0:
                holder = new WareHouseViewHolder(inflater.inflate(R.layout.layout_rush_hour_ware_house, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    public BaseHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
