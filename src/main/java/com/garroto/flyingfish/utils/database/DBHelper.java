package com.garroto.flyingfish.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garroto.flyingfish.utils.LogUtil;

public final class DBHelper extends SQLiteOpenHelper{
	
	//数据库名字
    private static final String DATABASE_NAME = "flyfish.db";
    
    //数据库版本号
    private static final int DATABASE_VERSION = 4;
    
    //签到表 字段：   签到id       订单id       签到时间       字段属性。。。
    public static final String UNSIGN_ORDER_TABLE = "unsigned_order";
    /**
     * Column names shared with DBManager; their order in onCreate fixes the positions DBManager
     * reads.
     */
    public static final String SIGN_ID = "sign_id";
    public static final String ORDER_ID = "order_id";
    public static final String SIGN_OPTION = "sign_option";
    public static final String SIGN_TIME = "sign_time";
    public static final String SIGN_REMARK = "sign_remark";
    public static final String SIGN_LNGLAT = "sign_lnglat";
    public static final String SIGN_TIMEOUT_REASON = "sign_timeout_reason";
    public static final String SIGN_OFFLINE = "sign_offline";
    
    
    // 到达表
    public static final String ARRIVE_TABLE = "arrive";
    public static final String ARRIVE_TIME = "arrive_time";
    public static final String ARRIVE_LNGLAT = "arrive_lnglat";
    public static final String ARRIVE_OFFLINE = "arrive_offline";
	
	public DBHelper(Context context) {
		// A null cursor factory gives the default cursors; the database itself opens on the first
		// getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		LogUtil.myLog("on create db");
		// Positions: 0 sign_id, 1 order_id, 2 sign_option, 3 sign_time, 4 sign_remark, 5
		// sign_lnglat, 6 sign_timeout_reason, 7 sign_offline. Under SQLite affinity rules NVARCHAR
		// gives TEXT and LONG gives NUMERIC.
		String sql = "CREATE TABLE IF NOT EXISTS "+UNSIGN_ORDER_TABLE+" ( " 
	                + SIGN_ID       +" INTEGER PRIMARY KEY AUTOINCREMENT, "
	                + ORDER_ID      +" LONG, "
	                + SIGN_OPTION   +" LONG, "
	                + SIGN_TIME     +" NVARCHAR, "
	                + SIGN_REMARK   +" NVARCHAR, "
	                + SIGN_LNGLAT   +" NVARCHAR, "
	                + SIGN_TIMEOUT_REASON      +" NVARCHAR, "
	                + SIGN_OFFLINE  +" LONG "
	                + ") ";
		db.execSQL(sql);
		
		// Positions: 0 index_id, 1 order_id, 2 arrive_time, 3 arrive_lnglat, 4 arrive_offline.
		String sqlArrivedOrder = "CREATE TABLE IF NOT EXISTS "+ARRIVE_TABLE+" ( " 
                + "index_id"  		+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ORDER_ID      	+" LONG, "
                + ARRIVE_TIME       +" NVARCHAR, "
                + ARRIVE_LNGLAT     +" NVARCHAR, "
                + ARRIVE_OFFLINE    +" LONG "
                + ") ";
	    db.execSQL(sqlArrivedOrder);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.myLog("on upgrade db");
		// SQLite adds only one column per ALTER TABLE statement
		String upgrade_signorder_db = "ALTER TABLE "+UNSIGN_ORDER_TABLE+" ADD COLUMN "
				+ SIGN_TIMEOUT_REASON   +" NVARCHAR ";
		// The column check stops a repeated upgrade from failing with a duplicate-column error.
		if (!hasColumn(db, UNSIGN_ORDER_TABLE, SIGN_TIMEOUT_REASON)) db.execSQL(upgrade_signorder_db);
		if (!hasColumn(db, UNSIGN_ORDER_TABLE, SIGN_OFFLINE)) db.execSQL("ALTER TABLE "+UNSIGN_ORDER_TABLE+" ADD COLUMN "
                + SIGN_OFFLINE          +" LONG ");
		
		String upgrade_arriveorder_db = "ALTER TABLE "+ARRIVE_TABLE+" ADD COLUMN "
                + ARRIVE_OFFLINE    +" LONG ";
		if (!hasColumn(db, ARRIVE_TABLE, ARRIVE_OFFLINE)) db.execSQL(upgrade_arriveorder_db);
	}

	private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
		// table_info returns one row per column, and its "name" field holds the column name.
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				if (column.equals(cursor.getString(nameIndex))) return true;
			}
			return false;
		} finally {
			// Closes the cursor on both return paths.
			cursor.close();
		}
	}
}
