package com.garroto.flyingfish.work.viewholder;

import android.view.View;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.work.model.core.Header;

import java.util.Calendar;

/**
 * Header holder that shows a day's date and week text. It looks up both text views once in the
 * constructor, and onRender copies the Header's fields into them.
 */
public final class MyWorkHeaderViewHolder extends BaseHeaderViewHolder {

    private static final long serialVersionUID = -6336658651131520208L;

    private TextView date;
    private TextView week;

    public MyWorkHeaderViewHolder(View itemView, Calendar calendar) {
        super(itemView, calendar);

        date = (TextView) itemView.findViewById(R.id.date);
        week = (TextView) itemView.findViewById(R.id.week);
    }

    public final TextView getDate() {
        return date;
    }

    public final TextView getWeek() {
        return week;
    }

    @Override
    public final void onClick(View v) {
    }

    /**
     * Texts come straight from the model. A null date or week is passed to setText unchanged.
     */
    @Override
    public final void onRender(Header model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        date.setText(model.getDate());
        week.setText(model.getWeek());
    }

}
