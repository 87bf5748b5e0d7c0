/*
 * A row with fixed id 2 that keeps the message given at construction and writes it into the
 * holder's noMore text view on render. The inherited onFilter keeps it under any filter rule.
 */
package com.garroto.flyingfish.history_new.model.list;

import com.garroto.flyingfish.history_new.viewholder.list.HistoryListNoMoreViewHolder;

public final class HistoryListNoMore extends HistoryListBaseRender {

    private static final long serialVersionUID = -6552232033754228546L;

    private String noMore;

    public HistoryListNoMore(String noMore) {
        this.noMore = noMore;
    }

    @Override
    public final int getId() {
        return 2;
    }

    @Override
    public final void onRender(HistoryListNoMoreViewHolder historyListNoMoreViewHolder) {
        historyListNoMoreViewHolder.noMore.setText(noMore);
    }

}
