/*
 * Row model for the portrait entry. It shows the label and loads the image URL held in value into
 * the TUrlImageView. getType returns 0, which BaseViewHolder turns into a PortraitViewHolder.
 */
package com.garroto.flyingfish.account.model;

import android.text.TextUtils;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.account.viewholder.PortraitViewHolder;

public final class PortraitModel extends BaseModel {
    private static final long serialVersionUID = 1408454921209219021L;

    private String key;
    private String value;

    public PortraitModel(String key, String value, View.OnClickListener listener) {
        super(listener);
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onRender(PortraitViewHolder viewHolder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        viewHolder.getKey().setText(key);
        // A null or empty value leaves the image view untouched instead of loading an empty URL.
        if (!TextUtils.isEmpty(value)) {
            viewHolder.getValue().setImageUrl(value);
        }
    }

    @Override
    public final int getType() {
        return 0;
    }
}
