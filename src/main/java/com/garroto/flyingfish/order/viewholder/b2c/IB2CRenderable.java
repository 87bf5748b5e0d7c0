/*
 * Lets a row holder pass itself to an IB2CRenderer that fills its views.
 */
package com.garroto.flyingfish.order.viewholder.b2c;

import com.garroto.flyingfish.order.model.b2c.IB2CRenderer;

public interface IB2CRenderable {
    void render(IB2CRenderer b2CRenderer);
}
