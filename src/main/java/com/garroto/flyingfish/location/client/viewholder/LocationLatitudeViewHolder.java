/*
 * Holds one latitude row made of a caption TextView and a value TextView, found once by id in the
 * constructor and exposed through getters; render hands the holder to the renderer, which fills
 * both views.
 */
package com.garroto.flyingfish.location.client.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.location.client.model.IRenderer;

public class LocationLatitudeViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = -8922920989728907573L;
    private TextView caption;
    private TextView display;

    public LocationLatitudeViewHolder(View itemView) {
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
