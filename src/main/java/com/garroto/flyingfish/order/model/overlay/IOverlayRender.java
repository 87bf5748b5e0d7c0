package com.garroto.flyingfish.order.model.overlay;

import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.viewholder.overlay.OverlayViewHolder;

/**
 * overlay render.
 *
 */
public interface IOverlayRender extends IBaseRender {

    /**
     * render.
     */
    void onRender(OverlayViewHolder viewHolder);
}
