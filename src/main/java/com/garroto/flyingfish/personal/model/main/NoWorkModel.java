/*
 * Placeholder row model for the empty work state. It binds nothing and carries only its type code.
 */
package com.garroto.flyingfish.personal.model.main;

import android.content.Context;

import com.garroto.flyingfish.personal.viewholder.main.NoWorkViewHolder;

public final class NoWorkModel extends BaseModel {

    private static final long serialVersionUID = -3434951561570212317L;

    public NoWorkModel(Context context, OnClickListener listener, Object... args) {
        super(context, listener, args);
    }

    /**
     * No data or listener is bound; the holder shows its layout as inflated.
     */
    @Override
    public void onRender(NoWorkViewHolder holder, int id) {

    }

    @Override
    public int getType() {
        return 6;
    }
}
