/*
 * Renderer whose id is fixed at 1 and whose decorator render does nothing. Its order render and
 * tag helpers come unchanged from ListBaseRender.
 */
package com.garroto.flyingfish.order.model.list;

import android.content.Context;

import com.garroto.flyingfish.order.viewholder.list.ListDecoratorViewHolder;

public final class ListDecorator extends ListBaseRender {

    private static final long serialVersionUID = -3081980725681635783L;

    public ListDecorator(Context context) {
        super(context);
    }

    @Override
    public final void onRender(ListDecoratorViewHolder viewHolder) {

    }

    /**
     * Returns 1, which differs from the base class's 0.
     */
    @Override
    public final int getId() {
        return 1;
    }
}
