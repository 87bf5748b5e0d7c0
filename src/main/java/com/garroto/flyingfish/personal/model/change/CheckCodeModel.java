/*
 * Row for entering the check code. It sets the caption and hint, then copies every edit into the
 * shared CommonModel, where BindingModel reads it at bind time. The clear button is visible only
 * while the field holds text. Type 1 selects its holder.
 */
package com.garroto.flyingfish.personal.model.change;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garroto.flyingfish.personal.viewholder.change.CheckCodeViewHolder;

public final class CheckCodeModel extends BaseModel {
    private static final long serialVersionUID = 1442136559757423505L;

    private String caption;
    private String hint;

    public CheckCodeModel(final String caption, final String hint, final Context context, final CommonModel common, final OnPhoneActionListener listener) {
        super(context, common, listener);

        this.caption = caption;
        this.hint = hint;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onRender(final CheckCodeViewHolder checkCodeViewHolder) {
        checkCodeViewHolder.getCaption().setText(caption);
        checkCodeViewHolder.getCheckCode().setHint(hint);
        // afterTextChanged pushes the whole current text each time, so the code stored in
        // CommonModel follows the field.
        checkCodeViewHolder.getCheckCode().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String checkCode = String.valueOf(s);
                // For example, typing one character shows the clear button, and emptying the field
                // hides it again.
                checkCodeViewHolder.getCheckCodeClear().setVisibility(TextUtils.isEmpty(checkCode) ? View.GONE : View.VISIBLE);
                getCommon().setCheckCode(checkCode);
            }
        });
        checkCodeViewHolder.getCheckCodeClear().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which stores an empty code and hides
                // the clear button.
                checkCodeViewHolder.getCheckCode().setText("");
            }
        });
    }
}
