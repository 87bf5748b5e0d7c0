package com.garroto.flyingfish.order.viewholder.popup;

import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.order.PopupWindow;

/**
 * Base for generic popup rows. Keeps the PopupWindow passed at construction. id stays 0 until a
 * subclass sets it.
 */
public abstract class PopupBaseViewHolder extends RecyclerView.ViewHolder implements IPopupRenderable {
    protected int id;

    private PopupWindow popupWindow;

    /**
     * constructor
     *
     * @param view  view
     * @param popupWindow popupWindow
     */
    public PopupBaseViewHolder(final View view, final PopupWindow popupWindow) {
        super(view);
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
     * @return PopupWindow returns PopupWindow
     */
    private PopupWindow getActivity() {
        return popupWindow;
    }
}
