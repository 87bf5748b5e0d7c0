/*
 * Implemented by holders so that the adapter can pass them a model when binding.
 */
package com.garroto.flyingfish.wallet.cashspecific.viewholder;

import com.garroto.flyingfish.wallet.cashspecific.model.IRenderer;

public interface IRenderable {
    void render(IRenderer model);
}
