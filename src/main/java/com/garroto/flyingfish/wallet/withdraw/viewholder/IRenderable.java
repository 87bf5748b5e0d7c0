/*
 * Hooks a row exposes for drawing, fetching data and restyling; each hook takes the IRenderer that
 * does the work.
 */
package com.garroto.flyingfish.wallet.withdraw.viewholder;

import com.garroto.flyingfish.wallet.withdraw.model.IRenderer;
import com.garroto.flyingfish.wallet.withdraw.strategy.IStrategy;

public interface IRenderable {

    /**
     * 渲染方法
     */
    void render(IRenderer iRenderer);

    /**
     * 获取请求数据方法
     */
    void fetch(IRenderer iRenderer);

    /**
     * 更改布局样式的方法
     */
    void update(IRenderer iRenderer, IStrategy strategy, Object... extras);
}
