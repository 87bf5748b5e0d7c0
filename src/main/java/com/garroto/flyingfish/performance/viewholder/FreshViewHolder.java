/*
 * Holds the views of an inflated Fresh row. The constructor looks up six TextViews by id once, the
 * getters expose them to the model, and render passes this holder to the model's onRender.
 */
package com.garroto.flyingfish.performance.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.performance.model.IRenderer;

public class FreshViewHolder extends BaseViewHolder {
  private static final long serialVersionUID = -8756356725838700651L;
  private TextView logo;
  private TextView credit;
  private TextView orders;
  private TextView orderUnit;
  private TextView deliveries;
  private TextView deliveryUnit;

  public FreshViewHolder(View itemView) {
    super(itemView);
    // The layout must contain TextViews with these ids. A missing id leaves the field null, and
    // the model's setText call on it would then throw.
    logo = (TextView) itemView.findViewById(R.id.logo);
    credit = (TextView) itemView.findViewById(R.id.credit);
    orders = (TextView) itemView.findViewById(R.id.orders);
    orderUnit = (TextView) itemView.findViewById(R.id.order_unit);
    deliveries = (TextView) itemView.findViewById(R.id.deliveries);
    deliveryUnit = (TextView) itemView.findViewById(R.id.delivery_unit);
  }

  public TextView getLogo() {
    return logo;
  }

  public TextView getCredit() {
    return credit;
  }

  public TextView getOrders() {
    return orders;
  }

  public TextView getOrderUnit() {
    return orderUnit;
  }

  public TextView getDeliveries() {
    return deliveries;
  }

  public TextView getDeliveryUnit() {
    return deliveryUnit;
  }

  @Override
  public void render(IRenderer model) {
    // Because this is typed FreshViewHolder, Java picks the onRender(FreshViewHolder) overload at
    // compile time, so only a model overriding that overload fills the views.
    model.onRender(this);
  }
}
