/*
 * Base row holder for the location list plus a static factory that turns a view type into a
 * concrete holder. The factory inflates the matching layout without attaching it to the parent.
 * Each subclass binds its TextViews once in its constructor and passes itself to an IRenderer
 * through render, which fills the row.
 */
package com.garroto.flyingfish.location.client.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {
    private static final long serialVersionUID = 6910239287217485294L;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Maps 0 to longitude, 1 to latitude, 2 to distance and 3 to operation rows; any other
     * viewType returns null, so the adapter must only report these four types.
     */
    public static BaseViewHolder getViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 0:
                baseViewHolder = new LocationLongitudeViewHolder(layoutInflater.inflate(R.layout.layout_location_longitude, parent, false));
                break;
            case 1:
                baseViewHolder = new LocationLatitudeViewHolder(layoutInflater.inflate(R.layout.layout_location_latitude, parent, false));
                break;
            case 2:
                baseViewHolder = new LocationDistanceViewHolder(layoutInflater.inflate(R.layout.layout_location_distance, parent, false));
                break;
            case 3:
                baseViewHolder = new LocationOperationViewHolder(layoutInflater.inflate(R.layout.layout_location_operation, parent, false));
                break;
        }
        return baseViewHolder;
    }
}
