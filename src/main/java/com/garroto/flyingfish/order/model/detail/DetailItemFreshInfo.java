/*
 * Renders one fresh-goods line item and lets the courier refuse it. render fills the name, with a
 * hot tag icon when the item is flagged, plus the service, quantity and barcodes. It then sets up
 * the behavior button from the item status and the number of items in the order. Tapping the
 * button logs an event and packs the sub-order id, the refusal reasons and the SignRefused status
 * into PopupWindowData. It then starts PopupWindow for a result, so the hosting activity receives
 * the outcome under the MAIN_ORDER_DETAIL_SIGN_OR_FAIL_ORDER request code.
 */
package com.garroto.flyingfish.order.model.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.RequestCode;
import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.mtop.response.OrderStatus;
import com.garroto.flyingfish.order.PopupWindow;
import com.garroto.flyingfish.order.model.popup.PopupWindowData;
import com.garroto.flyingfish.order.viewholder.detail.DetailItemFreshViewHolder;
import com.garroto.flyingfish.statistics.UTStringUtil;

import java.util.List;

public class DetailItemFreshInfo extends DetailBaseOrderInfo {

    private static final long serialVersionUID = -7443345292585681868L;
    private OrderModel.Sku model;
    private Activity activity;
    /**
     * Number of items in the order; when it is 1 the refuse button is hidden.
     */
    private int count;
    /**
     * Button padding is computed once from dp: 12dp at the sides and 3dp at top and bottom, which
     * is 24px and 6px at density 2.
     */
    private final Rect padding;

    public DetailItemFreshInfo(Activity activity, OrderModel.Sku model, int count) {
        super(activity);
        this.id = 2;
        this.activity = activity;
        this.model = model;
        this.count = count;
        final int hor = dp2px(12.f);
        final int ver = dp2px(3.f);
        padding = new Rect(hor, ver, hor, ver);
    }

    @Override
    public void onRender(DetailItemFreshViewHolder itemFreshViewHolder) {
        if (model != null && itemFreshViewHolder != null) {
            render(model, itemFreshViewHolder);
        }
    }

    private void render(final OrderModel.Sku model, DetailItemFreshViewHolder itemFreshViewHolder) {
        final SpannableStringBuilder sb = new SpannableStringBuilder(model.getSkuName());

        // Appends a space and a single hot-tag span after the name; createTags resolves the hot
        // key through the shared tag table.
        if (model.isHotSku()) {
            sb.append(" ").append(addTags(activity, createTags(new String[]{HOT})));
        }

        itemFreshViewHolder.name.setText(sb);
        itemFreshViewHolder.service.setText(model.getFreshService());
        itemFreshViewHolder.quantity.setText(model.getFreshSkuCountDescribe());

        final List<String> barcodes = model.getSku_barcodes();
        if (barcodes != null && !barcodes.isEmpty()) {
            final StringBuilder sbBarcode = new StringBuilder();
            for (String barcode : barcodes) {
                // Same joining as the food row: one barcode per line, with the trailing newline
                // removed.
                sbBarcode.append(barcode).append("\n");
            }

            final int lastFeedlineSymbolIndex = sbBarcode.lastIndexOf("\n");
            if (lastFeedlineSymbolIndex >= 0) {
                sbBarcode.deleteCharAt(lastFeedlineSymbolIndex);
            }

            if (sbBarcode.length() > 0) {
                itemFreshViewHolder.barcode.setText(sbBarcode);
                itemFreshViewHolder.barcode.setVisibility(View.VISIBLE);
            } else {
                itemFreshViewHolder.barcode.setVisibility(View.GONE);
            }
        } else {
            itemFreshViewHolder.barcode.setVisibility(View.GONE);
        }

        final OrderStatus status = OrderStatus.getOrderStatusByCode(model.getStatus());
        // Refused items show a flat, disabled label with its padding cleared, so it reads as text
        // rather than as a button.
        if (OrderStatus.Refused == status) {
            itemFreshViewHolder.behavior.setText("已拒收");
            itemFreshViewHolder.behavior.setPadding(0, 0, 0, 0);
            itemFreshViewHolder.behavior.setEnabled(false);
        } else if (OrderStatus.OrderCanale == status || OrderStatus.ShipCanceled == status) {
            itemFreshViewHolder.behavior.setText("顾客取消");
            itemFreshViewHolder.behavior.setPadding(0, 0, 0, 0);
            itemFreshViewHolder.name.setTextColor(ContextCompat.getColor(activity, R.color.gray_999999));
            itemFreshViewHolder.quantity.setText(model.getGrayFreshCountDescribe());
            itemFreshViewHolder.behavior.setEnabled(false);
        } else {
            // With only one item the button is hidden; otherwise it becomes an enabled, padded
            // refuse button.
            if (1 == count) {
                itemFreshViewHolder.behavior.setVisibility(View.GONE);
            } else {
                itemFreshViewHolder.behavior.setText("拒收");
                itemFreshViewHolder.behavior.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                itemFreshViewHolder.behavior.setEnabled(true);
            }
        }
        // The listener is attached for every status; the enabled flag set above decides whether
        // taps reach it.
        itemFreshViewHolder.behavior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTStringUtil.controlEvent("Page_TaskDetail", "suborder_reject_btn");
                final PopupWindowData data = new PopupWindowData();
                data.setTarget(PopupWindowData.Target.REFUSH_SUB_ORDER);
                data.setContent(activity.getResources().getStringArray(R.array.main_order_detail_refuse_reason));
                data.setOrderStatus(OrderStatus.SignRefused);
                data.setSubOrderID(model.getSub_order_id());
                popupWindow(data);
            }
        });
    }

    /**
     * Starting for a result ties the popup's answer to the request code. The transition override
     * follows the start call so that it applies to this launch.
     */
    private void popupWindow(PopupWindowData data) {
        // startActivityForResult
        final Intent intent = new Intent(activity, PopupWindow.class);
        final RequestCode requestCode = RequestCode.MAIN_ORDER_DETAIL_SIGN_OR_FAIL_ORDER;
        intent.putExtra("pop_up_window_data", data);
        activity.startActivityForResult(intent, requestCode.getVal());
        // overridePendingTransition
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
