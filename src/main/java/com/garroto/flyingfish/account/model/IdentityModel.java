/*
 * One row showing the identity label and number, drawn by IdentityViewHolder under view type 3.
 */
package com.garroto.flyingfish.account.model;

import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.account.viewholder.IdentityViewHolder;

public final class IdentityModel extends BaseModel {
    private static final long serialVersionUID = -8344051004020923052L;
    private String key;
    private String value;

    public IdentityModel(String key, String value, View.OnClickListener listener) {
        super(listener);
        this.key = key;
        this.value = value;
    }

    /**
     * Writes key and value into the holder's text views; every other overload keeps the empty
     * default.
     */
    @Override
    public void onRender(IdentityViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getKey().setText(key);
        holder.getValue().setText(value);
    }

    @Override
    public int getType() {
        return 3;
    }
}
