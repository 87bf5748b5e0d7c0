/*
 * Holds the update-check settings row: a clickable frame and a text view, found once in the
 * constructor and exposed by getters. render hands the holder to an IRenderer so it can bind these
 * views.
 */
package com.garroto.flyingfish.settings.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.settings.model.IRenderer;

public class UpdateCheckViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 1283877659185558798L;
    private FrameLayout clickable;
    private TextView updateCheck;

    public UpdateCheckViewHolder(View itemView) {
        super(itemView);
        clickable = (FrameLayout) itemView.findViewById(R.id.clickable);
        updateCheck = (TextView) itemView.findViewById(R.id.update_check);
    }

    public FrameLayout getClickable() {
        return clickable;
    }

    public TextView getUpdateCheck() {
        return updateCheck;
    }

    /**
     * Passing this as an UpdateCheckViewHolder picks the matching onRender overload.
     */
    @Override
    public void render(IRenderer iRenderer) {
        iRenderer.onRender(this);
    }
}
