/*
 * Holds the operation row's enable and disable TextViews, found by id once at construction and
 * exposed through getters; render passes this holder to the renderer, which sets both views up.
 */
package com.garroto.flyingfish.location.client.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.location.client.model.IRenderer;

public class LocationOperationViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = 8650368336424932745L;
    private TextView enable;
    private TextView disable;

    public LocationOperationViewHolder(View itemView) {
        super(itemView);
        enable = (TextView) itemView.findViewById(R.id.enable);
        disable = (TextView) itemView.findViewById(R.id.disable);
    }

    public TextView getEnable() {
        return enable;
    }

    public TextView getDisable() {
        return disable;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
