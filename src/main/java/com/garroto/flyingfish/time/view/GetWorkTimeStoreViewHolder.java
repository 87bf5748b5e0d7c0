/*
 * Binds the store header row of the work-time list. It shows the bound WdtoModel's name and
 * address, and reports a tap on the switch view to the listener passed to setDataView, as the
 * store code turned into a string.
 */
package com.garroto.flyingfish.time.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.time.listener.OnCheckAllListener;
import com.garroto.flyingfish.time.model.BaseTimeModel;
import com.garroto.flyingfish.time.model.WdtoModel;

public final class GetWorkTimeStoreViewHolder extends GetWorkTimeViewHolder {
    public WdtoModel mModel;
    public View storeSwitch;
    public TextView storeName, storeAddress;
    private Context mContext;

    public GetWorkTimeStoreViewHolder(View itemView, Context context) {
        super(itemView);
        storeName = (TextView) itemView.findViewById(R.id.item_get_work_time_store_name);
        storeAddress = (TextView) itemView.findViewById(R.id.item_get_work_time_store_address);
        storeSwitch = itemView.findViewById(R.id.item_get_work_time_store_switch);
        mContext = context;
    }

    @Override
    public final void setDataView(BaseTimeModel model,
                                  OnCheckAllListener listener) {
        mModel = (WdtoModel) model;
        storeName.setText(mModel.getName());
        storeAddress.setText(mModel.getAddress());
        // A new click listener replaces the old one on each bind, so the listener it captures is
        // the one from the latest bind.
        storeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // Reads the mModel field when clicked, so it reports the model bound at that
                    // time; a numeric code 12 becomes "12"; a null listener makes the tap do
                    // nothing.
                    listener.onSwitchListener(mModel.getCode() + "");
                }
            }
        });
    }
}
