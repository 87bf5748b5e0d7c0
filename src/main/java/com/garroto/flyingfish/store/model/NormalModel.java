/*
 * Wraps one PurposeStore as a list row that shows its check mark, name, address and distance, and
 * passes taps to a listener.
 */
package com.garroto.flyingfish.store.model;

import android.view.View;

import com.garroto.flyingfish.mtop.model.purposestore.PurposeStore;
import com.garroto.flyingfish.store.viewholder.NormalViewHolder;

public final class NormalModel extends BaseModel {

    private static final long serialVersionUID = 2368212702415143091L;

    private PurposeStore mRawModel;

    private OnClickListener listener;

    public NormalModel(PurposeStore model, OnClickListener listener) {
        this.mRawModel = model;
        this.listener = listener;
    }

    @Override
    public void onRender(NormalViewHolder holder) {
        // The check mark follows the store's will flag, so notifyDataSetChanged redraws a changed
        // choice.
        holder.getCheck().setSelected(mRawModel.isWill());
        holder.getName().setText(mRawModel.getName());
        holder.getAddress().setText(mRawModel.getAddress());
        holder.getDistance().setText(mRawModel.getDistance());
        // A new click listener is set on each bind, replacing the one left from the item this
        // holder showed before.
        holder.getClickable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends no failure callback; with a null listener the tap does nothing.
                if (listener != null) listener.onClick(v, mRawModel, null);
            }
        });
    }

    public interface OnClickListener {
        void onClick(View v, PurposeStore model, IOperationFailed listener);
    }

    @Override
    public int getType() {
        return 0;
    }
}
