/*
 * List view holder with no child views of its own. The constructor looks nothing up, and render
 * just hands the holder to the renderer.
 */
package com.garroto.flyingfish.history_new.viewholder.list;

import android.view.View;

import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;

public final class HistoryListDecoratorViewHolder extends HistoryListBaseViewHolder {

    public HistoryListDecoratorViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The renderer gets the bare item view through this holder.
     */
    @Override
    public final void render(IHistoryListRender render) {
         render.onRender(this);
    }
}
