/*
 * Holder for view type 16. Its whole item view is the root and gets the shared personal-page
 * button background. Render passes the holder and the position to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class AccountViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -3092749851421183125L;

    private View root;

    public AccountViewHolder(View itemView) {
        super(itemView);

        this.root = itemView;
        // Set once here and not per bind, so every rebinding keeps this background unless the
        // renderer changes it.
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
