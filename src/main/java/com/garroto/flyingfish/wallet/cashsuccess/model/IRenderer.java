/*
 * Row-model contract: getType chooses the holder kind, and the holder calls back the onRender
 * overload for its own class.
 */
package com.garroto.flyingfish.wallet.cashsuccess.model;

import com.garroto.flyingfish.wallet.cashsuccess.viewholder.CashSuccessLogoViewHolder;
import com.garroto.flyingfish.wallet.cashsuccess.viewholder.CashSuccessSpecificViewHolder;

public interface IRenderer {

  int getType();

  void onRender(CashSuccessLogoViewHolder cashSuccessLogoViewHolder);

  void onRender(CashSuccessSpecificViewHolder cashSuccessSpecificViewHolder);
}
