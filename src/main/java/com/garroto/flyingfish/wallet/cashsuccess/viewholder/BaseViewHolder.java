/*
 * Base for the withdrawal-success holders, with a factory that maps a view type to a holder class
 * and layout. Each subclass finds its views once in its constructor and implements render by
 * calling back the item.
 */
package com.garroto.flyingfish.wallet.cashsuccess.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements IRenderable, Serializable {

  private static final long serialVersionUID = 1211487385973790289L;

  /**
   * Type 0 inflates the logo layout and type 1 the key/value item layout, both unattached to the
   * parent as RecyclerView needs; any other type leaves the result null.
   */
  public static BaseViewHolder getViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
    BaseViewHolder viewHolder = null;

    switch (viewType) {
      case 0:
        viewHolder = new CashSuccessLogoViewHolder(
                inflater.inflate(R.layout.layout_cash_success_logo,
                                 viewGroup,
                                 false)
        );
        break;
      case 1:
        viewHolder = new CashSuccessSpecificViewHolder(
                inflater.inflate(R.layout.layout_cash_success_specific_item,
                                 viewGroup,
                                 false)
        );
        break;
    }

    return viewHolder;
  }

  public BaseViewHolder(View itemView) {
    super(itemView);
  }
}
