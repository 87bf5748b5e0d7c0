/*
 * Binds one withdrawal-result row by finding its key and value text views once, in the
 * constructor, and exposes them through getters. render hands the holder to the cashsuccess
 * IRenderer, whose onRender fills the views, so the holder never chooses the texts itself.
 */
package com.garroto.flyingfish.wallet.cashsuccess.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.cashsuccess.model.IRenderer;

/**
 * Holder for a row (type 1) of the withdrawal result: label and value.
 */
public class CashSuccessSpecificViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = 3392487917408337761L;

    private TextView key;
    private TextView value;

    public CashSuccessSpecificViewHolder(View itemView) {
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
