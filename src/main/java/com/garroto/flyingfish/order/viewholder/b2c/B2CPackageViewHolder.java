/*
 * Package row holder: it finds the package_info TextView once, when built, and exposes it so an
 * IB2CRenderer called through render can fill it.
 */
package com.garroto.flyingfish.order.viewholder.b2c;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.order.model.b2c.IB2CRenderer;

public class B2CPackageViewHolder extends B2CBaseViewHolder {
    private static final long serialVersionUID = -5066459539250167619L;

    private TextView packageInfo;

    public B2CPackageViewHolder(final View itemView) {
        super(itemView);
        packageInfo = (TextView)itemView.findViewById(R.id.package_info);
    }

    public TextView getPackageInfo() {
        return packageInfo;
    }


    @Override
    public void render(final IB2CRenderer b2CRenderer) {
        // A null renderer throws NullPointerException; the holder never writes the text itself.
        b2CRenderer.onRender(this);
    }
}
