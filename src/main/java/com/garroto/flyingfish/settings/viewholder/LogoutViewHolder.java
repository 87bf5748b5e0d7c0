/*
 * Holds the settings logout row's single text view, found once at construction; render passes the
 * holder to an IRenderer, which binds it.
 */
package com.garroto.flyingfish.settings.viewholder;

import android.view.View;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.settings.model.IRenderer;

public class LogoutViewHolder extends BaseViewHolder{

    private static final long serialVersionUID = -402677384274097651L;
    private TextView logout;

    public LogoutViewHolder(View itemView) {
        super(itemView);
        logout = (TextView) itemView.findViewById(R.id.logout);
    }

    public TextView getLogout() {
        return logout;
    }

    /**
     * The concrete static type selects the matching onRender overload.
     */
    @Override
    public void render(IRenderer iRenderer) {
        iRenderer.onRender(this);
    }
}
