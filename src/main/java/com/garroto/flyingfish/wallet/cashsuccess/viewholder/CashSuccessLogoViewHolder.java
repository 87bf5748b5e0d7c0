/*
 * Holder for the header row: it looks up the top and down text views once at construction, and
 * render hands itself to the item so the item's logo overload sets their text.
 */
package com.garroto.flyingfish.wallet.cashsuccess.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.cashsuccess.model.IRenderer;

public class CashSuccessLogoViewHolder extends BaseViewHolder {

  private static final long serialVersionUID = -7787620334608988418L;

  private TextView top;

  private TextView down;

  public CashSuccessLogoViewHolder(View itemView) {
    super(itemView);
    top = (TextView) itemView.findViewById(R.id.top);
    down = (TextView) itemView.findViewById(R.id.down);
  }

  public TextView getTop() {
    return top;
  }

  public TextView getDown() {
    return down;
  }

  @Override
  public void render(IRenderer renderer) {
    // The static type of this selects the logo overload at compile time.
    renderer.onRender(this);
  }
}
