/*
 * Header row model of view type 0, putting a heading and a sub-line into the logo holder's two
 * text views.
 */
package com.garroto.flyingfish.wallet.cashsuccess.model;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.wallet.cashsuccess.viewholder.CashSuccessLogoViewHolder;

public final class CashSuccessLogoModel extends BaseModel {

  private static final long serialVersionUID = 235279085998938920L;

  /**
   * Must equal the case in BaseViewHolder.getViewHolder that builds CashSuccessLogoViewHolder.
   */
  @Override
  public int getType() {
    return 0;
  }

  private String top;

  private String down;

  public CashSuccessLogoModel(String top, String down) {
    this.top = top;
    this.down = down;
  }

  @Override
  public void onRender(CashSuccessLogoViewHolder holder) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    holder.getTop().setText(top);
    holder.getDown().setText(down);
  }
}
