/*
 * Contract for overlay rows: render takes only an IOverlayRender model, with no context or update
 * listener, unlike the popup interfaces.
 */
package com.garroto.flyingfish.order.viewholder.overlay;

import com.garroto.flyingfish.order.model.overlay.IOverlayRender;
import com.garroto.flyingfish.order.viewholder.IBaseRenderable;

public interface IOverlayRenderable extends IBaseRenderable {

    /**
     * render
     *
     * @param overlayRender render
     */
    void render(IOverlayRender overlayRender);
}
