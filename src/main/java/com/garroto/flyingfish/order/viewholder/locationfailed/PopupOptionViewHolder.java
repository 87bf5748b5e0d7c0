/*
 * Option row of the location-failed popup. The constructor looks up the response container and the
 * name label once from the inflated row. render then passes this holder, the context and the
 * OnUpdateListener to the IPopupRender model, so the model decides how these public views are
 * filled and when the int-id update callback fires.
 */
package com.garroto.flyingfish.order.viewholder.locationfailed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.LocationFailedPopupWindow;
import com.garroto.flyingfish.order.model.locationfailed.IPopupRender;

public final class PopupOptionViewHolder extends PopupBaseViewHolder {
    /**
     * Public so the render model can reach the view directly from the holder it receives.
     */
    public FrameLayout response;

    public TextView    name;

    /**
     * constructor
     *
     * @param view   view
     * @param popupWindow popupWindow
     */
    public PopupOptionViewHolder(View view, LocationFailedPopupWindow popupWindow) {
        super(view, popupWindow);

        // The row layout must define R.id.response as a FrameLayout. If the id is missing,
        // findViewById gives null, which the cast keeps. If the id names another widget type, the
        // cast throws ClassCastException.
        response = (FrameLayout) view.findViewById(R.id.response);

        name = (TextView) view.findViewById(R.id.name);
    }

    @Override
    public final void render(IPopupRender render, Context context,
                             OnUpdateListener OnUpdateListener) {
        // Rendering logic sits in the model and not in the holder. A null render throws
        // NullPointerException here, while a null listener is simply handed on.
        render.onRender(this, context, OnUpdateListener);
    }

    /**
     * get_response
     *
     * @return FrameLayout returns FrameLayout
     */
    private FrameLayout getResponse() {
        return response;
    }

    /**
     * set_response
     *
     * @param response response
     */
    private void setResponse(FrameLayout response) {
        this.response = response;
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
