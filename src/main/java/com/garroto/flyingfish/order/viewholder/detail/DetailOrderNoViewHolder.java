/*
 * Looks up the key and value text views once, at creation, and exposes them as public fields.
 * render hands this holder to the given IDetailRender, which fills those fields, so the renderer
 * decides the text and the holder only supplies the views.
 */
package com.garroto.flyingfish.order.viewholder.detail;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.order.model.detail.IDetailRender;

/**
 * Holds the order number row of the order detail list: a label and the number, which the renderer
 * binds.
 */
public final class DetailOrderNoViewHolder extends DetailBaseViewHolder {
    public TextView key;
    public TextView value;

    public DetailOrderNoViewHolder(View itemView, FFBaseActivity activity) {
        super(itemView, activity);
        this.key = (TextView) itemView.findViewById(R.id.key);
        this.value = (TextView) itemView.findViewById(R.id.value);
    }

    @Override
    public final void render(IDetailRender render) {
        render.onRender(this);
    }
}
