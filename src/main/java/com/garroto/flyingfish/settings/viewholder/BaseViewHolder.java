/*
 * Common base for the settings list's row holders, plus a factory that turns an adapter view type
 * into the matching holder with its inflated layout. Each subclass implements IRenderable so a
 * renderer can bind it.
 */
package com.garroto.flyingfish.settings.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

    private static final long serialVersionUID = -4507112670510356432L;

    /**
     * Maps view types 0 to 3 to the about-us, logout, logo and update-check rows; any other value
     * returns null. Layouts inflate with attachToRoot false, so parent supplies layout params
     * while the list attaches the view itself.
     */
    public static BaseViewHolder getViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        BaseViewHolder BaseViewHolder = null;
        switch (viewType) {
            case 0:
                BaseViewHolder = new AboutUsViewHolder(layoutInflater.inflate(R.layout.layout_settings_about_us, parent, false));
                break;
            case 1:
                BaseViewHolder = new LogoutViewHolder(layoutInflater.inflate(R.layout.layout_settings_logout, parent, false));
                break;
            case 2:
                BaseViewHolder = new LogoViewHolder(layoutInflater.inflate(R.layout.layout_settings_logo, parent, false));
                break;
            case 3:
                BaseViewHolder = new UpdateCheckViewHolder(layoutInflater.inflate(R.layout.layout_settings_update_check, parent, false));
                break;
        }
        return BaseViewHolder;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
