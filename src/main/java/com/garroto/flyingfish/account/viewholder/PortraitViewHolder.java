/*
 * Holder for the portrait row (view type 0), with a text label and a TUrlImageView that
 * PortraitModel fills from an image URL.
 */
package com.garroto.flyingfish.account.viewholder;

import android.view.View;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.model.IRenderer;

public class PortraitViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = -5117625193750348190L;

    private TextView     key;
    private TUrlImageView value;

    public PortraitViewHolder(View itemView) {
        super(itemView);

        key = (TextView) itemView.findViewById(R.id.key);
        // The cast throws ClassCastException if the layout's value view is not a TUrlImageView.
        value = (TUrlImageView) itemView.findViewById(R.id.value);
    }

    public TextView getKey() {
        return key;
    }

    public TUrlImageView getValue() {
        return value;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
