/*
 * Holder for view type 9. Its item view is the root with the shared button background, and render
 * hands the holder and position to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class HistoryOrderViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -1571921497661738350L;

    private View root;

    public HistoryOrderViewHolder(View itemView) {
        super(itemView);

        this.root = itemView;
        // Applied once per holder, not on every bind.
        root.setBackgroundResource(R.drawable.personal_page_btn_bg);
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void render(IRenderer renderer, int pos) {
        renderer.onRender(this, pos);
    }

}
