/*
 * A clickable popup option. It shows its name and, when tapped, passes its action code to the
 * update listener.
 */
package com.garroto.flyingfish.order.model.locationfailed;

import android.content.Context;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.order.viewholder.locationfailed.IPopupRenderable;
import com.garroto.flyingfish.order.viewholder.locationfailed.PopupOptionViewHolder;

/**
 * popup option info.
 */
public final class PopupOptionInfo extends PopupBaseInfo {

    private static final long serialVersionUID = 7471853877245937533L;

    private String name;
    /**
     * The code handed to listener.onUpdate on a click; the listener decides what it means.
     */
    private int action;

    @Override
    public final int getType() {
        // 1 sets option rows apart from title rows, which return 0.
        return 1;
    }

    public PopupOptionInfo(String name, int action) {
        this.name = name;
        this.action = action;
    }

    @Override
    public final void onRender(final PopupOptionViewHolder viewHolder, final Context context, final IPopupRenderable.OnUpdateListener listener) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        viewHolder.name.setText(name);
        // Each render installs a new click listener, so when a holder is reused, taps report the
        // action of the option bound last.
        viewHolder.response.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // With a null listener, a tap does nothing.
                if (listener != null) {
                    listener.onUpdate(action);
                }
            }
        });
    }

    public final String getName() {
        return name;
    }
}
