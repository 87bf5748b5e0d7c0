/*
 * Binds a date header row: the bound DateWeekModel's date goes in one TextView and its week label
 * in another.
 */
package com.garroto.flyingfish.time.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.time.listener.OnCheckAllListener;
import com.garroto.flyingfish.time.model.BaseTimeModel;
import com.garroto.flyingfish.time.model.DateWeekModel;

public final class GetWorkTimeTitleViewHolder extends GetWorkTimeViewHolder {
    public DateWeekModel mModel;
    public TextView date, week;
    private Context mContext;

    public GetWorkTimeTitleViewHolder(View itemView, Context context) {
        super(itemView);
        date = (TextView) itemView.findViewById(R.id.item_get_work_time_time_date);
        week = (TextView) itemView.findViewById(R.id.item_get_work_time_time_week);
        mContext = context;
    }

    @Override
    public final void setDataView(BaseTimeModel model,
                                  OnCheckAllListener listener) {
        mModel = (DateWeekModel) model;
        // String concatenation turns the date into text, so a numeric value such as 5 shows as "5"
        // and does not act as a resource id.
        date.setText(mModel.getDate() + "");
        week.setText(mModel.getWeek());
    }
}
