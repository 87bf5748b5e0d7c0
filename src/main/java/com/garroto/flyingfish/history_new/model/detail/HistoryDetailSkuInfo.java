/*
 * Renders one sku of an order into a sku row view holder, with id 1. It sets the service and name
 * text. It picks the count text and the operator label from the shared CommonModel's order type
 * and the sku's own status. It then lists the sku's barcodes, one per line.
 */
package com.garroto.flyingfish.history_new.model.detail;

import android.app.Activity;
import android.view.View;

import com.garroto.flyingfish.history_new.viewholder.detail.HistoryDetailSkuViewHolder;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.mtop.response.OrderStatus;

import java.util.List;

public class HistoryDetailSkuInfo extends HistoryDetailBaseOrderInfo {
    private static final long serialVersionUID = -306411522828741726L;
    /**
     * A null sku makes onRender do nothing.
     */
    private OrderModel.Sku model;

    public HistoryDetailSkuInfo(Activity activity, OrderModel.Sku model, CommonModel commonModel) {
        super(activity, commonModel);
        this.id = 1;
        this.model = model;
    }

    @Override
    public void onRender(HistoryDetailSkuViewHolder viewHolder) {
        if (model != null && viewHolder != null) {
            render(model, viewHolder);
        }
    }

    private void render(OrderModel.Sku sku, HistoryDetailSkuViewHolder viewHolder) {
        viewHolder.service.setText(sku.getFreshService());
        viewHolder.name.setText(sku.getSkuName());
        CommonModel commonModel = getmCommonModel();
        // FOOD shows the food count and hides the operator. FRESH shows a count description and a
        // status label. UNKNOWN sets neither, so count and operator keep whatever they held
        // before.
        if (CommonModel.OrderType.FOOD == commonModel.getOrderType()) {
            viewHolder.count.setText(sku.getFoodSkuCount());
            viewHolder.operator.setVisibility(View.GONE);
        } else if (CommonModel.OrderType.FRESH == commonModel.getOrderType()) {
            viewHolder.count.setText(sku.getFreshSkuCountDescribe());
            viewHolder.operator.setVisibility(View.VISIBLE);
            // The sku status code sets the label. Refused shows 拒收, or 妥投 when the order's re-sign
            // flag is set. Either cancel status shows 取消, and everything else shows 妥投.
            OrderStatus orderStatus = OrderStatus.getOrderStatusByCode(sku.getStatus());
            if (OrderStatus.Refused == orderStatus) {
                if (!commonModel.isResignOK()) {
                    viewHolder.operator.setText("拒收");
                } else {
                    viewHolder.operator.setText("妥投");
                }
            } else if (OrderStatus.OrderCanale == orderStatus || OrderStatus.ShipCanceled == orderStatus) {
                viewHolder.operator.setText("取消");
            } else {
                viewHolder.operator.setText("妥投");
            }
        }

        List<String> barcodes = sku.getSku_barcodes();
        if (barcodes != null && !barcodes.isEmpty()) {
            StringBuilder sbBarcode = new StringBuilder();
            for (String barcode : barcodes) {
                sbBarcode.append(barcode).append("\n");
            }

            // Drops the trailing separator, so ["A","B"] becomes "A\nB".
            int lastFeedlineSymbolIndex = sbBarcode.lastIndexOf("\n");
            if (lastFeedlineSymbolIndex >= 0) {
                sbBarcode.deleteCharAt(lastFeedlineSymbolIndex);
            }

            // A list of only empty strings, such as [""], ends up empty here, so the view is
            // hidden rather than shown blank.
            if (sbBarcode.length() > 0) {
                viewHolder.barcode.setText(sbBarcode);
                viewHolder.barcode.setVisibility(View.VISIBLE);
            } else {
                viewHolder.barcode.setVisibility(View.GONE);
            }
        } else {
            viewHolder.barcode.setVisibility(View.GONE);
        }
    }
}
