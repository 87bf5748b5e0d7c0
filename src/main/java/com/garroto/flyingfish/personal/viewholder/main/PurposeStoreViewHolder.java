/*
 * Holder for view type 8. Its item view is the root with the shared button background. Render
 * passes the holder and position to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class PurposeStoreViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -3371180206274239864L;

    private View root;

    public PurposeStoreViewHolder(final View itemView) {
        super(itemView);

        this.root = itemView;
        // Set at construction, so it lasts for the holder's life unless the renderer replaces it.
        root.setBackgroundResource(R.drawable.personal_page_btn_bg);
    }

    public View getRoot() {
        return root;
    }

    @Override
    public void render(final IRenderer renderer, final int pos) {
        renderer.onRender(this, pos);
    }

}
