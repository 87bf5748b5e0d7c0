/*
 * Holds an IOrderPresenter given at construction and implements IRemoteBaseListener so it can be
 * registered as a request callback; cancelRequest forwards straight to that presenter.
 */
package com.garroto.flyingfish.order.listener;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.garroto.flyingfish.order.model.base.IOrderPresenter;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 订单请求回调代理
 *
 *
 */
public class OrderProxy implements IRemoteBaseListener
{
	private IOrderPresenter mIOrder; // 订单列表回调接口

	/**
	 * 
	 * 构造函数
	 * 
	 * @param iOrder
	 */
	public OrderProxy(IOrderPresenter iOrder)
	{
		mIOrder = iOrder;
	}

	
	/**
	 * 取消请求
	 * 
	 */
	public void cancelRequest()
	{
		// Throws NullPointerException if the proxy was built with a null presenter.
		mIOrder.cancelRequest();
	}

	@Override
	public void onError(int requestType, MtopResponse error, Object handler)
	{
	}

	@Override
	public void onSuccess(int requestType, MtopResponse response,
			BaseOutDo data, Object handler)
	{
	}

	@Override
	public void onSystemError(int requestType, MtopResponse response,
			Object handler)
	{
	}
}
