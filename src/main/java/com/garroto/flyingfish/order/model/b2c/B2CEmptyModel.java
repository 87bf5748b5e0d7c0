/*
 * Row model with view type 2 that draws nothing, whichever holder it is rendered into.
 */
package com.garroto.flyingfish.order.model.b2c;

import com.garroto.flyingfish.order.viewholder.b2c.B2CEmptyViewHolder;

public final class B2CEmptyModel extends B2CBaseModel {

    private static final long serialVersionUID = -6163633591967137130L;

    @Override
    public void onRender(B2CEmptyViewHolder viewHolder) {
    }

    @Override
    public int getType() {
        return 2;
    }

}
