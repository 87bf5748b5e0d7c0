/*
 * Holder for view type 3. Its item view is the root with the shared button background, plus one
 * work text view. Render passes the holder and position to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class WorkHeaderViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 5721061037879896135L;

    private View root;
    private TextView work;

    public WorkHeaderViewHolder(View itemView) {
        super(itemView);

        this.root = itemView;
        // The background goes on the whole item view, so it covers the work text as well.
        root.setBackgroundResource(R.drawable.personal_page_btn_bg);

        this.work = (TextView) itemView.findViewById(R.id.work);
    }

    public View getRoot() {
        return root;
    }

    public TextView getWork() {
        return work;
    }

    @Override
    public void render(final IRenderer renderer, final int pos) {
        renderer.onRender(this, pos);
    }

}
