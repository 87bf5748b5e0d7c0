/*
 * Data for one row shown with the Fresh layout. The constructor stores a logo label, a background
 * resource id and five display strings, and onRender writes them into a FreshViewHolder's views.
 */
package com.garroto.flyingfish.performance.model;

import com.garroto.flyingfish.performance.viewholder.FreshViewHolder;

public final class FreshModel extends BaseModel {
  private static final long serialVersionUID = -426052370255765386L;
  private int logoBackground;
  private String logoText;
  private String credit;
  private String orders;
  private String orderUnit;
  private String deliveries;
  private String deliveryUnit;

  public FreshModel(String logoText, int logoBackground, String credit, String orders, String orderUnit, String deliveries, String deliveryUnit) {
    this.logoText = logoText;
    this.logoBackground = logoBackground;
    this.credit = credit;
    this.orders = orders;
    this.orderUnit = orderUnit;
    this.deliveries = deliveries;
    this.deliveryUnit = deliveryUnit;
  }

  @Override
  public final void onRender(FreshViewHolder freshViewHolder) {
    // The background comes from a drawable resource id, then the label text is set on that same
    // logo view.
    freshViewHolder.getLogo().setBackgroundResource(logoBackground);
    freshViewHolder.getLogo().setText(logoText);
    freshViewHolder.getCredit().setText(credit);
    freshViewHolder.getOrders().setText(orders);
    freshViewHolder.getOrderUnit().setText(orderUnit);
    freshViewHolder.getDeliveries().setText(deliveries);
    freshViewHolder.getDeliveryUnit().setText(deliveryUnit);
  }

  @Override
  public final int getType() {
    // Id 1 selects FreshViewHolder in BaseViewHolder.getViewHolder, so a holder of that type calls
    // this class's onRender. The other overloads stay inherited no-ops.
    return 1;
  }
}
