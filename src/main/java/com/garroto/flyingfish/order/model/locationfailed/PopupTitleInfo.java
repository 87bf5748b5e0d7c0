/*
 * A popup title that only shows its name. Its action code is stored and can be read through
 * getAction, but rendering does not use it and no click handler is installed.
 */
package com.garroto.flyingfish.order.model.locationfailed;

import android.content.Context;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.order.viewholder.locationfailed.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupTitleViewHolder;

/**
 * popup title info.
 */
public final class PopupTitleInfo extends PopupBaseInfo {

    private static final long serialVersionUID = 9021189107244624420L;

    private String name;
    private int action;

    /**
     * action is an Integer that gets unboxed into the int field, so a null argument throws
     * NullPointerException.
     */
    public PopupTitleInfo(String name, Integer action) {
        this.name = name;
        this.action = action;
    }

    @Override
    public final int getType() {
        // 0 marks title rows, as opposed to option rows, which return 1.
        return 0;
    }

    @Override
    public final void onRender(PopupTitleViewHolder viewHolder, Context context, IPopupRenderable.OnUpdateListener listener) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        viewHolder.name.setText(name);
    }

    public final String getName() {
        return name;
    }

    public final int getAction() {
        return action;
    }
}
