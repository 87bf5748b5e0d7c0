package com.garroto.flyingfish.personal.model.change;

import com.garroto.flyingfish.personal.viewholder.change.BindingViewHolder;
import com.garroto.flyingfish.personal.viewholder.change.CheckCodeViewHolder;
import com.garroto.flyingfish.personal.viewholder.change.PhoneNumberViewHolder;

/**
 * One onRender overload per holder kind. getType decides which holder is created for a row.
 */
public interface IRenderer {
    void onRender(final PhoneNumberViewHolder phoneNumberViewHolder);

    void onRender(final CheckCodeViewHolder checkCodeViewHolder);

    void onRender(final BindingViewHolder bindingViewHolder);

    CommonModel getCommon();

    int getType();

    void onRecycle();
}
