/*
 * Binds one withdrawal-details row by finding its key and value text views once, in the
 * constructor, and lends them out through the getters. render hands the holder to the IRenderer,
 * whose onRender fills the views, so the holder never chooses the texts itself.
 */
package com.garroto.flyingfish.wallet.cashspecific.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.cashspecific.model.IRenderer;

/**
 * Holder for a row (type 0) of the withdrawal's details: label and value.
 */
public class CashSpecificViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = -6118340745236451707L;

    private TextView key;
    private TextView value;

    public CashSpecificViewHolder(View itemView) {
        super(itemView);

        key = (TextView) itemView.findViewById(R.id.key);
        value = (TextView) itemView.findViewById(R.id.value);
    }

    public TextView getKey() {
        return key;
    }

    public TextView getValue() {
        return value;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
