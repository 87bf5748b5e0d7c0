/*
 * Holder for the empty row. It keeps no view references and just passes itself to the renderer,
 * which decides how the row shows.
 */
package com.garroto.flyingfish.order.viewholder.b2c;

import android.view.View;

import com.garroto.flyingfish.order.model.b2c.IB2CRenderer;

public class B2CEmptyViewHolder extends B2CBaseViewHolder  {
    private static final long serialVersionUID = -8175774721460070774L;
    public B2CEmptyViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void render(final IB2CRenderer b2CRenderer) {
        b2CRenderer.onRender(this);
    }
}
