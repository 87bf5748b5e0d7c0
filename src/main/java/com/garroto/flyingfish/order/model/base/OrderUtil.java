/*
 * Holds one shared, eagerly created instance whose mTags list is looked up by order id to mark
 * orders, sub orders and arrivals. storeTags writes the whole list with Java serialization to the
 * file ff_tags in the app cache directory, then records the time under tag_time in shared
 * preferences; it records the time even when the write fails. restoreTags clears the list, and
 * then reads the file back only while the last recorded time is less than 20 hours old.
 */
package com.garroto.flyingfish.order.model.base;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.sharedpreference.FFSharedPreference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单工具类
 * 
 *
 */
public final class OrderUtil
{
	private final static String TAG = "OrderUtil"; // 日志标签
	private final static int EXPIRE_HOUR = 20; // 存储调用标记失效时间
	private static OrderUtil instance = new OrderUtil();  // 单例
	public List<OrderModel> mOrders = new ArrayList<OrderModel>(); // 订单列表
	public List<OrderTag> mTags = new ArrayList<OrderTag>(); // 订单调用标记列表

	
	/**
	 * 取单例
	 * 
	 * @return
	 */
	public static OrderUtil getInstance()
	{
		return instance;
	}

	/**
	 * 构造函数
	 * 
	 */
	private OrderUtil()
	{
	}

	/**
	 * 
	 * 初始化
	 * 
	 * @param orders 订单列表
	 * @param tags   标记列表
	 */
	private void init(List<OrderModel> orders, List<OrderTag> tags)
	{
		mOrders.clear();
		mTags.clear();

		mOrders.addAll(orders);
		mTags.addAll(tags);
	}

	/**
	 * 
	 * 清空订单列表和标记列表
	 * 
	 */
	private void reset()
	{
		mOrders.clear();
		mTags.clear();
	}
	
	/**
	 * 取订单列表
	 * 
	 * @return 订单列表
	 */
	private List<OrderModel> getOrders()
	{
		return mOrders;
	}
	
	/**
	 * 订单调用标记列表
	 * 
	 * @return 标记列表
	 */
	private List<OrderTag> getTags()
	{
		return mTags;
	}

	
	/**
	 * 订单调用标记
	 * 
	 * @param orderId 父单号
	 * @param state   状态
	 */
	public final void tagOrder(String orderId, int state)
	{
		for(OrderTag tag : mTags)
		{
			if(tag != null && tag.getOrderId() != null && tag.getOrderId().equals(orderId))
			{
				tag.tagOrder(state);
				// Only the first tag with this order id is changed.
				break;
			}
		}
	}

	/**
	 * 
	 * 子单标记
	 * 
	 * @param orderId     父订单号
	 * @param subOrderId  子订单号
	 * @param state       子订单状态
	 * @param iOrderTag   标记接口
	 */
	public final void tagSubOrder(String orderId, String subOrderId, int state, IOrderTag iOrderTag)
	{
		// Unlike tagOrder, every tag with this order id is updated, so duplicate ids each run
		// tagSubOrder and may each fire the callback.
		for(OrderTag tag : mTags)
		{
			if(tag != null && tag.getOrderId() != null && tag.getOrderId().equals(orderId))
			{
				tag.tagSubOrder(subOrderId, state, iOrderTag);
			}
		}
	}

	/**
	 * 
	 * 取订单调用标记
	 * 
	 * @param orderId  订单号
	 * 
	 * @return 调用标记
	 */
	public final OrderTag getTag(String orderId)
	{
		/*在标记列表中获取指定的订单的调用标记*/
		for(OrderTag tag : mTags)
		{
			if(tag != null && tag.getOrderId() != null && tag.getOrderId().equals(orderId))
			{
				return tag;
			}
		}

		// Null when no tag matches, which includes a null orderId.
		return null;
	}

	/**
	 * 
	 * 标记订单到达（订单校验(航点内)成功后）
	 * 
	 * @param orderId
	 */
	public final void arriveOrder(String orderId)
	{
		for(OrderTag tag : mTags)
		{
			if(tag != null && tag.getOrderId() != null && tag.getOrderId().equals(orderId))
			{
				tag.arriveOrder();
			}
		}
	}
	
	/**
	 * 
	 * 存储调用标记（存储到文件）
	 * 
	 * @param context 上下文引用
	 * 
	 * @return 存储成功
	 */
	private boolean storeTagsToFile(Context context)
	{
		try
		{
			// Overwrites the cache file; serializing the list requires OrderTag and SubOrderTag to
			// stay Serializable.
			ObjectOutputStream oos = new ObjectOutputStream(
					new BufferedOutputStream(new FileOutputStream(new File(context.getCacheDir(), "ff_tags"))));
			try
			{
				oos.writeObject(mTags);
			}
			finally
			{
				oos.flush();
				oos.close();
			}
		}
		catch (Exception e)
		{
			// Any failure, including one from writeObject after the finally block has closed the
			// stream, is reported as false.
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 从文件中加载调用标记
	 * 
	 * @param context 上下文引用
	 */
	@SuppressWarnings("unchecked")
	private void restoreTagsFromFile(Context context)
	{
		try
		{
			// A missing file fails here, before mTags is cleared, so the list stays as it was; a
			// read or cast failure after the clear leaves the list empty.
			ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(
					new FileInputStream(new File(context.getCacheDir(), "ff_tags"))));
			try
			{
				mTags.clear();
				mTags.addAll((ArrayList<OrderTag>) ois.readObject());
			}
			finally
			{
				ois.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 刷新存储调用标记文件的时间
	 * 
	 */
	private static void refreshTime()
	{
		SharedPreferences.Editor editor = FFSharedPreference.getInstance().mSharedPreferences.edit();
		// commit applies the change before returning, so a following getTime sees the new value.
		editor.putLong("tag_time", TimeManager.getInstance().getLongTime());
		editor.commit();
	}

	
	/**
	 * 
	 * 取存文件的时间
	 * 
	 * @return
	 */
	private static long getTime()
	{
		// Returns 0 when nothing was ever stored, which makes isCacheValid treat the file as
		// expired.
		return FFSharedPreference.getInstance().mSharedPreferences.getLong("tag_time", 0);
	}

	/**
	 * 
	 * 判断存文件的调用是否有效
	 * 
	 * @return
	 */
	private static boolean isCacheValid()
	{
		// The window is 20 × INTERVAL_HOUR = 72,000,000, that is, 20 hours in AlarmManager's
		// milliseconds; the int-times-long product is computed as a long. A clock earlier than the
		// stored time gives a negative difference and counts as valid.
		return (TimeManager.getInstance().getLongTime() - getTime()) < (EXPIRE_HOUR * AlarmManager.INTERVAL_HOUR);
	}
	
	/**
	 * 
	 * 恢复调用标记列表
	 * 
	 * 如果存文件的时间超期，则将当前调用标记列表写入存文件
	 * （否则从存文件中恢复）
	 * 
	 * @param context 上下文引用
	 */
	@SuppressWarnings("unchecked")
	private void restoreTags(Context context)
	{
		/*清空调用标记列表*/
		mTags.clear();

		/*如果存文件的时间无效*/
		if(isCacheValid() == false)
		{
			/*将当前调用标记列表写入存文件*/
			storeTagsToFile(context);
			/*刷新文件保存的时间*/
			refreshTime();
		}
		else
		{
			/*从存文件中获取调用标记*/
			try
			{
				// Reached only while the last store is under 20 hours old. The expired branch
				// instead writes the list it has just cleared, which is empty, to the file and
				// restarts the timer.
				ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(new File(
						context.getCacheDir(), "ff_tags"))));
				try
				{
					mTags.clear();
					mTags.addAll((ArrayList<OrderTag>) ois.readObject());
				}
				finally
				{
					ois.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存标记
	 * 
	 * @param context 上下文引用
	 */
	public final void storeTags(Context context)
	{
		/*保存调用标记*/
		storeTagsToFile(context);
		/*刷新文件的存储时间*/
		refreshTime();
	}

	/**
	 * 
	 * 清空标记列表
	 * 
	 */
	private void clearList()
	{
		mTags.clear();
	}
}
