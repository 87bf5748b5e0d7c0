/*
 * Row holder for the phone-number step. It caches a caption, the number input, a clear icon and a
 * send text view, and passes itself to a change-screen IRenderer that fills and wires them.
 */
package com.garroto.flyingfish.personal.viewholder.change;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.model.change.IRenderer;

public class PhoneNumberViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = -6576756790007168727L;

    /**
     * These stay null until the constructor below runs its lookups, so the getters are only
     * meaningful after construction.
     */
    private TextView caption;
    private EditText phoneNumber;
    private ImageView phoneNumberClear;
    private TextView send;

    public TextView getCaption() {
        return caption;
    }

    public EditText getPhoneNumber() {
        return phoneNumber;
    }

    public ImageView getPhoneNumberClear() {
        return phoneNumberClear;
    }

    public TextView getSend() {
        return send;
    }

    /**
     * Each lookup runs once. Any missing id leaves its field null.
     */
    public PhoneNumberViewHolder(View itemView) {
        super(itemView);

        this.caption = (TextView) itemView.findViewById(R.id.caption);
        this.phoneNumber = (EditText) itemView.findViewById(R.id.phone_number);
        this.phoneNumberClear = (ImageView) itemView.findViewById(R.id.phone_number_clear);
        this.send = (TextView) itemView.findViewById(R.id.send);
    }

    /**
     * Passing this selects the renderer's overload for PhoneNumberViewHolder.
     */
    @Override
    public void render(IRenderer renderer) {
        renderer.onRender(this);
    }

}
