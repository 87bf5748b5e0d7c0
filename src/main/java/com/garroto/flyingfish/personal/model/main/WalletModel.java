/*
 * Row model for the wallet entry. It forwards taps on the whole row to the shared listener, with
 * this model and the bound position.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.main.WalletViewHolder;

public final class WalletModel extends BaseModel {
    private static final long serialVersionUID = -3992933605102675681L;

    public WalletModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    @Override
    public void onRender(WalletViewHolder holder, final int id) {
        // With no listener set, a tap does nothing.
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(v, WalletModel.this, id);
                }
            }
        });
    }

    @Override
    public int getType() {
        // Type code 7 identifies this row.
        return 7;
    }
}
