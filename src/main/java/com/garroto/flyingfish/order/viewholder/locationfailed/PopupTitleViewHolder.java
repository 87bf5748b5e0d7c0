/*
 * Title row of the location-failed popup, holding only a name label. It shares PopupBaseViewHolder
 * with the option row. render delegates to the IPopupRender model, passing this holder, so the
 * model can set the label text.
 */
package com.garroto.flyingfish.order.viewholder.locationfailed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.LocationFailedPopupWindow;
import com.garroto.flyingfish.order.model.locationfailed.IPopupRender;

public final class PopupTitleViewHolder extends PopupBaseViewHolder {
    public TextView name;

    /**
     * constructor
     *
     * @param view    view
     * @param popupWindow popupWindow
     */
    public PopupTitleViewHolder(View view, final LocationFailedPopupWindow popupWindow) {
        super(view, popupWindow);

        // The title layout must contain a TextView with id name. Otherwise this field stays null,
        // or the cast throws.
        name = (TextView) view.findViewById(R.id.name);
    }

    @Override
    public final void render(IPopupRender render, Context context,
                             OnUpdateListener OnUpdateListener) {
        // Same delegation as the option row. The model overload that accepts this holder type does
        // the work.
        render.onRender(this, context, OnUpdateListener);
    }

    /**
     * get_name
     *
     * @return TextView returns TextView
     */
    private TextView getName() {
        return name;
    }

    /**
     * set_name
     *
     * @param name name
     */
    private void setName(TextView name) {
        this.name = name;
    }
}
