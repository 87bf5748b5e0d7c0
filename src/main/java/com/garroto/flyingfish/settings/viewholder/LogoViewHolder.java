/*
 * Holds the settings logo row: an image view and a version text view, found once in the
 * constructor and exposed by getters for an IRenderer to fill when render is called.
 */
package com.garroto.flyingfish.settings.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.settings.model.IRenderer;

public class LogoViewHolder extends BaseViewHolder {

    private static final long serialVersionUID = 1030304009347530256L;
    private ImageView logo;
    private TextView version;

    public LogoViewHolder(View itemView) {
        super(itemView);
        logo = (ImageView) itemView.findViewById(R.id.logo);
        version = (TextView) itemView.findViewById(R.id.version);
    }

    public ImageView getLogo() {
        return logo;
    }

    public TextView getVersion() {
        return version;
    }

    /**
     * Dispatches with the concrete type so the matching onRender overload runs.
     */
    @Override
    public void render(IRenderer iRenderer) {
        iRenderer.onRender(this);
    }
}
