/*
 * Contract for a popup list entry: it fills a PopupViewHolder's views, reports taps through the
 * given listener, and records whether it is the chosen entry.
 */
package com.garroto.flyingfish.order.model.popup;

import android.content.Context;

import com.garroto.flyingfish.order.model.IBaseRender;
import com.garroto.flyingfish.order.viewholder.popup.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.popup.PopupViewHolder;

public interface IPopupRender extends IBaseRender {
    void onRender(PopupViewHolder holder, Context context, IPopupRenderable.OnUpdateListener listener);

    void onSelected(boolean selected);

}
