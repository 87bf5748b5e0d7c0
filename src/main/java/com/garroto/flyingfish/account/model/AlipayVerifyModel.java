/*
 * One row showing the verification status of the bound account, under view type 5. Rendering picks
 * one of three states from alipayAccount and value. The verify control passes its clicks to the
 * listener held by BaseModel.
 */
package com.garroto.flyingfish.account.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.viewholder.AlipayVerifyViewHolder;

public final class AlipayVerifyModel extends BaseModel {
    private static final long serialVersionUID = 5748868167416513972L;

    private String alipayAccount;
    private String key;
    /**
     * Verification flag; update changes it and the next render reads it.
     */
    private boolean value;
    private Activity activity;

    public AlipayVerifyModel(String alipayAccount, String key, boolean value, Activity activity,
                             View.OnClickListener listener) {
        super(listener);
        this.alipayAccount = alipayAccount;
        this.key = key;
        this.value = value;
        this.activity = activity;
    }

    /**
     * Only stores the flag; the row shows the new state the next time it is bound.
     */
    public void update(boolean authenticated) {
        this.value = authenticated;

    }

    @Override
    public void onRender(AlipayVerifyViewHolder holder) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Passes the click to the listener given at construction, so that handler receives the
        // verify view as v.
        holder.getVerify().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onClick(v);
            }
        });
        holder.getKey().setText(key);
        // With no account (null or blank after trimming) the row shows empty text, resource 0 sets
        // no icon, and the control is disabled. Otherwise value chooses the verified look,
        // disabled, or the unverified look, enabled. Example: an account is set and value is
        // false, so the row shows the unverified text and entrance icon and the control can be
        // tapped.
        if (alipayAccount == null || TextUtils.isEmpty(alipayAccount.trim())) {
            holder.getValue().setText("");
            holder.getIcon().setImageResource(0);
            holder.getVerify().setEnabled(false);
        } else {
            if (value) {
                holder.getValue().setText("已认证");
                holder.getIcon().setImageResource(R.drawable.success);
                holder.getVerify().setEnabled(false);
            } else {
                holder.getValue().setText("未认证");
                holder.getIcon().setImageResource(R.drawable.icon_my_about_entrance);
                holder.getVerify().setEnabled(true);
            }
        }
    }

    @Override
    public int getType() {
        return 5;
    }
}
