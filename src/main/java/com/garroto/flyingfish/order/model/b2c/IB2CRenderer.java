/*
 * One onRender overload per B2C holder type lets the compiler pick the drawing code from the
 * holder's static type; getType gives the row's view type.
 */
package com.garroto.flyingfish.order.model.b2c;

import com.garroto.flyingfish.order.viewholder.b2c.B2CCargoViewHolder;
import com.garroto.flyingfish.order.viewholder.b2c.B2CEmptyViewHolder;
import com.garroto.flyingfish.order.viewholder.b2c.B2CPackageViewHolder;

public interface IB2CRenderer {

    void onRender(B2CPackageViewHolder viewHolder);

    void onRender(B2CCargoViewHolder viewHolder);

    void onRender(B2CEmptyViewHolder viewHolder);

    int getType();

}
