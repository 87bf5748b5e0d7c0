/*
 * Row model for the phone entry. onRender writes the label and number into a PhoneViewHolder and
 * forwards taps on its phone view to getListener(). getType returns 2, the view type that
 * BaseViewHolder.getViewHolder maps to PhoneViewHolder.
 */
package com.garroto.flyingfish.account.model;

import android.app.Activity;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.account.viewholder.PhoneViewHolder;

public final class PhoneModel extends BaseModel {
    private static final long serialVersionUID = 600868694689856714L;

    private String   key;
    private String   value;
    private Activity activity;

    public PhoneModel(String key, String value, Activity activity, View.OnClickListener listener) {
        super(listener);
        this.key = key;
        this.value = value;
        this.activity = activity;
    }

    @Override
    public final void onRender(PhoneViewHolder viewHolder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        viewHolder.getKey().setText(key);
        viewHolder.getValue().setText(value);
        // A new listener is set on every render, so a recycled holder forwards taps to this
        // model's listener rather than to the row it showed before.
        viewHolder.getPhone().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getListener().onClick(v);
            }
        });
    }

    @Override
    public final int getType() {
        return 2;
    }
}
