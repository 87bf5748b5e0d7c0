/*
 * Holds the views of one fresh-item row in the order detail list. It has the same layout as the
 * food-item holder plus a service text view. The constructor looks up the overlay image and the
 * name, service, quantity, barcode and behavior text views once. render gives the holder to an
 * IDetailRender, which writes into the public text views; overlay stays private to this class.
 */
package com.garroto.flyingfish.order.viewholder.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.order.model.detail.IDetailRender;

public final class DetailItemFreshViewHolder extends DetailBaseViewHolder {

    private ImageView overlay;

    public TextView name;

    public TextView quantity;

    public TextView barcode;

    public TextView service;

    public TextView behavior;

    public DetailItemFreshViewHolder(View itemView, FFBaseActivity activity) {
        super(itemView, activity);

        // The lookups are done only against this row's itemView. A missing id leaves the field
        // null, and a mismatched view type throws a ClassCastException at construction rather than
        // later during render.
        this.overlay = (ImageView) itemView.findViewById(R.id.overlay);
        this.name = (TextView) itemView.findViewById(R.id.name);
        this.service = (TextView) itemView.findViewById(R.id.service);
        this.quantity = (TextView) itemView.findViewById(R.id.quantity);
        this.barcode = (TextView) itemView.findViewById(R.id.barcode);
        this.behavior = (TextView) itemView.findViewById(R.id.behavior);
    }

    @Override
    public final void render(IDetailRender render) {
        render.onRender(this);
    }

    private ImageView getOverlay() {
        return this.overlay;
    }

    private void setOverlay(ImageView overlay) {
        this.overlay = overlay;
    }

    private TextView getName() {
        return this.name;
    }

    private void setName(TextView name) {
        this.name = name;
    }

    private TextView getBarcode() {
        return this.barcode;
    }

    private void setBarcode(TextView barcode) {
        this.barcode = barcode;
    }

    private TextView getQuantity() {
        return this.quantity;
    }

    private void setQuantity(TextView quantity) {
        this.quantity = quantity;
    }

    private TextView getService() {
        return this.service;
    }

    private void setService(TextView service) {
        this.service = service;
    }

    private TextView getBehavior() {
        return this.behavior;
    }

    private void setBehavior(TextView behavior) {
        this.behavior = behavior;
    }

}
