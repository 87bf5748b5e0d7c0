/*
 * Base class for the rows of the location-failed popup list. It wraps a row view for the custom
 * RecyclerView and keeps the LocationFailedPopupWindow passed to it, while each subclass supplies
 * render from IPopupRenderable.
 */
package com.garroto.flyingfish.order.viewholder.locationfailed;

import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.LocationFailedPopupWindow;

public abstract class PopupBaseViewHolder extends RecyclerView.ViewHolder implements IPopupRenderable {
    /**
     * Starts at the int default of 0, and nothing in this class assigns it; it is protected so
     * subclasses can set their own value.
     */
    protected int id;

    private LocationFailedPopupWindow popupWindow;

    /**
     * constructor
     *
     * @param view  view
     * @param popupWindow popupWindow
     */
    public PopupBaseViewHolder(final View view, final LocationFailedPopupWindow popupWindow) {
        super(view);
        // Stored with no null check, so a null window is kept as is and only fails when something
        // uses it.
        this.popupWindow = popupWindow;
    }

    /**
     * get_id
     *
     * @return id returns id
     */
    private int getId() {
        return id;
    }

    /**
     * get_popup_window
     *
     * @return LocationFailedPopupWindow returns LocationFailedPopupWindow
     */
    private LocationFailedPopupWindow getActivity() {
        return popupWindow;
    }
}
