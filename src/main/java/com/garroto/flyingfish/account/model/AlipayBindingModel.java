/*
 * One row showing a label and the bound account text, drawn by AlipayBindingViewHolder under view
 * type 4.
 */
package com.garroto.flyingfish.account.model;

import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.account.viewholder.AlipayBindingViewHolder;

public final class AlipayBindingModel extends BaseModel {
    private static final long serialVersionUID = 4747276676789955702L;
    private String key;
    private String value;

    public AlipayBindingModel(String key, String value, View.OnClickListener listener) {
        super(listener);
        this.key = key;
        this.value = value;
    }

    /**
     * Copies key and value into the holder's label and value views each time the row is bound.
     */
    @Override
    public void onRender(AlipayBindingViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getKey().setText(key);
        holder.getValue().setText(value);
    }

    @Override
    public int getType() {
        return 4;
    }
}
