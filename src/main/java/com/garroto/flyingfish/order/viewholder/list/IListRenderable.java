/*
 * Contract for order-list row holders: render receives an IListRender and hands it the holder.
 */
package com.garroto.flyingfish.order.viewholder.list;

import com.garroto.flyingfish.order.model.list.IListRender;
import com.garroto.flyingfish.order.viewholder.IBaseRenderable;

public interface IListRenderable extends IBaseRenderable {

    void render(IListRender render);

}
