/*
 * On each start, resets the shared FFRetryQueue singleton, reloads pending sign and arrive orders
 * from the database through DBManager, and then starts the queue's polling. All state passes
 * through public fields of that singleton; the intent itself is not read.
 */
package com.garroto.flyingfish.utils.retry;

import android.app.IntentService;
import android.content.Intent;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.utils.LogUtil;
import com.garroto.flyingfish.utils.database.DBManager;

import java.util.ArrayList;

public class FFRetryIntentService extends IntentService {

    public static final String SERVICE_TAG = "com.garroto.flyingfish.retry";

    public FFRetryIntentService() {
        super(SERVICE_TAG);
    }

    /**
     * 此方法在工作线程中进行
     * 一旦 onHandleIntent() 返回, IntentService 就自动停止
     * 同时 IntentService 只会存在一个 work thread
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        FFRetryQueue mQueue = FFRetryQueue.getInstance();
        // 初始化队列
        mQueue.mContext = getApplicationContext();
        // Each list is created on the first run so that the clearing step below can use it without
        // null checks.
        if (mQueue.mRequestList == null) {
            mQueue.mRequestList = new ArrayList<>();
        }
        if (mQueue.mArriveList == null) {
            mQueue.mArriveList = new ArrayList<>(); // 到达重试队列
        }
        if (mQueue.mRemoveOrderIdList == null) {
            mQueue.mRemoveOrderIdList = new ArrayList<>();
        }
        if (mQueue.mArriveOrderIdList == null) {
            mQueue.mArriveOrderIdList = new ArrayList<>();
        }

        // 清空队列
        if (mQueue.mRequestList.size() != 0) {
            mQueue.mRequestList.clear();
        }
        if (mQueue.mArriveList.size() != 0) {
            mQueue.mArriveList.clear();
        }
        // Each counter is reset only when its id list held entries; if the list was already empty,
        // its counter keeps its previous value.
        if (mQueue.mRemoveOrderIdList.size() != 0) {
            mQueue.mRemoveOrderIdList.clear();
            mQueue.handleResponseNum = 0;
        }
        if (mQueue.mArriveOrderIdList.size() != 0) {
            mQueue.mArriveOrderIdList.clear();
            mQueue.handleArriveNum = 0;
        }

        // 读取数据库
        mQueue.mRequestList = new DBManager(mQueue.mContext).getSignOrders();
        // A null result becomes an empty list, so the queue never holds a null list when polling
        // starts.
        if (mQueue.mRequestList == null) {
            mQueue.mRequestList = new ArrayList<>();
        }

        mQueue.mArriveList = new DBManager(mQueue.mContext).getArriveOrders();
        if (mQueue.mArriveList == null) {
            mQueue.mArriveList = new ArrayList<>();
        }

        FFRetryQueue.getInstance().startPoll();
    }

    @Override
    public void onDestroy() {
        LogUtil.myLog("IntentService onDestory");
        super.onDestroy();
    }
}
