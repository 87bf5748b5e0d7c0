/*
 * Keeps one process-wide list of orders in memory and saves it by Java serialization to the file
 * "ff_orders" in the app cache directory, stamping the save time in shared preferences under
 * "order_time". A saved file counts as usable for 20 hours after that stamp. When it is older, the
 * restore paths write the current list, which they have just emptied, over the file and restamp it
 * instead of reading it. storeOrders is the only public method that writes; it saves the list and
 * then refreshes the stamp.
 */
package com.garroto.flyingfish.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garroto.flyingfish.mtop.response.OrderModel;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.sharedpreference.FFSharedPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public final class FFOrderCache {
	
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static FFOrderCache instance = new FFOrderCache();
	
	/**
	 * Null until a load or store creates it; loading from file replaces this list with a new one.
	 */
	public List<OrderModel> mOrderModels;
	
	private FFOrderCache() {
		mOrderModels = null;
	}
	
	public static FFOrderCache getInstance() {
		return instance;
	}

	/**
	 * Loads only while the field is null; later calls return the same list and never recheck
	 * expiry.
	 */
	private List<OrderModel> getOrders(Context appContext) {
		if(mOrderModels == null){
		    if(mOrderModels == null){
		    	mOrderModels = new ArrayList<OrderModel>();
		    }
			if(mOrderModels.size() != 0){
				mOrderModels.clear();
			}
			// When expired, the emptied list is written over the file and the stamp is reset, so
			// the result stays empty.
			if(!isCacheValid())
			{
				storeOrdersToFile(mOrderModels, appContext);
				refreshTime();
			}
			else{
				mOrderModels = restoreOrdersFromFile(appContext);
			}
		}
		return mOrderModels;
	}
	
	/**
	 * Removes only the first order whose id matches, and does nothing for an empty id or a null
	 * list.
	 */
	private void removeOrder(String orderID){
		if(!TextUtils.isEmpty(orderID) && mOrderModels != null){
			for(int i = 0; i < mOrderModels.size(); i++){
				if(mOrderModels.get(i).getOrder_id().equals(orderID)){
					mOrderModels.remove(i);
					return;
				}
			}
		}
	}
	
	/**
	 * Unlike getOrders, this reloads on every call and discards whatever the list held.
	 */
	private void restoreOrders(Context appContext) {
		if(mOrderModels == null){
		    mOrderModels = new ArrayList<OrderModel>();
		}
		if(mOrderModels.size() != 0){
			mOrderModels.clear();
		}
		if(!isCacheValid())
		{
			storeOrdersToFile(mOrderModels, appContext);
			refreshTime();
		}
		else{
			mOrderModels = restoreOrdersFromFile(appContext);
		}
	}
	
	/**
	 * A null argument yields a fresh empty list; otherwise the given list is kept by reference,
	 * not copied.
	 */
	private void refreshOrders(List<OrderModel> orders){
		if(orders == null){
		    mOrderModels = new ArrayList<OrderModel>();
		}
		else{
			mOrderModels = orders;
		}
	}
	
	public final void storeOrders(Context appContext) {
		if(mOrderModels == null){
		    mOrderModels = new ArrayList<OrderModel>();
		}
		// The list is written first so that the stamp from refreshTime marks a completed save.
		storeOrdersToFile(mOrderModels, appContext);
		refreshTime();
	}

	// 删除所有缓存的订单
	private void clearList(){
		// Requires the list to be non-null.
		mOrderModels.clear();
	}
	
	// 判断缓存中是否有订单
	private boolean hasOrders(){
		return (mOrderModels != null && mOrderModels.size() != 0);
	}
	
	// 有效时间20小时
	private static final int EXPIRE_HOUR = 20;
	
	// 刷新存储时间
	private static void refreshTime(){
		SharedPreferences.Editor editor = FFSharedPreference.getInstance().mSharedPreferences.edit();
		editor.putLong("order_time", TimeManager.getInstance().getLongTime());
		editor.commit();
	}
	
	// 取存储的时间
	private static long getTime()
	{
		// Returns 0 when nothing was ever saved, so isCacheValid measures the whole clock value
		// and reports expired.
		return FFSharedPreference.getInstance().mSharedPreferences.getLong("order_time", 0);
	}
	
	// 判断是否过期
	private static boolean isCacheValid()
	{
		// 20 * 60 * 60 * 1000 = 72,000,000 ms, which fits in an int. A save stamped at T is valid
		// at T + 19 h and expired at T + 21 h.
		return (TimeManager.getInstance().getLongTime() - getTime()) < (EXPIRE_HOUR * 60 * 60 * 1000);
	}
	
	private static boolean storeOrdersToFile(List<OrderModel> orders, Context appContext)
	{
		boolean success = false;
		try
		{
			File file = new File(appContext.getCacheDir(), "ff_orders");
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// The whole list goes out as one object; a non-serializable element throws an
			// IOException, which the catch below handles.
			oos.writeObject(orders);
			oos.close();
			fos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return success;
	}
	
	private static ArrayList<OrderModel> restoreOrdersFromFile(Context appContext)
	{
		// Any failure below leaves this empty list as the result, so callers never get null.
		ArrayList<OrderModel> mOrders = new ArrayList<OrderModel>();
		try
		{
			File file = new File(appContext.getCacheDir(), "ff_orders");
			FileInputStream fis = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Unchecked cast: the file must hold the ArrayList that storeOrdersToFile wrote.
			mOrders = (ArrayList<OrderModel>)ois.readObject();
			ois.close();
			fis.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		return mOrders;
	}
}
