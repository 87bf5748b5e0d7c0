package com.garroto.flyingfish.location.client.viewholder;

import com.garroto.flyingfish.location.client.model.IRenderer;

/**
 * 可绘制（显示）
 */
public interface IRenderable {

    /**
     * 渲染：通过调用{@link IRenderer#onRender(LocationLongitudeViewHolder viewHolder)}方法将当前ViewHolder中的组件显示
     *
     * @param renderer 绘制者
     */
    void render(IRenderer renderer);
}
