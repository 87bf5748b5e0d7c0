/*
 * One-method contract through which a row holder passes itself to an IRenderer for binding.
 */
package com.garroto.flyingfish.settings.viewholder;

import com.garroto.flyingfish.settings.model.IRenderer;

public interface IRenderable {
    void render(IRenderer iRenderer);
}
