/*
 * Row holder for shop rows that shows a ShopInfo's name and address. Its views are looked up in
 * init rather than in the constructor. It narrows the base's no-op overloads: ShopInfo draws the
 * row, and TimeQuantum throws.
 */
package com.garroto.flyingfish.work.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.work.model.core.ShopInfo;
import com.garroto.flyingfish.work.model.core.TimeQuantum;

import java.util.Calendar;

public final class MyWorkShopInfoViewHolder extends BaseItemViewHolder {

    private static final long serialVersionUID = -7140603749843884529L;

    private TextView name;
    private TextView address;

    public MyWorkShopInfoViewHolder(LayoutInflater inflater, int viewType, View itemView, Calendar calendar) {
        super(inflater, viewType, itemView, calendar);
    }

    @Override
    public final void init(View itemView) {
        name = (TextView) itemView.findViewById(R.id.name);
        address = (TextView) itemView.findViewById(R.id.address);
    }

    public final TextView getName() {
        return name;
    }

    public final TextView getAddress() {
        return address;
    }

    @Override
    public final void onClick(View v) {
    }

    /**
     * Turns the base no-op into a failure, so a time-slot model bound to a shop row is caught.
     */
    @Override
    public final void onRender(TimeQuantum model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        throw new UnsupportedOperationException("not supported!!!");
    }

    @Override
    public final void onRender(ShopInfo model) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The color is set again on every bind, so recycled views always show the name in this
        // color.
        name.setTextColor(ContextCompat.getColor(name.getContext(), R.color.blue_0ab1f2));
        name.setText(model.getName());

        address.setText(model.getAddress());
    }

}
