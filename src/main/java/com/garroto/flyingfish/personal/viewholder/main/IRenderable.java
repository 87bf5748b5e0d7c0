/*
 * Contract for personal-page holders: pass themselves and their position to a main IRenderer.
 */
package com.garroto.flyingfish.personal.viewholder.main;

import com.garroto.flyingfish.personal.model.main.IRenderer;

public interface IRenderable {
    void render(final IRenderer renderer, final int pos);
}
