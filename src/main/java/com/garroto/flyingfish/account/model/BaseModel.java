/*
 * Turns an Account into the ordered rows of the account screen and gives every row model a click
 * listener and empty onRender overloads. Each subclass overrides only the overload for its own
 * holder type, and convert hands the same listener to all rows it builds.
 */
package com.garroto.flyingfish.account.model;

import android.app.Activity;
import android.view.View;

import com.garroto.flyingfish.account.viewholder.AlipayBindingViewHolder;
import com.garroto.flyingfish.account.viewholder.AlipayVerifyViewHolder;
import com.garroto.flyingfish.account.viewholder.IdentityViewHolder;
import com.garroto.flyingfish.account.viewholder.NameViewHolder;
import com.garroto.flyingfish.account.viewholder.PhoneViewHolder;
import com.garroto.flyingfish.account.viewholder.PortraitViewHolder;
import com.garroto.flyingfish.account.viewholder.PreferredShopViewHolder;
import com.garroto.flyingfish.account.viewholder.ProviderInfoViewHolder;
import com.garroto.flyingfish.mtop.model.account.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements IRenderer, Serializable {
    private static final long serialVersionUID = 8273734299122125527L;
    private View.OnClickListener listener;

    /**
     * Returns null, not an empty list, when account is null; otherwise it returns eight rows in a
     * fixed order: portrait, name, phone, identity, account binding, verification, provider,
     * preferred shop. Only the phone and verification rows also get the activity. Example: an
     * account whose account string is empty still yields the verification row, which then renders
     * in its no-account state.
     */
    public static List<IRenderer> convert(Activity activity, Account account, View.OnClickListener listener) {
        List<IRenderer> result = null;

        if (account != null) {
            result = new ArrayList<>();

            result.add(new PortraitModel("头像", account.getPicBodyUrl(), listener));
            result.add(new NameModel("姓名", account.getName(), listener));
            result.add(new PhoneModel("手机号", account.getPhone(), activity, listener));
            result.add(new IdentityModel("身份证", account.getIdNumber(), listener));
            result.add(new AlipayBindingModel("绑定支付宝", account.getAlipayAccount(), listener));
            result.add(new AlipayVerifyModel(account.getAlipayAccount(), "支付宝认证", account.getAuth(), activity,
                    listener));
            result.add(new ProviderInfoModel("所属配送商", account.getProviderName(), listener));
            // The preferred-shop row takes its value from getWarehouseName.
            result.add(new PreferredShopModel("意向门店", account.getWarehouseName(), listener));
        }

        return result;
    }

    /**
     * Subclasses read the stored listener through getListener, for example to forward clicks.
     */
    public BaseModel(View.OnClickListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    /**
     * Empty defaults; each subclass replaces only the overload that matches its own holder.
     */
    @Override
    public void onRender(PortraitViewHolder holder) {

    }

    @Override
    public void onRender(NameViewHolder holder) {

    }

    @Override
    public void onRender(PhoneViewHolder holder) {

    }

    @Override
    public void onRender(IdentityViewHolder holder) {

    }

    @Override
    public void onRender(AlipayBindingViewHolder holder) {

    }

    @Override
    public void onRender(AlipayVerifyViewHolder holder) {

    }

    @Override
    public void onRender(ProviderInfoViewHolder holder) {

    }

    @Override
    public void onRender(PreferredShopViewHolder holder) {

    }
}
