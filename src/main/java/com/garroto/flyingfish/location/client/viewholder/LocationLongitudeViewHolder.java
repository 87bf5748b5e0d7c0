/*
 * Holds one longitude row: a caption TextView and a value TextView, found by the same caption and
 * display ids the latitude row uses and bound once at construction; render passes the holder to
 * the renderer to fill them.
 */
package com.garroto.flyingfish.location.client.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.location.client.model.IRenderer;

public class LocationLongitudeViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = -1653638556293010585L;
    private TextView caption;
    private TextView display;

    public LocationLongitudeViewHolder(View itemView) {
        super(itemView);

        caption = (TextView) itemView.findViewById(R.id.caption);
        display = (TextView) itemView.findViewById(R.id.display);
    }

    public TextView getCaption() {
        return caption;
    }

    public TextView getDisplay() {
        return display;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
