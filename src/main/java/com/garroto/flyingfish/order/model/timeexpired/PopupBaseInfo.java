/*
 * Base time-expired entry that gives IPopupRender empty rendering and selection, so subclasses
 * override only what they need. It also carries an id that starts at -1.
 */
package com.garroto.flyingfish.order.model.timeexpired;

import android.content.Context;

import com.garroto.flyingfish.order.viewholder.timeexpired.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.timeexpired.PopupViewHolder;

public abstract class PopupBaseInfo implements IPopupRender{
    private static final long serialVersionUID = 186750665743168555L;
    /**
     * Stays -1 unless a subclass assigns it, since nothing here sets it.
     */
    protected int id = -1;

    public int getId() {
        return id;
    }

    @Override
    public void onRender(PopupViewHolder holder, Context context, IPopupRenderable.OnUpdateListener listener) {
        
    }

    @Override
    public void onSelected(boolean selected) {

    }
}
