/*
 * Empty-state row with no view references of its own; rendering just passes the holder to the
 * renderer.
 */
package com.garroto.flyingfish.rush_hour.viewholder;

import android.view.View;

import com.garroto.flyingfish.rush_hour.model.IRenderer;

public class NoDataViewHolder extends BaseItemViewHolder {

    private static final long serialVersionUID = -1028047866286864797L;

    public NoDataViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
