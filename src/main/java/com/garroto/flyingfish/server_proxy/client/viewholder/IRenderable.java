/*
 * Double dispatch hook: a holder passes itself to the model's matching onRender.
 */
package com.garroto.flyingfish.server_proxy.client.viewholder;

import com.garroto.flyingfish.server_proxy.client.model.IRenderer;

public interface IRenderable {

  void render(IRenderer renderer);
}
