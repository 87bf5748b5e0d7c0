/*
 * Plain text row that fills a ProviderInfoViewHolder with the key and value strings. Its type
 * number 7 must match the case in BaseViewHolder.getViewHolder that builds that holder. The click
 * listener goes to BaseModel, and no view here is given a handler.
 */
package com.garroto.flyingfish.account.model;

import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.account.viewholder.ProviderInfoViewHolder;

public final class ProviderInfoModel extends BaseModel {
    private static final long serialVersionUID = -2318689793650865046L;

    private String key;
    private String value;

    public ProviderInfoModel(String key, String value, View.OnClickListener listener) {
        super(listener);

        this.key = key;
        this.value = value;
    }

    @Override
    public final void onRender(ProviderInfoViewHolder viewHolder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        viewHolder.getKey().setText(key);
        viewHolder.getValue().setText(value);
    }

    @Override
    public final int getType() {
        return 7;
    }
}
