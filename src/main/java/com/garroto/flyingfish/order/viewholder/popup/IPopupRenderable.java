package com.garroto.flyingfish.order.viewholder.popup;

import android.content.Context;

import com.garroto.flyingfish.order.model.popup.IPopupRender;
import com.garroto.flyingfish.order.viewholder.IBaseRenderable;

/**
 * Generic popup holders render from an IPopupRender. Updates return the render that fired them
 * together with a message string.
 */
public interface IPopupRenderable extends IBaseRenderable {
    /**
     * update_interface
     */
    interface OnUpdateListener {/**
         * update
         *
         * @param type render
         * @param message message
         */
        void onUpdate(IPopupRender type, String message);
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
