/*
 * Holder for view type 1. It shows three key and value text pairs, placed left, middle and right,
 * under a root view. All views are looked up once, and render passes the holder and the position
 * to the renderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.main.IRenderer;

public class HistoryViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 8173408353691196998L;

    /**
     * The root is found by R.id.root inside the item view. Here it is not the item view itself,
     * unlike the holders that use itemView as root.
     */
    private View root;
    private TextView leftKey;
    private TextView leftValue;
    private TextView midKey;
    private TextView midValue;
    private TextView rightKey;
    private TextView rightValue;

    public HistoryViewHolder(View itemView) {
        super(itemView);

        // Each lookup returns null if the layout lacks its id. The casts throw if a view is not a
        // TextView.
        this.root = itemView.findViewById(R.id.root);
        this.leftKey = (TextView) itemView.findViewById(R.id.left_key);
        this.leftValue = (TextView) itemView.findViewById(R.id.left_value);
        this.midKey = (TextView) itemView.findViewById(R.id.mid_key);
        this.midValue = (TextView) itemView.findViewById(R.id.mid_value);
        this.rightKey = (TextView) itemView.findViewById(R.id.right_key);
        this.rightValue = (TextView) itemView.findViewById(R.id.right_value);
    }

    public View getRoot() {
        return root;
    }

    public TextView getLeftKey() {
        return leftKey;
    }

    public TextView getLeftValue() {
        return leftValue;
    }

    public TextView getMidKey() {
        return midKey;
    }

    public TextView getMidValue() {
        return midValue;
    }

    public TextView getRightKey() {
        return rightKey;
    }

    public TextView getRightValue() {
        return rightValue;
    }

    @Override
    public void render(final IRenderer renderer, final int pos) {
        renderer.onRender(this, pos);
    }

}
