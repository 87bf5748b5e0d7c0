/*
 * Renders the order-number row, id 0, as a fixed label followed by the number.
 */
package com.garroto.flyingfish.order.model.detail;

import android.app.Activity;
import android.text.TextUtils;

import com.garroto.flyingfish.order.viewholder.detail.DetailOrderNoViewHolder;

public class DetailOrderNoInfo extends DetailBaseOrderInfo {

    private String orderNo;
    private static final long serialVersionUID = -2897664248669905674L;

    public DetailOrderNoInfo(Activity activity, String orderNo) {
        super(activity);
        this.id = 0;
        this.orderNo = orderNo;
    }

    @Override
    public void onRender(DetailOrderNoViewHolder detailOrderNoViewHolder) {
        // Renders nothing for a null or empty number or a null holder, so the holder's previous
        // text stays in place.
        if (!TextUtils.isEmpty(orderNo) && detailOrderNoViewHolder != null) {
            render(orderNo, detailOrderNoViewHolder);
        }
    }

    private void render(String orderNo, DetailOrderNoViewHolder detailOrderNoViewHolder) {
        detailOrderNoViewHolder.key.setText("订单编号: ");
        detailOrderNoViewHolder.value.setText(orderNo);
    }
}
