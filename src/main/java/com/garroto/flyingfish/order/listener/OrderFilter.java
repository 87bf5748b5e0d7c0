package com.garroto.flyingfish.order.listener;

import android.text.Editable;

/**
 * 首页搜索框
 *
 *
 */
public interface OrderFilter
{
	/**
	 * 搜会框内容过滤
	 *
	 * @param s
	 */
	void onFiltered(Editable s);
}
