/*
 * Holder for view type 6 that keeps no child views. Render only passes the holder and the position
 * to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;

import com.garroto.flyingfish.personal.model.main.IRenderer;

public class NoWorkViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -2532989897210802925L;

    public NoWorkViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void render(final IRenderer renderer, final int pos) {
        renderer.onRender(this, pos);
    }

}
