/*
 * Holds one label/value row. getType returns 0, which BaseViewHolder maps to a
 * CashSpecificViewHolder, and onRender writes the key and value into that holder's two text views.
 */
package com.garroto.flyingfish.wallet.cashspecific.model;

import com.garroto.flyingfish.wallet.cashspecific.viewholder.CashSpecificViewHolder;

public final class CashSpecificModel extends BaseModel {


    private static final long serialVersionUID = -5225660047937806461L;

    private String key;

    private CharSequence value;

    private Object[] params;

    public CashSpecificModel(String key, CharSequence value, Object... params) {
        this.key = key;
        this.value = value;
        this.params = params;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final void onRender(CashSpecificViewHolder holder) {
        holder.getKey().setText(key);
        // value is a CharSequence so that spans, such as the status colour, survive setText.
        holder.getValue().setText(value);
    }
}
