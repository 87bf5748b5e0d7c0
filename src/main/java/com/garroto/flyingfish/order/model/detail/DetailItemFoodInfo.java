/*
 * Renders one food line item into its view holder: the name, the quantity, a newline-joined
 * barcode list, and a behavior view that is shown only for cancelled items.
 */
package com.garroto.flyingfish.order.model.detail;

import android.app.Activity;
import android.view.View;

import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.mtop.response.OrderStatus;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFoodViewHolder;

import java.util.List;

public class DetailItemFoodInfo extends DetailBaseOrderInfo {

    private static final long serialVersionUID = 2996631816383686957L;
    private OrderModel.Sku model;

    public DetailItemFoodInfo(Activity activity, OrderModel.Sku model) {
        super(activity);
        this.id = 3;
        this.model = model;
    }

    @Override
    public void onRender(DetailItemFoodViewHolder itemFoodViewHolder) {
        // Nothing is drawn when the item or the holder is null, so a reused holder keeps its
        // earlier content.
        if (model != null && itemFoodViewHolder != null) {
            render(model, itemFoodViewHolder);
        }
    }

    private void render(OrderModel.Sku model, DetailItemFoodViewHolder itemFoodViewHolder) {
        itemFoodViewHolder.name.setText(model.getSkuName());
        itemFoodViewHolder.quantity.setText(model.getFoodSkuCount());

        final List<String> barcodes = model.getSku_barcodes();
        if (barcodes != null && !barcodes.isEmpty()) {
            final StringBuilder sbBarcode = new StringBuilder();
            // Joins the barcodes one per line, then removes the trailing newline, so ["A","B"]
            // shows as "A\nB". A list holding only an empty string ends up empty and hides the
            // view.
            for (String barcode : barcodes) {
                sbBarcode.append(barcode).append("\n");
            }

            final int lastFeedlineSymbolIndex = sbBarcode.lastIndexOf("\n");
            if (lastFeedlineSymbolIndex >= 0) {
                sbBarcode.deleteCharAt(lastFeedlineSymbolIndex);
            }

            if (sbBarcode.length() > 0) {
                itemFoodViewHolder.barcode.setText(sbBarcode);
                itemFoodViewHolder.barcode.setVisibility(View.VISIBLE);
            } else {
                itemFoodViewHolder.barcode.setVisibility(View.GONE);
            }
        } else {
            itemFoodViewHolder.barcode.setVisibility(View.GONE);
        }

        final OrderStatus status = OrderStatus.getOrderStatusByCode(model.getStatus());
        // Shown only for the two cancelled statuses; any other lookup result hides it.
        itemFoodViewHolder.behavior.setVisibility(status == OrderStatus.OrderCanale ||
                status == OrderStatus.ShipCanceled ? View.VISIBLE : View.GONE);
    }
}
