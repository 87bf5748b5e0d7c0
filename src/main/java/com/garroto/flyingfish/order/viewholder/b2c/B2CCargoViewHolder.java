/*
 * Cargo row holder: it looks up the cargo TextView once, when built, and exposes it so a renderer
 * that receives this holder through render can fill it.
 */
package com.garroto.flyingfish.order.viewholder.b2c;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.model.b2c.IB2CRenderer;

public class B2CCargoViewHolder extends B2CBaseViewHolder {
    private static final long serialVersionUID = -5066459539250167619L;

    private TextView cargo;

    public B2CCargoViewHolder(final View itemView) {
        super(itemView);
        cargo = (TextView)itemView.findViewById(R.id.cargo);
    }

    public TextView getCargo() {
        return cargo;
    }


    @Override
    public void render(final IB2CRenderer b2CRenderer) {
        // The renderer decides the text; a null renderer throws NullPointerException.
        b2CRenderer.onRender(this);
    }
}
