/*
 * Lets a view holder hand itself to an IRenderer for filling.
 */
package com.garroto.flyingfish.account.viewholder;

import com.garroto.flyingfish.account.model.IRenderer;

public interface IRenderable {

    /**
     * 使用 IRenderer 进行界面渲染
     */
    void render(IRenderer renderer);
}
