/*
 * Visitor side of the render pattern, with one overload per concrete model type.
 */
package com.garroto.flyingfish.work.model.core;

import java.io.Serializable;

public interface IRenderable extends Serializable {

    void onRender(Header header);

    void onRender(ShopInfo shopInfo);

    void onRender(TimeQuantum timeQuantum);

}
