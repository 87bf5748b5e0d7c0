/*
 * Base for the settings list models. It gives empty bodies to all four onRender overloads, so each
 * model overrides only the one for its own holder type, and a call with any other holder type does
 * nothing.
 */
package com.garroto.flyingfish.settings.model;

import com.garroto.flyingfish.settings.viewholder.AboutUsViewHolder;
import com.garroto.flyingfish.settings.viewholder.LogoViewHolder;
import com.garroto.flyingfish.settings.viewholder.LogoutViewHolder;
import com.garroto.flyingfish.settings.viewholder.UpdateCheckViewHolder;

import java.io.Serializable;

public abstract class BaseModel implements IRenderer, Serializable {
    private static final long serialVersionUID = -4050315011577241348L;

    @Override
    public void onRender(AboutUsViewHolder holder) {
    }

    @Override
    public void onRender(LogoutViewHolder holder) {
    }

    @Override
    public void onRender(LogoViewHolder holder) {
    }

    @Override
    public void onRender(UpdateCheckViewHolder holder) {
    }
}
