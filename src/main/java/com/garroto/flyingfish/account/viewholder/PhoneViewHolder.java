/*
 * Holder for the phone row (view type 2). It caches the phone, key and value views from the
 * inflated layout for PhoneModel to fill.
 */
package com.garroto.flyingfish.account.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.model.IRenderer;

public class PhoneViewHolder extends BaseViewHolder {
    private static final long serialVersionUID = 6796795588495698682L;

    private View     phone;
    private TextView key;
    private TextView value;

    /**
     * findViewById runs once here, not on every bind. An id missing from the layout leaves its
     * getter returning null.
     */
    public PhoneViewHolder(View itemView) {
        super(itemView);

        phone = itemView.findViewById(R.id.phone);
        key = (TextView) itemView.findViewById(R.id.key);
        value = (TextView) itemView.findViewById(R.id.value);
    }

    public View getPhone() {
        return phone;
    }

    public TextView getKey() {
        return key;
    }

    public TextView getValue() {
        return value;
    }

    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }
}
