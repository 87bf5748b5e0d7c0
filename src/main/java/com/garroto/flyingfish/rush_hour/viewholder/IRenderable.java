/*
 * Lets a holder hand itself to an IRenderer that fills its views.
 */
package com.garroto.flyingfish.rush_hour.viewholder;

import com.garroto.flyingfish.rush_hour.model.IRenderer;

public interface IRenderable {

    void render(IRenderer renderer);
}
