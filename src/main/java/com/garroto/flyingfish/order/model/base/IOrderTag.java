/*
 * Callback that OrderTag.tagSubOrder fires when the order's tagged flag ends true.
 */
package com.garroto.flyingfish.order.model.base;

import java.io.Serializable;

public interface IOrderTag extends Serializable
{
	/**
	 * 调用已完成
	 * 
	 */
	public void onTagged();
}
