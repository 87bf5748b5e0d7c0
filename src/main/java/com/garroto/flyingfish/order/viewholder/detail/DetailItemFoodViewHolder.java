/*
 * Holds the views of one food-item row in the order detail list. The constructor looks up the
 * overlay image and the name, quantity, barcode and behavior text views once, when the holder is
 * created. render then hands the holder to an IDetailRender, which fills those views. The text
 * views are public so that render object can write to them directly, while overlay is private.
 */
package com.garroto.flyingfish.order.viewholder.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.order.model.detail.IDetailRender;

public final class DetailItemFoodViewHolder extends DetailBaseViewHolder {

    private ImageView overlay;

    public TextView name;

    public TextView quantity;

    public TextView barcode;

    public TextView behavior;

    public DetailItemFoodViewHolder(View itemView, FFBaseActivity activity) {
        super(itemView, activity);

        // Each lookup searches only inside itemView. An id missing from the inflated layout leaves
        // its field null, and a view of another type fails the cast with a ClassCastException
        // while the holder is built.
        this.overlay = (ImageView) itemView.findViewById(R.id.overlay);
        this.name = (TextView) itemView.findViewById(R.id.name);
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

    private TextView getBehavior() {
        return this.behavior;
    }

    private void setBehavior(TextView behavior) {
        this.behavior = behavior;
    }

}
