/*
 * Warehouse header model that convert fills from the server Wdto. onRender shows the name and
 * address and wires the switch button to the shared listener. convert also copies code into each
 * WorkTimeModel as its warehouseCode.
 */
package com.garroto.flyingfish.rush_hour.model;

import android.content.Context;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.rush_hour.viewholder.WareHouseViewHolder;

public final class WareHouseModel extends BaseModel {

    private static final long serialVersionUID = -8596459080766045351L;

    private String name;
    private String address;
    private String code;
    private String businessType;

    public WareHouseModel(Context context, OnClickListener listener) {
        super(context, listener);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    public final void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    @Override
    public final void click(OnClickListener.Callback clickCb, OnClickListener.Callback confirmCb) {
        // Passing this selects the Callback overload that takes a WareHouseModel; confirmCb
        // travels along as that call's callback argument.
        clickCb.onClick(this, confirmCb);
    }

    @Override
    public final void onRender(WareHouseViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        holder.getName().setText(name);
        holder.getAddress().setText(address);

        // Set on every bind, which replaces any listener left on a recycled holder, so a tap
        // reports the model currently shown, with a null callback.
        holder.getWareHouseSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                if (getListener() != null) {
                    getListener().onClick(v, WareHouseModel.this, null);
                }
            }
        });
    }

    @Override
    public final int getType() {
        return 0;
    }
}
