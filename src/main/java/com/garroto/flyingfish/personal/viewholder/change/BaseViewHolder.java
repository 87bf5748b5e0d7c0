/*
 * Base for the phone-number change rows. Its factory inflates a layout and wraps it in the holder
 * for a view type: 0 is the phone number, 1 is the check code and 2 is binding. Any other type
 * returns null, so callers must pass only these values.
 */
package com.garroto.flyingfish.personal.viewholder.change;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

    private static final long serialVersionUID = 5785617585697342725L;

    public static BaseViewHolder getViewHolder(final LayoutInflater inflater, final ViewGroup viewGroup, final int type) {
        BaseViewHolder viewHolder = null;

        switch (type) {
            case 0:
                // attachToRoot is false so the parent is used only for layout parameters, and
                // RecyclerView adds the view itself.
                viewHolder = new PhoneNumberViewHolder(inflater.inflate(R.layout.layout_change_phone_number, viewGroup, false));
                break;

            case 1:
                viewHolder = new CheckCodeViewHolder(inflater.inflate(R.layout.layout_change_phone_number_code, viewGroup, false));
                break;

            case 2:
                viewHolder = new BindingViewHolder(inflater.inflate(R.layout.layout_change_phone_number_binding, viewGroup, false));
                break;

            default:
                break;
        }

        return viewHolder;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

}
