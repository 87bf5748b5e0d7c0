/*
 * Row showing a caption and an account text. Both views are looked up once in the constructor and
 * exposed through getters for an IRenderer to fill. render hands this holder to the renderer's
 * onRender overload for this type, while fetch and update keep the base no-ops.
 */
package com.garroto.flyingfish.wallet.withdraw.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.withdraw.model.IRenderer;

public class CashWithDrawAccountViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 2112274999410581573L;
    private TextView caption;
    private TextView account;

    public CashWithDrawAccountViewHolder(View itemView) {
        super(itemView);
        caption = (TextView) itemView.findViewById(R.id.caption);
        account = (TextView) itemView.findViewById(R.id.account);
    }

    public TextView getCaption() {
        return caption;
    }


    public TextView getAccount() {
        return account;
    }


    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
