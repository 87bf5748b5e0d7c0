/*
 * Base holder for the work-time list rows; each subclass looks up its own views and binds one
 * BaseTimeModel subtype in setDataView.
 */
package com.garroto.flyingfish.time.view;

import android.content.Context;
import android.view.View;

import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.time.listener.OnCheckAllListener;
import com.garroto.flyingfish.time.model.BaseTimeModel;

public abstract class GetWorkTimeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so newInstance can build another holder on the same item view.
     */
    View mItemView;

    public GetWorkTimeViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public abstract void setDataView(BaseTimeModel mModel, OnCheckAllListener listener);

    // type 2 is the title row, everything else a content row
    private GetWorkTimeViewHolder newInstance(Context context, int type) {
        // Any type other than 2 gives a content holder, including types meant for other rows.
        return type == 2
                ? new GetWorkTimeTitleViewHolder(mItemView, context)
                : new GetWorkTimeContentViewHolder(mItemView, context);
    }
}
