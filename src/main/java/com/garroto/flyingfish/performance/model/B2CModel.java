/*
 * Data for one row shown with the B2C layout. The constructor stores a logo label, a background
 * resource id and five display strings, and onRender copies them into a B2CViewHolder's views.
 */
package com.garroto.flyingfish.performance.model;

import com.garroto.flyingfish.performance.viewholder.B2CViewHolder;

public final class B2CModel extends BaseModel {
  private static final long serialVersionUID = -6051866037451746087L;
  private int logoBackground;
  private String logoText;
  private String credit;
  private String orders;
  private String orderUnit;
  private String deliveries;
  private String deliveryUnit;

  public B2CModel(String logoText, int logoBackground, String credit, String orders, String orderUnit, String deliveries, String deliveryUnit) {
    this.logoText = logoText;
    this.logoBackground = logoBackground;
    this.credit = credit;
    this.orders = orders;
    this.orderUnit = orderUnit;
    this.deliveries = deliveries;
    this.deliveryUnit = deliveryUnit;
  }

  @Override
  public final int getType() {
    // Type id 2 makes BaseViewHolder.getViewHolder build a B2CViewHolder, whose render call lands
    // on the onRender below. The other onRender overloads stay the inherited no-ops.
    return 2;
  }

  @Override
  public final void onRender(B2CViewHolder b2CViewHolder) {
    // logoBackground is passed to setBackgroundResource, so it must be a drawable resource id.
    b2CViewHolder.getLogo().setBackgroundResource(logoBackground);
    b2CViewHolder.getLogo().setText(logoText);
    b2CViewHolder.getCredit().setText(credit);
    b2CViewHolder.getOrders().setText(orders);
    b2CViewHolder.getOrderUnit().setText(orderUnit);
    b2CViewHolder.getDeliveries().setText(deliveries);
    b2CViewHolder.getDeliveryUnit().setText(deliveryUnit);
  }
}
