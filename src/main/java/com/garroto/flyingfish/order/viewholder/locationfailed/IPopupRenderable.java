package com.garroto.flyingfish.order.viewholder.locationfailed;

import android.content.Context;

import com.garroto.flyingfish.order.model.locationfailed.IPopupRender;
import com.garroto.flyingfish.order.viewholder.IBaseRenderable;

/**
 * Holders implement this so a location-failed popup model can draw itself into them. Updates come
 * back as an int id only.
 */
public interface IPopupRenderable extends IBaseRenderable {
    /**
     * update_interface
     */
    interface OnUpdateListener {
        /**
         * update_id
         *
         * @param id id
         */
        void onUpdate(int id);
    }

    /**
     * render_layer_view
     *
     * @param popupRender      render
     * @param context          context
     * @param onUpdateListener update
     */
    void render(IPopupRender popupRender, Context context, OnUpdateListener onUpdateListener);
}
