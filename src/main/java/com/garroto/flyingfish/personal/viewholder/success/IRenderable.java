/*
 * Lets a holder hand itself to a success-screen renderer for binding.
 */
package com.garroto.flyingfish.personal.viewholder.success;

import com.garroto.flyingfish.personal.model.success.IRenderer;

public interface IRenderable {
    void render(IRenderer renderer);
}
