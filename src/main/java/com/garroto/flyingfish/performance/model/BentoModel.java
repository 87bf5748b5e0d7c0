/*
 * Data for one row shown with the Bento layout. The constructor stores a logo label, a background
 * resource id and five display strings, and onRender writes them into a BentoViewHolder's views.
 */
package com.garroto.flyingfish.performance.model;

import com.garroto.flyingfish.performance.viewholder.BentoViewHolder;

public final class BentoModel extends BaseModel {
  private static final long serialVersionUID = -6794608971410754579L;
  private int logoBackground;
  private String logoText;
  private String credit;
  private String orders;
  private String orderUnit;
  private String deliveries;
  private String deliveryUnit;

  public BentoModel(String logoText, int logoBackground, String credit, String orders, String orderUnit, String deliveries, String deliveryUnit) {
    this.logoText = logoText;
    this.logoBackground = logoBackground;
    this.credit = credit;
    this.orders = orders;
    this.orderUnit = orderUnit;
    this.deliveries = deliveries;
    this.deliveryUnit = deliveryUnit;
  }

  @Override
  public final void onRender(BentoViewHolder bentoViewHolder) {
    // The background comes from a drawable resource id, then the label text is set on that same
    // logo view.
    bentoViewHolder.getLogo().setBackgroundResource(logoBackground);
    bentoViewHolder.getLogo().setText(logoText);
    bentoViewHolder.getCredit().setText(credit);
    bentoViewHolder.getOrders().setText(orders);
    bentoViewHolder.getOrderUnit().setText(orderUnit);
    bentoViewHolder.getDeliveries().setText(deliveries);
    bentoViewHolder.getDeliveryUnit().setText(deliveryUnit);
  }

  @Override
  public final int getType() {
    // Id 0 selects BentoViewHolder in BaseViewHolder.getViewHolder, so a holder of that type calls
    // this class's onRender. The other overloads stay inherited no-ops.
    return 0;
  }
}
