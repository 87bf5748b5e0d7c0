/*
 * Holder for view type 7. Its item view is the root with the shared button background, and render
 * forwards the holder and position to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class WalletViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -7478763717240599215L;

    private View root;

    public WalletViewHolder(View itemView) {
        super(itemView);

        this.root = itemView;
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
