package com.garroto.flyingfish.order.viewholder.timeexpired;

import android.content.Context;

import com.garroto.flyingfish.order.model.timeexpired.IPopupRender;
import com.garroto.flyingfish.order.viewholder.IBaseRenderable;

/**
 * Same shape as the generic popup contract, but bound to the time-expired IPopupRender model.
 * Updates carry that render and a message.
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
