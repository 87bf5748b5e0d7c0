/*
 * Row holding the bind button. A click reads the phone number and check code that the other rows
 * wrote into the shared CommonModel and validates both. It then shows the extra view and asks the
 * listener to bind, passing this model as the callback. Each of the three callback outcomes hides
 * the extra view again.
 */
package com.garroto.flyingfish.personal.model.change;

import android.content.Context;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.change.BindingViewHolder;

public final class BindingModel extends BaseModel implements BaseModel.OnPhoneActionListener.ICallback {
    private static final long serialVersionUID = -510752746506136021L;

    private String bindingText;
    /**
     * Kept from the last render so the callbacks, which arrive after the click, can reach the
     * view. It stays null until the first render, which each callback checks.
     */
    private BindingViewHolder holder;

    public BindingModel(final String bindingText, final Context context, final CommonModel common, final OnPhoneActionListener listener) {
        super(context, common, listener);

        this.bindingText = bindingText;
    }

    @Override
    public int getType() {
        // Type 2 must match the binding holder type in BaseViewHolder.getViewHolder.
        return 2;
    }

    @Override
    public void onRender(final BindingViewHolder bindingViewHolder) {
        holder = bindingViewHolder;

        bindingViewHolder.getBindingText().setText(bindingText);
        bindingViewHolder.getBinding().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneNumber = getCommon().getPhoneNumber();
                final String checkCode = getCommon().getCheckCode();
                // Evaluation stops at the first failure, so a bad phone number shows only its own
                // hint and the check code is not validated.
                if (!checkPhoneNumber(phoneNumber) || !checkCheckCode(checkCode)) {
                    return;
                }
                // Shown before the listener call, so it remains visible until a callback hides it.
                bindingViewHolder.getBindingExtra().setVisibility(View.VISIBLE);
                if (getListener() != null) {
                    getListener().onBinding(BindingModel.this, phoneNumber, checkCode);
                }
            }
        });
    }

    /**
     * All three outcomes do the same thing: hide the extra view if a holder has been rendered.
     */
    @Override
    public void onSuccess() {
        if (holder != null) {
            holder.getBindingExtra().setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        if (holder != null) {
            holder.getBindingExtra().setVisibility(View.GONE);
        }
    }

    @Override
    public void onSystemError() {
        if (holder != null) {
            holder.getBindingExtra().setVisibility(View.GONE);
        }
    }
}
