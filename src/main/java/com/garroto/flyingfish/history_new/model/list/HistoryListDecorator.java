/*
 * A row with fixed id 1 whose decorator render hook leaves the holder untouched; the inherited
 * onFilter keeps it under any rule.
 */
package com.garroto.flyingfish.history_new.model.list;

import com.garroto.flyingfish.history_new.viewholder.list.HistoryListDecoratorViewHolder;

public final class HistoryListDecorator extends HistoryListBaseRender {

    private static final long serialVersionUID = -1343193325715696013L;

    @Override
    public final int getId() {
        return 1;
    }

    @Override
    public final void onRender(HistoryListDecoratorViewHolder historyListDecoratorViewHolder) {
        // for decorator render

    }

}
