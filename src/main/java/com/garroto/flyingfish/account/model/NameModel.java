/*
 * One row showing the name label and value, drawn by NameViewHolder under view type 1; it
 * overrides only its own onRender.
 */
package com.garroto.flyingfish.account.model;

import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.account.viewholder.NameViewHolder;

public final class NameModel extends BaseModel {
    private static final long serialVersionUID = 200029473645064241L;
    private String key;
    private String value;

    public NameModel(String key, String value, View.OnClickListener listener) {
        super(listener);
        this.key = key;
        this.value = value;
    }

    /**
     * Fills the holder on each bind from the fields set at construction; nothing in this class
     * changes them afterwards.
     */
    @Override
    public void onRender(NameViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getKey().setText(key);
        holder.getValue().setText(value);
    }

    @Override
    public int getType() {
        return 1;
    }
}
