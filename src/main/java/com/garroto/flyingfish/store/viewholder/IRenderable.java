/*
 * Contract for holders that draw themselves using a supplied renderer.
 */
package com.garroto.flyingfish.store.viewholder;

import com.garroto.flyingfish.store.model.IRenderer;

public interface IRenderable {
	/**
	 * 使用给定的渲染器渲染该View Holder.
	 *
	 * @see IRenderer
	 */
	void render(IRenderer renderer);
}
