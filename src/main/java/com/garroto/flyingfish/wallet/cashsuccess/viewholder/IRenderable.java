/*
 * Lets the adapter bind any holder through one call, whatever its concrete class.
 */
package com.garroto.flyingfish.wallet.cashsuccess.viewholder;

import com.garroto.flyingfish.wallet.cashsuccess.model.IRenderer;

public interface IRenderable {

  void render(IRenderer iRenderer);
}
