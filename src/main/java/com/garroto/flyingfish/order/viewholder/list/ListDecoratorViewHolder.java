/*
 * Holds a list row that looks up no child views; render just hands the bare holder to an
 * IListRender.
 */
package com.garroto.flyingfish.order.viewholder.list;

import android.view.View;

import com.garroto.flyingfish.order.model.list.IListRender;

public final class ListDecoratorViewHolder extends ListBaseViewHolder {

    public ListDecoratorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void render(IListRender render) {
        render.onRender(this);
    }

}
