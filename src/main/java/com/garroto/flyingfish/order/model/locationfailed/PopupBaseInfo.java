/*
 * Default implementation of the popup row contract in which every render method does nothing.
 * Subclasses override getType and only the onRender overload for their own holder, so calling the
 * other overload has no effect.
 */
package com.garroto.flyingfish.order.model.locationfailed;

import android.content.Context;

import com.garroto.flyingfish.order.viewholder.locationfailed.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupOptionViewHolder;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupTitleViewHolder;

/**
 * base info.
 */
public abstract class PopupBaseInfo implements IPopupRender {

    private static final long serialVersionUID = 6698185566630973971L;

    @Override
    public int getType() {
        // -1 marks a row that is neither a title (0) nor an option (1).
        return -1;
    }

    @Override
    public void onRender(PopupTitleViewHolder viewHolder, Context context, IPopupRenderable.OnUpdateListener listener) {
    }

    @Override
    public void onRender(PopupOptionViewHolder viewHolder, Context context, IPopupRenderable.OnUpdateListener listener) {
    }
}
