/*
 * Lets a holder hand itself to an IRenderer for double dispatch.
 */
package com.garroto.flyingfish.wallet.cashdetail.viewholder;

import com.garroto.flyingfish.wallet.cashdetail.model.IRenderer;

/**
 * 一个接口，适配IRenderer
 */
public interface IRenderable {
    void render(IRenderer IRenderer);
}
