/*
 * Contract for success-screen models: report a view type and fill a LogoViewHolder.
 */
package com.garroto.flyingfish.personal.model.success;

import com.garroto.flyingfish.personal.viewholder.success.LogoViewHolder;

public interface IRenderer {
    int getType();

    void onRender(final LogoViewHolder logoVH);
}
