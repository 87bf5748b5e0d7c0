/*
 * Contract for popup rows: getType tells which kind of view holder a row uses, and the matching
 * onRender overload fills that holder, with a listener for reporting choices.
 */
package com.garroto.flyingfish.order.model.locationfailed;

import android.content.Context;

import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.viewholder.locationfailed.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupOptionViewHolder;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupTitleViewHolder;

/**
 * popup render.
 */
public interface IPopupRender extends IBaseRender {

    /**
     * Row kind; the subclasses shown use 0 for title and 1 for option.
     */
    int getType();

    void onRender(PopupTitleViewHolder viewHolder, Context context, IPopupRenderable.OnUpdateListener listener);

    void onRender(PopupOptionViewHolder viewHolder, Context context, IPopupRenderable.OnUpdateListener listener);

}
