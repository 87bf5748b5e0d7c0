/*
 * Header holder that looks up its name, address and switch views once at construction and exposes
 * them through getters, so an IRenderer can fill them when render passes the holder to it.
 */
package com.garroto.flyingfish.rush_hour.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.rush_hour.model.IRenderer;

public class WareHouseViewHolder extends BaseHeaderViewHolder {

    private static final long serialVersionUID = -4323597841092506382L;

    private TextView name;
    private TextView address;
    private View wareHouseSwitch;

    public WareHouseViewHolder(View itemView) {
        super(itemView);

        // The casts throw ClassCastException if these ids resolve to other view types in the
        // inflated layout.
        name = (TextView) itemView.findViewById(R.id.name);
        address = (TextView) itemView.findViewById(R.id.address);
        wareHouseSwitch = itemView.findViewById(R.id.ware_house_switch);
    }

    public TextView getName() {
        return name;
    }

    public TextView getAddress() {
        return address;
    }

    public View getWareHouseSwitch() {
        return wareHouseSwitch;
    }

    @Override
    public void render(final IRenderer renderer) {
        renderer.onRender(this);
    }
}
