/*
 * Shared base for the change-phone-number rows. It holds a Context, a CommonModel that all rows
 * share as form state, and an OnPhoneActionListener. It gives empty defaults for every IRenderer
 * hook, so a subclass overrides only the onRender overload for its own holder. It also validates
 * the phone number and check code, showing an error hint through Utils.showMsg when a check fails.
 * OnPhoneActionListener is the outward call for sending a code and for binding, and its ICallback
 * carries the result back to the row.
 */
package com.garroto.flyingfish.personal.model.change;

import android.content.Context;
import android.text.TextUtils;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.personal.viewholder.change.BindingViewHolder;
import com.garroto.flyingfish.personal.viewholder.change.CheckCodeViewHolder;
import com.garroto.flyingfish.personal.viewholder.change.PhoneNumberViewHolder;
import com.garroto.flyingfish.utils.Utils;

import java.io.Serializable;

public abstract class BaseModel implements IRenderer, Serializable {
    private static final long serialVersionUID = -5866119751017315303L;

    private Context context;
    private CommonModel common;
    private OnPhoneActionListener listener;

    public BaseModel(final Context context, final CommonModel common, final OnPhoneActionListener listener) {
        this.context = context;
        this.common = common;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public CommonModel getCommon() {
        return common;
    }

    public OnPhoneActionListener getListener() {
        return listener;
    }

    @Override
    public void onRender(PhoneNumberViewHolder phoneNumberViewHolder) {
    }

    @Override
    public void onRender(CheckCodeViewHolder checkCodeViewHolder) {
    }

    @Override
    public void onRender(BindingViewHolder bindingViewHolder) {
    }

    /**
     * Subclasses override this; the default 0 equals PhoneNumberModel's type.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onRecycle() {
    }

    /**
     * Accepts exactly eleven digits. For example, 12345678901 passes, while ten digits or any
     * space fails. On failure it shows the phone-number error hint and returns false.
     */
    public boolean checkPhoneNumber(final String phoneNumber) {
        final boolean result;
        // TextUtils.isEmpty catches null before matches is called on the string.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.matches("^\\d{11}$")) {
            result = true;
        } else {
            Utils.showMsg(context, context.getString(R.string.change_phone_number_phone_number_error_hint), 0);
            result = false;
        }
        return result;
    }

    /**
     * \w matches a letter, a digit or an underscore, so exactly six of these pass. For example,
     * a1_B2c passes and 12345 fails, with the check-code hint shown on failure.
     */
    public boolean checkCheckCode(final String checkCode) {
        final boolean result;
        if (!TextUtils.isEmpty(checkCode) && checkCode.matches("^\\w{6}$")) {
            result = true;
        } else {
            Utils.showMsg(context, context.getString(R.string.change_phone_number_check_code_error_hint), 0);
            result = false;
        }
        return result;
    }

    /**
     * Implementations perform the network-side actions and report through the given ICallback.
     * PhoneNumberModel and BindingModel pass themselves as that callback.
     */
    public interface OnPhoneActionListener {
        interface ICallback {
            void onSuccess();

            void onError();

            void onSystemError();
        }

        void onSendCheckCode(final ICallback callback, final String phoneNumber);

        void onBinding(final ICallback callback, final String phoneNumber, final String checkCode);
    }
}
