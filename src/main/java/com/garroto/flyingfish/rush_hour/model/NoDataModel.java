/*
 * Placeholder row that convert adds for a day without slots or an empty day list. Type 3 has no
 * bind case in the adapter.
 */
package com.garroto.flyingfish.rush_hour.model;

import android.content.Context;

import com.garroto.flyingfish.rush_hour.viewholder.NoDataViewHolder;

public class NoDataModel extends BaseModel {

    private static final long serialVersionUID = 4606977238769946779L;

    public NoDataModel(Context context, OnClickListener listener) {
        super(context, listener);
    }

    @Override
    public void onRender(NoDataViewHolder holder) {

    }

    @Override
    public int getType() {
        return 3;
    }

}
