/*
 * Holds one settings row's views, a clickable frame and a text view found once in the constructor
 * and exposed by getters; render hands the holder to an IRenderer so it can bind them.
 */
package com.garroto.flyingfish.settings.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.settings.model.IRenderer;

public class AboutUsViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 4930394050688209141L;
    private FrameLayout clickable;
    private TextView aboutUs;

    public AboutUsViewHolder(View itemView) {
        super(itemView);
        clickable = (FrameLayout) itemView.findViewById(R.id.clickable);
        aboutUs = (TextView) itemView.findViewById(R.id.about_us);
    }

    public FrameLayout getClickable() {
        return clickable;
    }

    public TextView getAboutUs() {
        return aboutUs;
    }

    /**
     * Passing this with its concrete static type lets Java pick the most specific onRender
     * overload that accepts an AboutUsViewHolder.
     */
    @Override
    public void render(IRenderer iRenderer) {
        iRenderer.onRender(this);
    }
}
