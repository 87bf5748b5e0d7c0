/*
 * Row model for the settings entry. It forwards taps on the whole row to the shared listener, with
 * this model and the bound position.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.main.SettingViewHolder;

public final class SettingModel extends BaseModel {
    private static final long serialVersionUID = 2369643395597730889L;

    public SettingModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    @Override
    public void onRender(SettingViewHolder holder, final int id) {
        // With no listener set, a tap does nothing.
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(v, SettingModel.this, id);
                }
            }
        });
    }

    @Override
    public int getType() {
        // Type code 17 identifies this row.
        return 17;
    }
}
