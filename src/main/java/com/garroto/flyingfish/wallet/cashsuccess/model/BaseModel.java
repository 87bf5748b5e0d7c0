/*
 * Base for the withdrawal-success row models. convert turns a CashSuccessInfo into the row list,
 * and the empty onRender pair lets each subclass override only the overload for the holder it
 * draws into.
 */
package com.garroto.flyingfish.wallet.cashsuccess.model;

import android.content.Context;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.mtop.model.cashsuccess.CashSuccessInfo;
import com.garroto.flyingfish.wallet.cashsuccess.viewholder.CashSuccessLogoViewHolder;
import com.garroto.flyingfish.wallet.cashsuccess.viewholder.CashSuccessSpecificViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements IRenderer, Serializable {

  private static final long serialVersionUID = 7757331789182620090L;

  /**
   * Builds six rows in display order: one logo row (type 0) with a fixed heading and the prompt,
   * then five key/value rows (type 1) for serial number, type, amount, account and time. data must
   * be non-null, and the amount goes through the cash_success_withdraw_amount string as its format
   * argument.
   */
  public static IRenderer[] convert(Context context, CashSuccessInfo data) {
    List<IRenderer> renderers = new ArrayList<>();
    renderers.add(new CashSuccessLogoModel("提交成功", data.getPrompt()));
    renderers.add(new CashSuccessSpecificModel("流水号: ", data.getCapitalNo()));
    renderers.add(new CashSuccessSpecificModel("类型: ", data.getTypeName()));
    renderers.add(new CashSuccessSpecificModel("收支: ",
                                               context.getString(R.string.cash_success_withdraw_amount, data.getAmount())));
    renderers.add(new CashSuccessSpecificModel("转入账户: ", data.getAlipayAccount()));
    renderers.add(new CashSuccessSpecificModel("提现时间: ", data.getDateTime()));
    return renderers.toArray(new IRenderer[0]);
  }

  @Override
  public void onRender(CashSuccessLogoViewHolder cashSuccessLogoViewHolder) {

  }

  @Override
  public void onRender(CashSuccessSpecificViewHolder cashSuccessSpecificViewHolder) {

  }
}
