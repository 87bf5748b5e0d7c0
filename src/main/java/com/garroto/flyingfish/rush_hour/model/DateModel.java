/*
 * Date row model: onRender writes date and week, joined by four spaces, into the DateViewHolder
 * text, and type 1 routes it to that holder. A field never set prints as "null".
 */
package com.garroto.flyingfish.rush_hour.model;

import android.content.Context;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.rush_hour.viewholder.DateViewHolder;

public final class DateModel extends BaseModel {

    private static final long serialVersionUID = -5149650868639887969L;

    private String date;
    private String week;

    public DateModel(Context context, OnClickListener listener) {
        super(context, listener);
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setWeek(String week) {
        this.week = week;
    }

    @Override
    public final void onRender(DateViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getDate().setText(date + "    " + week);
    }

    @Override
    public final int getType() {
        return 1;
    }
}
