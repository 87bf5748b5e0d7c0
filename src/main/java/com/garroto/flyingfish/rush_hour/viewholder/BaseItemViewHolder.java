/*
 * Builds item row holders for the sectioning adapter from a view type code, so the adapter creates
 * date, work time and empty-state rows through one call, each filled later by an IRenderer.
 */
package com.garroto.flyingfish.rush_hour.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.sticky.adapter.SectioningAdapter;

import java.io.Serializable;

public abstract class BaseItemViewHolder extends SectioningAdapter.ItemViewHolder implements IRenderable, Serializable {

    private static final long serialVersionUID = -2576169037839378394L;

    public static BaseItemViewHolder getViewHolder(final LayoutInflater inflater,
                                                   final ViewGroup parent,
                                                   final int viewType) {
        BaseItemViewHolder holder = null;
        // Codes 1, 2 and 3 map to the date, work time and empty rows; any other code, header code
        // 0 included, returns null.
        switch (viewType) {
            case 1:
                // Inflating with attachToRoot false keeps the parent's layout params but leaves
                // attaching the view to the list.
                holder = new DateViewHolder(inflater.inflate(R.layout.layout_rush_hour_date, parent, false));
                break;
            case 2:
                holder = new WorkTimeViewHolder(inflater.inflate(R.layout.layout_rush_hour_work_time, parent, false));
                break;
            case 3:
                holder = new NoDataViewHolder(inflater.inflate(R.layout.layout_rush_no_data, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }
}
