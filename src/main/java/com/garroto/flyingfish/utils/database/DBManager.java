/*
 * Stores sign-in and arrival records for orders in the two SQLite tables defined by DBHelper, one
 * set of add, get, remove and exists methods per table. Every instance shares one static DBHelper,
 * built from the first context passed in, and opens its own writable handle. An add is skipped
 * when a row with the same order id already exists. Reads map columns by position in DBHelper's
 * create order and return null rather than an empty list when the table has no rows.
 */
package com.garroto.flyingfish.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garroto.flyingfish.mtop.request.MtopWdklocOrderArriveRequest;
import com.garroto.flyingfish.mtop.request.MtopWdklocSignOrderRequest;
import com.garroto.flyingfish.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	
	/**
	 * Static, so every DBManager shares one helper and the same underlying database.
	 */
	private static DBHelper helper = null;  
    /**
     * Public, so callers may also run their own SQL on this handle.
     */
    public SQLiteDatabase db;
    
	public DBManager(Context context) {
		if (helper == null)
		{
			synchronized (DBManager.class){
				// The second check inside the lock stops two threads that both passed the outer
				// check from each creating a helper.
				if (helper == null){
					helper = new DBHelper(context);
				}
			}
		}
        // On the first open this runs DBHelper.onCreate or onUpgrade as needed.
        db = helper.getWritableDatabase();
	}
	
	/*-----------------------------------------------------------------------------------------------------
	 *  
	 *  签到 --- 存储 --- 删除
	 *  
	 *-----------------------------------------------------------------------------------------------------*/

	public final void addSignOrder(MtopWdklocSignOrderRequest signorder){
		// Skips the insert when that order id already has a sign-in row.
		if(!checkOrderIsExist(signorder.getOrder_id())){
			LogUtil.myLog("添加 <<<订单>>> : " + signorder.getOrder_id());
			// Passing null for sign_id lets AUTOINCREMENT assign it; the seven placeholders follow
			// positions 1 to 7 of the create statement.
			db.execSQL("INSERT INTO " + DBHelper.UNSIGN_ORDER_TABLE + " VALUES( " 
				      + "null" +", ? , ? ,?,?, ?,?,? )", new Object[]{
					    signorder.getOrder_id(),
					    signorder.getSign_option(),
					    signorder.getSign_time(),
					    signorder.getSign_remark(),
					    signorder.getSignLngLat(),
					    signorder.getSignTimeoutReason(),
					    signorder.getOffLine() });
		}
	}

	public final List<MtopWdklocSignOrderRequest> getSignOrders()
	{
		Cursor c = null;
		// Stays null when the table is empty, so callers must check for null.
		List<MtopWdklocSignOrderRequest> mOrders = null;
		c = db.rawQuery( " SELECT * FROM " + DBHelper.UNSIGN_ORDER_TABLE, null);
		if (c.getCount() > 0)
		{
			mOrders = new ArrayList<MtopWdklocSignOrderRequest>();
			while (c.moveToNext()) {
				MtopWdklocSignOrderRequest order = new MtopWdklocSignOrderRequest();
				
				// Reading starts at index 1 because index 0 is sign_id.
				order.setOrder_id(c.getLong(1));
				order.setSign_option(c.getLong(2));
				order.setSign_time(c.getString(3));
				order.setSign_remark(c.getString(4));
				order.setSignLngLat(c.getString(5));
				order.setSignTimeoutReason(c.getString(6));
				order.setOffLine(c.getLong(7));
				
				mOrders.add(order);
			}
		}
		c.close();
		return mOrders;
	}
	
	private void removeSignOrder(long order_id){
		// The check skips the log and the delete when no row has that order id; otherwise every
		// matching row is deleted.
		if(checkOrderIsExist(order_id))
		{
			LogUtil.myLog("删除 <<<订单>>> : " + order_id);
			db.execSQL(" DELETE  FROM " + DBHelper.UNSIGN_ORDER_TABLE + " WHERE " 
		           + DBHelper.ORDER_ID + " = ? ", new Object[] {order_id});
		}
	}
	
	private void removeAllSignOrder(){
		db.execSQL(" DELETE FROM " + DBHelper.UNSIGN_ORDER_TABLE);
	}
	
	public final Boolean checkOrderIsExist(long order_id){
		// The id is bound as a string; the column's numeric affinity converts it before comparing,
		// so numeric ids still match.
		Cursor c = db.rawQuery(" SELECT * FROM " + DBHelper.UNSIGN_ORDER_TABLE + " WHERE " 
                + DBHelper.ORDER_ID + " = ? ", new String[]{String.valueOf(order_id)});
		Boolean res = false;
		// Any number of matching rows, including duplicates, gives true.
		if (c.getCount() <= 0){
			res = false;
		}
		else{
			res = true;
		}
		c.close();
		return res;
	}
	
	/*-----------------------------------------------------------------------------------------------------
	 *  
	 *  送达 --- 存储 --- 删除
	 *  
	 *-----------------------------------------------------------------------------------------------------*/

	public final void addArriveOrder(MtopWdklocOrderArriveRequest signorder){
		if(!checkArriveIsExist(signorder.getOrder_id())){
			LogUtil.myLog("添加 <<<到达>>> : " + signorder.getOrder_id());
			// null fills index_id, and the four placeholders follow arrive positions 1 to 4.
			db.execSQL("INSERT INTO " + DBHelper.ARRIVE_TABLE + " VALUES( " 
					+ "null" +", ? , ? , ?,? )", new Object[]{
					signorder.getOrder_id(),
					signorder.getArrive_time(),
					signorder.getOrderArrivedLngLat(),
					signorder.getOffLine() });
		}
	}

	public final List<MtopWdklocOrderArriveRequest> getArriveOrders()
	{
		Cursor c = null;
		// Also null for an empty table.
		List<MtopWdklocOrderArriveRequest> mOrders = null;
		c = db.rawQuery( " SELECT * FROM " + DBHelper.ARRIVE_TABLE, null);
		if (c.getCount() > 0)
		{
			mOrders = new ArrayList<MtopWdklocOrderArriveRequest>();
			while (c.moveToNext()) {
				MtopWdklocOrderArriveRequest order = new MtopWdklocOrderArriveRequest();
				
				// Index 0 is index_id, so the fields start at 1.
				order.setOrder_id(c.getLong(1));
				order.setArrive_time(c.getString(2));
				order.setOrderArrivedLngLat(c.getString(3));
				order.setOffLine(c.getLong(4));
				
				mOrders.add(order);
			}
		}
		c.close();
		return mOrders;
	}
	
	private void removeArriveOrder(long order_id){
		// Same guard as removeSignOrder: it logs and deletes only when a matching arrival row
		// exists.
		if(checkArriveIsExist(order_id))
		{
			LogUtil.myLog("删除 <<<到达>>> : " + order_id);
			db.execSQL(" DELETE  FROM " + DBHelper.ARRIVE_TABLE + " WHERE " 
		           + DBHelper.ORDER_ID + " = ? ", new Object[] {order_id});
		}
	}
	
	public final Boolean checkArriveIsExist(long order_id){
		// Same lookup as checkOrderIsExist, run against the arrive table.
		Cursor c = db.rawQuery(" SELECT * FROM " + DBHelper.ARRIVE_TABLE + " WHERE " 
                + DBHelper.ORDER_ID + " = ? ", new String[]{String.valueOf(order_id)});
		Boolean res = false;
		if (c.getCount() <= 0){
			res = false;
		}
		else{ 
			res = true;
		}
		c.close();
		return res;
	}
}
