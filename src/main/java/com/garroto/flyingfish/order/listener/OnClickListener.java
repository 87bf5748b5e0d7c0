package com.garroto.flyingfish.order.listener;

import com.garroto.flyingfish.order.model.overlay.OverlayInfo;

/**
 * 首页订单列表选项点击监听
 *
 *
 */
public interface OnClickListener
{
	/**
	 * 设置点击监听事件
	 *
	 * @param overlayInfo
	 */
	void onClick(OverlayInfo overlayInfo);
}
