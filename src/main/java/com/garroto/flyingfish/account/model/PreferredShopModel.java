/*
 * Row model that writes a label and a text value into a PreferredShopViewHolder. getType returns
 * 6, the view type BaseViewHolder.getViewHolder turns into that holder, so the two numbers must
 * stay in step. The listener is only handed to BaseModel, and onRender sets no click handler.
 */
package com.garroto.flyingfish.account.model;

import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.account.viewholder.PreferredShopViewHolder;

public final class PreferredShopModel extends BaseModel {
    private static final long serialVersionUID = -3770348720793393145L;

    private String key;
    private String value;

    public PreferredShopModel(String key, String value, View.OnClickListener listener) {
        super(listener);
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onRender(PreferredShopViewHolder viewHolder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        viewHolder.getKey().setText(key);
        viewHolder.getValue().setText(value);
    }

    @Override
    public final int getType() {
        return 6;
    }
}
