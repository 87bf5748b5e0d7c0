/*
 * Tracks, per order id, whether an order and each of its sub orders has been tagged, and whether
 * the order has arrived; the class is Serializable so OrderUtil can keep the list of tags in a
 * file. The constructor builds one SubOrderTag per sku that has a sub order id. tagOrder and
 * tagSubOrder then mark sub orders and recompute the order-level flag, while asyncOrderTag copies
 * flags from a freshly built tag onto this cached one.
 */
package com.garroto.flyingfish.order.model.base;

import android.text.TextUtils;

import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderTag implements Serializable
{
	private static final long serialVersionUID = 2636727503281571332L;
	private String mOrderId;  // 订单号
	private boolean mTagged;  // 是否已调用
	private boolean mArrived; // 是否已到达点之内
	private List<SubOrderTag> mSubOrderList = new ArrayList<SubOrderTag>();  // 父子单列表

	/**
	 * 订单调用标识类
	 * 
	 */
	public OrderTag()
	{
	}
	
	/**
	 * 
	 * 构造函数（初始化已调用标记，已到达标记和子母单列表）
	 * 
	 * @param orderId
	 * @param subOrderList
	 */
	public OrderTag(String orderId, List<OrderModel.Sku> subOrderList)
	{
		mOrderId = orderId;
		// Starts true and is cleared when the list is null or empty, when any sku lacks a sub
		// order id, or when any sub order created here is untagged.
		mTagged = true;

		if(subOrderList == null || subOrderList.isEmpty())
		{
			mTagged = false;
		}
		else
		{
			for(OrderModel.Sku skuBean : subOrderList)
			{
				if(!TextUtils.isEmpty(skuBean.getSub_order_id()))
				{
					SubOrderTag subOrder = new SubOrderTag(skuBean.getSub_order_id(), skuBean.getStatus());
					mSubOrderList.add(subOrder);
					if(mTagged == true)
					{
						if(subOrder.isTagged() == false)
							mTagged = false;
					}
				}
				else
				{
					if(mTagged == true)
						mTagged = false;
				}
			}
		}
		
		mArrived = false;
	}

	
	/**
	 * 取订单号
	 * 
	 * @return 订单号
	 */
	public String getOrderId()
	{
		return mOrderId;
	}

	/**
	 * 
	 * 设置订单号
	 * 
	 * @param orderId
	 */
	public void setOrderId(String orderId)
	{
		this.mOrderId = orderId;
	}

	/**
	 * 取是否调用航班标识
	 * 
	 * @return 调用航班已完成
	 */
	public boolean isTagged()
	{
		return mTagged;
	}

	/**
	 * 
	 * 设置是否已调用货流标识
	 * 
	 * @param isTagged
	 */
	public void setTagged(boolean isTagged)
	{
		this.mTagged = isTagged;
	}

	/**
	 * 取订单是否已到达航点
	 * 
	 * @return 是否已到达
	 */
	public boolean isArrived()
	{
		return mArrived;
	}

	/**
	 * 设置订单到达标识
	 * 
	 * @param isArrived
	 */
	public void setArrived(boolean isArrived)
	{
		this.mArrived = isArrived;
	}

	/**
	 * 取订单子母单列表
	 * 
	 * @return 订单列表
	 */
	public List<SubOrderTag> getSubOrderList()
	{
		return mSubOrderList;
	}

	/**
	 * 设置订单子母单列表
	 * 
	 * @param subOrderList
	 */
	public void setSubOrderList(List<SubOrderTag> subOrderList)
	{
		this.mSubOrderList = subOrderList;
	}

	/**
	 * 
	 * 同步首页刷新后的获取的状态和本地缓存的状态
	 * 
	 * @param tempOrderTag
	 */
	public void asyncOrderTag(OrderTag tempOrderTag)
	{
		if(tempOrderTag == null || tempOrderTag.mSubOrderList == null || mSubOrderList == null)
			return;

		for(SubOrderTag mSelfSub : mSubOrderList)
		{
			for(SubOrderTag mTempSub : tempOrderTag.mSubOrderList)
			{
				// Sub orders are matched by id and the first match wins; local sub orders with no
				// match keep their own flag, and only the tagged flag is copied, not the state.
				if(mTempSub.getOrderId() != null && mTempSub.getOrderId().equals(mSelfSub.getOrderId()))
				{
					mSelfSub.setTagged(mTempSub.isTagged());
					break;
				}
			}
		}

		// The order-level flags are taken from the other tag as they are, not recomputed from the
		// merged sub orders.
		setTagged(tempOrderTag.isTagged());
		setArrived(tempOrderTag.isArrived());
	}

	
	/**
	 * 标记订单所有父子单为指定的状态
	 * 
	 * @param state
	 */
	public void tagOrder(int state)
	{
		if(mSubOrderList != null)
		{
			for(SubOrderTag subOrder : mSubOrderList)
			{
				subOrder.tagSubOrder(state);
			}
			
			// Set whenever the list is non-null, even if it is empty.
			mTagged = true;
		}
		else
		{
			return;
		}
	}
	
	/**
	 * 标记订单到达（航点内）
	 * 
	 */
	public void arriveOrder()
	{
		this.mArrived = true;
	}
	
	/**
	 * 
	 * 订单调用标记
	 * 
	 * @param subOrderId
	 * @param state
	 * @param iOrderTag
	 */
	public void tagSubOrder(String subOrderId, int state, IOrderTag iOrderTag)
	{
		if(mSubOrderList != null)
		{
			mTagged = true;
			
			for(SubOrderTag subOrder : mSubOrderList)
			{
				// The loop continues past the match because the order-level flag is recomputed
				// from every sub order.
				if(subOrderId != null && subOrderId.equals(subOrder.getOrderId()))
					subOrder.tagSubOrder(state);

				// Only untagged sub orders in state 62 clear the flag. The check runs after the
				// tag call, so the sub order just tagged counts as done. Example: subs A and B are
				// both in state 62 and B is already tagged; tagging A leaves no untagged state-62
				// sub order, so the callback fires.
				if(mTagged == true && subOrder.isTagged() == false && 62 == subOrder.getState())
				{
					/*有一个状态为62的子单没有调用完成*/
					mTagged = false;
				}
			}

			if(mTagged)
			{
				if(iOrderTag != null)
					iOrderTag.onTagged();
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Two tags are equal when they are the same object, or are of exactly the same class with the
	 * same non-null order id; a SubOrderTag therefore never equals a plain OrderTag.
	 */
	public boolean equals(OrderTag others)
	{
		if(this == others)
			return true;

		if(others == null || getClass() != others.getClass())
			return false;

		if(mOrderId != null && mOrderId.equals(others.mOrderId))
			return true;
		
		return false;
	}

	
	/**
	 * 子订单调用标记内部静态类
	 * 
	 *
	 */
	static public class SubOrderTag extends OrderTag
	{
		private static final long serialVersionUID = 5160386447030909452L;
		public int mState;

		public SubOrderTag()
		{}
		
		/**
		 * 
		 * 构造函数
		 * 
		 * @param skuBeanId   子订单号
		 * @param orderStatus 订单状态
		 */
		public SubOrderTag(String skuBeanId, String orderStatus)
		{
			super();
			
			setOrderId(skuBeanId);
			// The status string becomes the numeric state that the parent's tagSubOrder compares
			// against 62.
			mState = Utils.parseIntSecure(orderStatus);
		}
		
		
		/**
		 * 取子单的调用状态
		 * 
		 * @return
		 */
		public int getState()
		{
			return mState;
		}

		/**
		 * 设置子单的调用状态（传入）
		 * @param state
		 */
		public void setState(int state)
		{
			mState = state;
		}

		
		/**
		 * 调用子单（扫描）
		 * 
		 * @param state
		 */
		public void tagSubOrder(int state)
		{
			mState = state;
			setTagged(true);
		}
	}
}
