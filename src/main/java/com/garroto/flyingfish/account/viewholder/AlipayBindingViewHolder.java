/*
 * Holds the label and value views of one account row and hands itself to a renderer, which fills
 * them in. Both views are looked up once when the holder is built, and the renderer later reaches
 * them through the getters.
 */
package com.garroto.flyingfish.account.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.model.IRenderer;

/**
 * Account row of type 4: the bound Alipay account, as label and value.
 */
public class AlipayBindingViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = 8036640212794734522L;

    private TextView key;
    private TextView value;

    public AlipayBindingViewHolder(View itemView) {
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
        // Passing this with its own static type makes Java pick the onRender overload that best
        // fits this class, so each row type is rendered by its own method.
        renderer.onRender(this);
    }
}
