/*
 * Key/value row model of view type 1, writing a label and its value into the two text views of
 * CashSuccessSpecificViewHolder.
 */
package com.garroto.flyingfish.wallet.cashsuccess.model;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.wallet.cashsuccess.viewholder.CashSuccessSpecificViewHolder;

public final class CashSuccessSpecificModel extends BaseModel {

  private static final long serialVersionUID = -7966983992825588721L;

  /**
   * Selects the layout_cash_success_specific_item holder in BaseViewHolder.getViewHolder; changing
   * it breaks that pairing.
   */
  @Override
  public int getType() {
    return 1;
  }

  private String key;

  private String value;

  private Object[] params;

  public CashSuccessSpecificModel(String key, String value, Object... params) {
    this.key = key;
    this.value = value;
    this.params = params;
  }

  @Override
  public void onRender(CashSuccessSpecificViewHolder holder) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    holder.getKey().setText(key);
    holder.getValue().setText(value);
  }
}
