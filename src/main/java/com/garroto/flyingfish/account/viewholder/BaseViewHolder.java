/*
 * Base for every account row holder. It is a RecyclerView holder that an IRenderer can fill, and
 * its factory turns a view type number into the matching holder and layout. The models' getType
 * values pick the case, for example PortraitModel 0, PhoneModel 2, PreferredShopModel 6 and
 * ProviderInfoModel 7.
 */
package com.garroto.flyingfish.account.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder
        implements IRenderable, Serializable {
    private static final long serialVersionUID = -1439189292830859870L;

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself. Types 0 to 7
     * each map to one holder, and any other number returns null, so a model whose getType has no
     * case here gets no holder. Adding a row type needs both a case here and a matching getType.
     */
    public static BaseViewHolder getViewHolder(final LayoutInflater inflater, final ViewGroup parent,
                                               int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new PortraitViewHolder(inflater.inflate(R.layout.layout_account_portrait, parent, false));
                break;
            case 1:
                viewHolder = new NameViewHolder(inflater.inflate(R.layout.layout_account_name, parent, false));
                break;
            case 2:
                viewHolder = new PhoneViewHolder(inflater.inflate(R.layout.layout_account_phone, parent, false));
                break;
            case 3:
                viewHolder = new IdentityViewHolder(inflater.inflate(R.layout.layout_account_identity, parent, false));
                break;
            case 4:
                viewHolder = new AlipayBindingViewHolder(inflater.inflate(R.layout.layout_account_alipay_binding, parent, false));
                break;
            case 5:
                viewHolder = new AlipayVerifyViewHolder(inflater.inflate(R.layout.layout_account_alipay_verify, parent, false));
                break;
            case 6:
                viewHolder = new PreferredShopViewHolder(inflater.inflate(R.layout.layout_account_preferred_shop, parent, false));
                break;
            case 7:
                viewHolder = new ProviderInfoViewHolder(inflater.inflate(R.layout.layout_account_provider_info, parent, false));
                break;
            default:
                break;
        }

        return viewHolder;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
