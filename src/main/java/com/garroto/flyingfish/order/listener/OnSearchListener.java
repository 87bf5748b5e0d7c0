package com.garroto.flyingfish.order.listener;

/**
 * 搜索框回车监听
 *
 *
 */
public interface OnSearchListener
{
	/**
	 * 点击事件监听
	 *
	 * @param text
	 */
	void onSearch(String text);
}
