/*
 * Gives B2C row models empty defaults for all three onRender overloads, so each subclass overrides
 * only the overload for its own view holder and inherits harmless no-op versions of the rest.
 */
package com.garroto.flyingfish.order.model.b2c;

import com.garroto.flyingfish.order.viewholder.b2c.B2CCargoViewHolder;
import com.garroto.flyingfish.order.viewholder.b2c.B2CEmptyViewHolder;
import com.garroto.flyingfish.order.viewholder.b2c.B2CPackageViewHolder;

import java.io.Serializable;

public abstract class B2CBaseModel implements IB2CRenderer, Serializable {

    private static final long serialVersionUID = 7627629906825026255L;

    @Override
    public void onRender(B2CCargoViewHolder viewHolder) {
    }

    @Override
    public void onRender(B2CEmptyViewHolder viewHolder) {
    }

    @Override
    public void onRender(B2CPackageViewHolder viewHolder) {
    }

}
