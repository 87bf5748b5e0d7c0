/*
 * Contract for order-detail row holders: render receives an IDetailRender and hands it the holder.
 */
package com.garroto.flyingfish.order.viewholder.detail;

import com.garroto.flyingfish.order.model.detail.IDetailRender;
import com.garroto.flyingfish.order.viewholder.IBaseRenderable;

public interface IDetailRenderable extends IBaseRenderable {

    void render(IDetailRender render);

}
