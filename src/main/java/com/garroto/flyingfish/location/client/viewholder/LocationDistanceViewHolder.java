/*
 * Holds one distance row that shows a longitude, a latitude and a distance, each as a caption
 * TextView and a value TextView. The views are found once at construction and exposed through
 * getters. render hands this holder to the renderer's onRender, which fills them.
 */
package com.garroto.flyingfish.location.client.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.location.client.model.IRenderer;

public class LocationDistanceViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = 4048451166031185220L;
    private TextView longitudeCaption;
    private TextView longitudeDisplay;
    private TextView latitudeCaption;
    private TextView latitudeDisplay;
    private TextView distanceCaption;
    private TextView distanceDisplay;

    /**
     * Lookups run once here, so rebinding a recycled row needs no findViewById; if the inflated
     * layout lacks one of these ids, the matching field stays null and its getter returns null.
     */
    public LocationDistanceViewHolder(View itemView) {
        super(itemView);

        longitudeCaption = (TextView) itemView.findViewById(R.id.caption_longitude);
        longitudeDisplay = (TextView) itemView.findViewById(R.id.display_longitude);
        latitudeCaption = (TextView) itemView.findViewById(R.id.caption_latitude);
        latitudeDisplay = (TextView) itemView.findViewById(R.id.display_latitude);
        distanceCaption = (TextView) itemView.findViewById(R.id.caption_distance);
        distanceDisplay = (TextView) itemView.findViewById(R.id.display_distance);
    }

    public TextView getLongitudeCaption() {
        return longitudeCaption;
    }

    public TextView getLongitudeDisplay() {
        return longitudeDisplay;
    }

    public TextView getLatitudeCaption() {
        return latitudeCaption;
    }

    public TextView getLatitudeDisplay() {
        return latitudeDisplay;
    }

    public TextView getDistanceCaption() {
        return distanceCaption;
    }

    public TextView getDistanceDisplay() {
        return distanceDisplay;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
