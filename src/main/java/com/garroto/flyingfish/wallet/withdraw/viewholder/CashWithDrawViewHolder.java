/*
 * Row for entering the amount, with a caption, an editable amount field, a clear icon, a hint and
 * a text for the full amount, and a withdraw hint. All six views are found once in the constructor
 * and exposed through getters so an IRenderer can fill and wire them. render passes this holder to
 * the renderer's onRender overload for this type. fetch and update keep the base class no-ops, so
 * calling them on this row has no effect.
 */
package com.garroto.flyingfish.wallet.withdraw.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.withdraw.model.IRenderer;

public class CashWithDrawViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 6989363368726596390L;

    private TextView caption;

    private EditText amount;

    private ImageView clear;

    private TextView amountAllHint;

    private TextView amountAll;

    private TextView withdrawHint;

    public CashWithDrawViewHolder(View itemView) {
        super(itemView);
        caption = (TextView) itemView.findViewById(R.id.caption);
        amount = (EditText) itemView.findViewById(R.id.amount);
        clear = (ImageView) itemView.findViewById(R.id.clear);
        amountAllHint = (TextView) itemView.findViewById(R.id.amount_all_hint);
        amountAll = (TextView) itemView.findViewById(R.id.amount_all);
        withdrawHint = (TextView) itemView.findViewById(R.id.withdraw_hint);
    }

    public TextView getCaption() {
        return caption;
    }

    public EditText getAmount() {
        return amount;
    }

    public ImageView getClear() {
        return clear;
    }

    public TextView getAmountAllHint() {
        return amountAllHint;
    }

    public TextView getAmountAll() {
        return amountAll;
    }

    public TextView getWithdrawHint() {
        return withdrawHint;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
