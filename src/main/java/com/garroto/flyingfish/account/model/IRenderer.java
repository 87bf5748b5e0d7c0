/*
 * Contract for a row that can draw itself into any of the eight account-screen holder types. There
 * is one onRender overload per holder class, so the holder's static type picks the overload at
 * compile time. getType returns the number the adapter uses as the RecyclerView view type.
 */
package com.garroto.flyingfish.account.model;

import com.garroto.flyingfish.account.viewholder.AlipayBindingViewHolder;
import com.garroto.flyingfish.account.viewholder.AlipayVerifyViewHolder;
import com.garroto.flyingfish.account.viewholder.IdentityViewHolder;
import com.garroto.flyingfish.account.viewholder.NameViewHolder;
import com.garroto.flyingfish.account.viewholder.PhoneViewHolder;
import com.garroto.flyingfish.account.viewholder.PortraitViewHolder;
import com.garroto.flyingfish.account.viewholder.PreferredShopViewHolder;
import com.garroto.flyingfish.account.viewholder.ProviderInfoViewHolder;

public interface IRenderer {
    void onRender(PortraitViewHolder holder);

    void onRender(NameViewHolder holder);

    void onRender(PhoneViewHolder holder);

    void onRender(IdentityViewHolder holder);

    void onRender(AlipayBindingViewHolder holder);

    void onRender(AlipayVerifyViewHolder holder);

    void onRender(ProviderInfoViewHolder holder);

    void onRender(PreferredShopViewHolder holder);

    /**
     * The value becomes the view type passed to BaseViewHolder.getViewHolder; the models shown use
     * 1 for NameModel, 3 for IdentityModel, and 4 and 5 for the binding and verification rows.
     */
    int getType();
}
