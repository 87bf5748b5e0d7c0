/*
 * Lets a change-screen holder accept an IRenderer and hand itself to it.
 */
package com.garroto.flyingfish.personal.viewholder.change;

import com.garroto.flyingfish.personal.model.change.IRenderer;

public interface IRenderable {
    void render(IRenderer renderer);
}
