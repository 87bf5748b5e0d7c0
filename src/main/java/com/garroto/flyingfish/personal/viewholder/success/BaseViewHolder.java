/*
 * Base for the list holders of the binding-success screen, each one Serializable and renderable.
 * getViewHolder is the factory that inflates the row layout for a view type and wraps it in the
 * matching holder.
 */
package com.garroto.flyingfish.personal.viewholder.success;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder
        extends RecyclerView.ViewHolder
        implements IRenderable, Serializable {

    private static final long serialVersionUID = 1601503844393399682L;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseViewHolder getViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            // Only view type 0 is mapped, to the logo row; any other type leaves the result null.
            case 0:
                viewHolder = new LogoViewHolder(inflater.inflate(R.layout.layout_binding_phone_success_logo, parent, false));
                break;
        }
        return viewHolder;
    }

}
