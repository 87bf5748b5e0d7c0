/*
 * View holder for the detail screen's tips block, which has one text view for a reminder and one
 * for a remark. The constructor looks both up once. render passes the holder to the
 * IHistoryDetailRender, which sets their text.
 */
package com.garroto.flyingfish.history_new.viewholder.detail;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.history_new.model.detail.IHistoryDetailRender;

import lombok.Getter;
import lombok.Setter;

import static lombok.AccessLevel.PRIVATE;

public final class HistoryDetailTipsViewHolder extends HistoryDetailBaseViewHolder {

    @Getter(PRIVATE) @Setter(PRIVATE) public TextView remindContent;

    @Getter(PRIVATE) @Setter(PRIVATE) public TextView remarkContent;

    /**
     * Both lookups happen once per holder, so a recycled holder reuses these references; an id
     * missing from the layout leaves its field null.
     */
    public HistoryDetailTipsViewHolder(View itemView, FFBaseActivity ffBaseActivity) {
        super(itemView, ffBaseActivity);
        remindContent = (TextView) itemView.findViewById(R.id.remind_content);
        remarkContent = (TextView) itemView.findViewById(R.id.remark_content);
    }

    @Override
    public final void render(IHistoryDetailRender render) {
        render.onRender(this);
    }
}
