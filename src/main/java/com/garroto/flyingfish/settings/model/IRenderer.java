/*
 * Contract shared by the settings list models. It has one onRender overload per holder class, a
 * getType number that the adapters use as the view type, and an onDestroy cleanup hook.
 */
package com.garroto.flyingfish.settings.model;

import com.garroto.flyingfish.settings.viewholder.AboutUsViewHolder;
import com.garroto.flyingfish.settings.viewholder.LogoViewHolder;
import com.garroto.flyingfish.settings.viewholder.LogoutViewHolder;
import com.garroto.flyingfish.settings.viewholder.UpdateCheckViewHolder;

public interface IRenderer {
    void onRender(AboutUsViewHolder holder);

    void onRender(LogoViewHolder holder);

    void onRender(LogoutViewHolder holder);

    void onRender(UpdateCheckViewHolder holder);

    int getType();

    void onDestroy();
}
