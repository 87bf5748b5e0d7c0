/*
 * Named, selectable time-expired entry. onRender copies the name and the selection flag into the
 * holder and wires a tap on the response view back to the listener, passing this entry and its
 * name. A flag set through onSelected is only shown after the next onRender.
 */
package com.garroto.flyingfish.order.model.timeexpired;

import android.content.Context;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.order.viewholder.timeexpired.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.timeexpired.PopupViewHolder;

public final class PopupInfo extends PopupBaseInfo {
    private static final long serialVersionUID = 6333743123786731938L;
    private String name;
    private boolean selected;

    @Override
    public final void onRender(PopupViewHolder holder, Context context, final IPopupRenderable.OnUpdateListener listener) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.name.setText(name);
        holder.response.setSelected(selected);
        // The click handler reads name at tap time rather than render time, so a later setName
        // changes what is reported. With a null listener, taps do nothing.
        holder.response.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                if (listener != null) {
                    listener.onUpdate(PopupInfo.this, name);
                }
            }
        });
    }

    @Override
    public final void onSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
