/*
 * View holder for the list's "no more" footer row. It looks up a single text view once, and render
 * passes the holder to the IHistoryListRender, which sets that view.
 */
package com.garroto.flyingfish.history_new.viewholder.list;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.history_new.model.list.IHistoryListRender;

import lombok.Getter;

import static lombok.AccessLevel.PRIVATE;

public final class HistoryListNoMoreViewHolder extends HistoryListBaseViewHolder {

    /**
     * Only a private getter is generated and no setter, so renderers read and write the public
     * field directly.
     */
    @Getter(PRIVATE) public TextView noMore;

    public HistoryListNoMoreViewHolder(View itemView) {
        super(itemView);
        noMore = (TextView) itemView.findViewById(R.id.no_more);
    }

    @Override
    public final void render(IHistoryListRender render) {
        render.onRender(this);
    }
}
