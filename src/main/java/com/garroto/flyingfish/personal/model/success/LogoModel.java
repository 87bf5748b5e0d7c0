/*
 * Success-screen model holding one hint string. On render it sets the holder's hint text, and it
 * reports view type 0, the same as the base default.
 */
package com.garroto.flyingfish.personal.model.success;

import com.garroto.flyingfish.personal.viewholder.success.LogoViewHolder;

public final class LogoModel extends BaseModel {

    private static final long serialVersionUID = -2917488931024538041L;

    private String hint;

    public LogoModel(final String hint) {
        this.hint = hint;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final void onRender(final LogoViewHolder logoVH) {
        logoVH.getHint().setText(hint);
    }

}
