/*
 * Row model for a cargo line: it keeps a text string, writes it into the cargo view of a
 * B2CCargoViewHolder, and reports view type 0.
 */
package com.garroto.flyingfish.order.model.b2c;

import android.app.Activity;

import com.garroto.flyingfish.order.viewholder.b2c.B2CCargoViewHolder;

public final class B2CCargoModel extends B2CBaseModel {

    private static final long serialVersionUID = -3171132623679041988L;
    private String cargo;
    private Activity activity;

    public B2CCargoModel(String cargo, Activity activity) {
        this.cargo = cargo;
        this.activity = activity;
    }

    @Override
    public void onRender(B2CCargoViewHolder viewHolder) {
        viewHolder.getCargo().setText(cargo);
    }

    @Override
    public int getType() {
        return 0;
    }

}
