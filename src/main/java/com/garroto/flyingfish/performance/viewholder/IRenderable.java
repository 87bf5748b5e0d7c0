/*
 * Lets a holder take any row model and dispatch it back to itself.
 */
package com.garroto.flyingfish.performance.viewholder;

import com.garroto.flyingfish.performance.model.IRenderer;

public interface IRenderable {
  void render(IRenderer model);
}
