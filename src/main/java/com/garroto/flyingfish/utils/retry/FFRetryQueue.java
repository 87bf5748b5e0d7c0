/*
 * Keeps a process-wide queue of sign-order and arrival requests that are stored in the local
 * database, and resends them to the server. restoreTaskList sets the Context and reloads both
 * lists through DBManager. startPoll then sends every arrival and every sign request with the
 * current token, each with a listener bound to its request. Each listener queues finished order
 * ids and bumps a shared counter. When the counter reaches the number sent, those ids are deleted
 * from the arrive or unsigned_order table, and the lists and counters are reset. mContext must be
 * set before any response is handled, because that cleanup uses it.
 */
package com.garroto.flyingfish.utils.retry;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.pnf.dex2jar0;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdklocOrderArriveRequest;
import com.garroto.flyingfish.mtop.request.MtopWdklocSignOrderRequest;
import com.garroto.flyingfish.utils.LogUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.database.DBManager;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Single eagerly built instance; the inner listener classes read and change the same lists and
 * counters as the outer methods.
 */
public final class FFRetryQueue {

    private static FFRetryQueue instance = new FFRetryQueue();
    /**
     * Sign-order ids whose round is finished (success or a non-system error); their unsigned_order
     * rows are deleted once all responses of the round are counted.
     */
    List<Long> mRemoveOrderIdList = new ArrayList<>();
    /**
     * Arrival counterpart of mRemoveOrderIdList, cleaned out of the arrive table by handleArrive.
     */
    List<Long> mArriveOrderIdList = new ArrayList<>();
    List<MtopWdklocSignOrderRequest> mRequestList;
    List<MtopWdklocOrderArriveRequest> mArriveList;
    Context mContext;
    /**
     * Responses to sign requests counted so far in the current round; compared against
     * allRequestNum.
     */
    int handleResponseNum = 0;
    /**
     * Size of mRequestList captured by startPoll; with 3 requests, the third response triggers the
     * cleanup.
     */
    private int allRequestNum = 0;
    int handleArriveNum = 0;
    private int allArriveNum = 0;
    private static final int EXPIRE_HOUR = 20;
    private static final String TAG = FFRetryQueue.class.getSimpleName();

    private FFRetryQueue() {
        mRequestList = new ArrayList<>();
        mArriveList = new ArrayList<>();
    }

    public static FFRetryQueue getInstance() {
        return instance;
    }

    /**
     * Clears the in-memory state, then replaces both lists with what DBManager returns; a null
     * result becomes an empty list so later loops need no null check.
     */
    private void restoreTaskList(Context appContext) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mContext = appContext;
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
        if (mArriveList == null) {
            mArriveList = new ArrayList<>();
        }
        if (mRemoveOrderIdList == null) {
            mRemoveOrderIdList = new ArrayList<>();
        }
        if (mArriveOrderIdList == null) {
            mArriveOrderIdList = new ArrayList<>();
        }
        if (mRequestList.size() != 0) {
            mRequestList.clear();
        }
        if (mArriveList.size() != 0) {
            mArriveList.clear();
        }
        if (mRemoveOrderIdList.size() != 0) {
            mRemoveOrderIdList.clear();
            handleResponseNum = 0;
        }
        if (mArriveOrderIdList.size() != 0) {
            mArriveOrderIdList.clear();
            handleArriveNum = 0;
        }
        mRequestList = new DBManager(mContext).getSignOrders();
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
        mArriveList = new DBManager(mContext).getArriveOrders();
        if (mArriveList == null) {
            mArriveList = new ArrayList<>();
        }
    }

    /**
     * Builds sign requests from unsigned_order by column position: column 0 is not read, and
     * columns 1 to 7 fill the request fields. An empty table leaves orderList null, which ends as
     * an empty list.
     */
    private void restoreTaskListFromDB() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        DBManager dbManager = new DBManager(mContext);
        Cursor cursor = dbManager.db.rawQuery(" SELECT * FROM unsigned_order", null);
        List<MtopWdklocSignOrderRequest> orderList = null;
        if (cursor.getCount() > 0) {
            orderList = new ArrayList<>();
            while (cursor.moveToNext()) {
                MtopWdklocSignOrderRequest mOrder = new MtopWdklocSignOrderRequest();
                mOrder.setOrder_id(cursor.getLong(1));
                mOrder.setSign_option(cursor.getLong(2));
                mOrder.setSign_time(cursor.getString(3));
                mOrder.setSign_remark(cursor.getString(4));
                mOrder.setSignLngLat(cursor.getString(5));
                mOrder.setSignTimeoutReason(cursor.getString(6));
                mOrder.setOffLine(cursor.getLong(7));
                orderList.add(mOrder);
            }
        }
        cursor.close();
        mRequestList = orderList;
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
    }

    /**
     * Same reading pattern for the arrive table, using columns 1 to 4.
     */
    private void restoreArriveListFromDB() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        DBManager dbManager = new DBManager(mContext);
        Cursor cursor = dbManager.db.rawQuery(" SELECT * FROM arrive", null);

        List<MtopWdklocOrderArriveRequest> orderList = null;
        if (cursor.getCount() > 0) {
            orderList = new ArrayList<>();
            while (cursor.moveToNext()) {
                MtopWdklocOrderArriveRequest mOrder = new MtopWdklocOrderArriveRequest();
                mOrder.setOrder_id(cursor.getLong(1));
                mOrder.setArrive_time(cursor.getString(2));
                mOrder.setOrderArrivedLngLat(cursor.getString(3));
                mOrder.setOffLine(cursor.getLong(4));
                orderList.add(mOrder);
            }
        }
        cursor.close();
        mArriveList = orderList;
        if (mArriveList == null) {
            mArriveList = new ArrayList<>();
        }
    }

    /**
     * Totals are captured before any request starts, so each callback compares against this
     * round's count. An empty list sets the total to 0 and sends nothing, so no cleanup or
     * broadcast happens for that kind.
     */
    public final void startPoll() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (mArriveList != null) {
            allArriveNum = mArriveList.size();
            LogUtil.myLog(allArriveNum + " 个<<<到达>>>开始重发");
            for (int i = 0; i < mArriveList.size(); i++) {
                LogUtil.myLog("第" + (i + 1) + "个: " + mArriveList.get(i).getOrder_id());
            }
            for (MtopWdklocOrderArriveRequest arriveRequest : mArriveList) {
                // The token is read from DeliveryManInfo for every request, so resent requests
                // carry the token current at send time, not the one they were stored with.
                arriveRequest.setToken(DeliveryManInfo.getInstance().getToken());
                RemoteBusiness business = RemoteBusiness.build(arriveRequest);
                business.registeListener(new FFQueueRemoteArriveListener(arriveRequest));
                business.startRequest();
            }
        }
        if (mRequestList != null) {
            allRequestNum = mRequestList.size();
            LogUtil.myLog(allRequestNum + " 个<<<订单>>>开始重发");
            for (int i = 0; i < mRequestList.size(); i++) {
                LogUtil.myLog("第" + (i + 1) + "个: " + mRequestList.get(i).getOrder_id());
            }
            for (MtopWdklocSignOrderRequest request : mRequestList) {
                poll(request);
            }
        }
    }

    /**
     * Refreshes the token and sends one sign request; the listener keeps the request so its
     * callback knows which order id answered.
     */
    private void poll(MtopWdklocSignOrderRequest request) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        request.setToken(DeliveryManInfo.getInstance().getToken());
        RemoteBusiness biz = RemoteBusiness.build(request);
        biz.registeListener(new FFQueueRemoteBaseListener(request));
        biz.startRequest();
    }

    /**
     * Arrival variant of poll with the same token and listener wiring.
     */
    private void poll(MtopWdklocOrderArriveRequest request) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        request.setToken(DeliveryManInfo.getInstance().getToken());
        RemoteBusiness biz = RemoteBusiness.build(request);
        biz.registeListener(new FFQueueRemoteArriveListener(request));
        biz.startRequest();
    }

    /**
     * Persists the in-memory sign requests, then empties the list.
     */
    private void storeTaskList() {
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }
        storeOrdersToDB();
        mRequestList.clear();
    }

    private void addTaks(MtopWdklocSignOrderRequest signOrderRequest) {
        if (mRequestList != null) {
            mRequestList.add(signOrderRequest);
        }
    }

    /**
     * Writes sign requests to the database only when the first 9 characters of the sign time match
     * those of the current time. Both strings must be at least 9 characters long, or substring
     * throws StringIndexOutOfBoundsException.
     */
    private void storeOrdersToDB() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        DBManager dbManager = new DBManager(mContext);
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        } else {
            for (MtopWdklocSignOrderRequest request : mRequestList) {
                // Only orders signed within the current time prefix are persisted
                String nowTime = TimeManager.getInstance().getTime();
                nowTime = nowTime.substring(0, 9);
                String recordTime = request.getSign_time();
                recordTime = recordTime.substring(0, 9);
                if (nowTime.equals(recordTime)) {
                    dbManager.addSignOrder(request);
                }
            }
        }
    }

    private void storeArriveToDB() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        new DBManager(mContext);
        if (mArriveList == null) {
            mArriveList = new ArrayList<>();
        } else {
            for (MtopWdklocOrderArriveRequest request : mArriveList) {
            }
        }
    }

    /**
     * Removes the first entry equal to request, if there is one.
     */
    private void removeOnConnected(MtopWdklocSignOrderRequest request) {
        if (mRequestList.contains(request)) {
            mRequestList.remove(request);
        }
    }

    /**
     * Resends every entry in mRequestList without touching the counters, so the responses count
     * toward the round that startPoll set up.
     */
    private void restart() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        for (MtopWdklocSignOrderRequest request : mRequestList) {
            poll(request);
        }
    }

    /**
     * Called exactly once per sign response, whatever the outcome. Example: with allRequestNum 3
     * and only two ids queued, the third call deletes those two rows. The order that got a system
     * error keeps its row for a later round.
     */
    private void handleResponse() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        handleResponseNum++;
        // Once every resent order has answered, drop the finished ones from the database
        if (handleResponseNum >= allRequestNum) {
            DBManager dbManager = new DBManager(mContext);
            LogUtil.myLog(handleResponseNum + "个订单已处理，共有" + allRequestNum + "个订单，从数据库中移除" + mRemoveOrderIdList.size() + "个订单");
            for (Long orderId : mRemoveOrderIdList) {
                // Rows are checked for existence first, so the delete is only logged for rows that
                // are really there.
                if (dbManager.checkOrderIsExist(orderId)) {
                    LogUtil.myLog("删除 <<<订单>>> : " + orderId);
                    dbManager.db.execSQL(" DELETE  FROM unsigned_order WHERE order_id = ? ", new Object[]{orderId});
                }
            }
            mRemoveOrderIdList.clear();
            mRequestList.clear();
            handleResponseNum = 0;
            allRequestNum = 0;
            // Tells receivers of this action to reload; only the sign-order path sends it, and
            // arrivals do not.
            Intent intent = new Intent("com.garroto.flyingfish.refresh");
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Arrival counterpart of handleResponse: ids queued by the arrival listener are deleted from
     * the arrive table once allArriveNum responses are counted.
     */
    private void handleArrive() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        handleArriveNum++;
        // Once every resent arrival has answered, drop the finished ones from the database
        if (handleArriveNum >= allArriveNum) {
            DBManager dbManager = new DBManager(mContext);
            LogUtil.myLog(handleArriveNum + "个<<<到达>>>已处理，共有" + allArriveNum + "个到达，从数据库中移除" + mArriveOrderIdList.size() + "个到达");
            for (Long orderId : mArriveOrderIdList) {
                if (dbManager.checkArriveIsExist(orderId)) {
                    LogUtil.myLog("删除 <<<到达>>> : " + orderId);
                    dbManager.db.execSQL(" DELETE  FROM arrive WHERE order_id = ? ", new Object[]{orderId});
                }
            }
            mArriveOrderIdList.clear();
            mArriveList.clear();
            handleArriveNum = 0;
            allArriveNum = 0;
        }
    }

    /**
     * Every callback calls handleArrive exactly once, so handleArriveNum advances by one per
     * request sent.
     */
    class FFQueueRemoteArriveListener implements IRemoteBaseListener {
        MtopWdklocOrderArriveRequest mRequest;

        FFQueueRemoteArriveListener(MtopWdklocOrderArriveRequest request) {
            mRequest = request;
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // A successful resend queues the id so its arrive row is deleted at the end of the
            // round.
            mArriveOrderIdList.add(mRequest.getOrder_id());
            LogUtil.myLog(mRequest.getOrder_id() + "已成功处理");
            handleArrive();
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // Errors other than a system error will not succeed on retry, so the record is removed
            if (!mtopResponse.getRetCode().equals("FAIL_BIZ_ERROR_SYSTEM")
                    && !mtopResponse.getRetMsg().equals("系统错误")) {
                // Reached only when both the return code and the message differ from the
                // system-error values. If either one matches, the id stays in the table. The
                // failure log below runs in both cases.
                mArriveOrderIdList.add(mRequest.getOrder_id());
                LogUtil.myLog(mRequest.getOrder_id() + "已成功处理");
            }
            LogUtil.myLog(mRequest.getOrder_id() + "处理失败");
            handleArrive();

        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // A system error never queues the id, so the arrival stays stored and is resent in a
            // later round.
            LogUtil.myLog(mRequest.getOrder_id() + "处理失败");
            handleArrive();
        }
    }

    /**
     * Sign-order listener; mirrors the arrival listener but reports to handleResponse.
     */
    class FFQueueRemoteBaseListener implements IRemoteBaseListener {
        MtopWdklocSignOrderRequest mRequest;

        FFQueueRemoteBaseListener(MtopWdklocSignOrderRequest request) {
            mRequest = request;
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // A successful resend queues the id for deletion from unsigned_order.
            mRemoveOrderIdList.add(mRequest.getOrder_id());
            LogUtil.myLog(mRequest.getOrder_id() + "已成功处理");
            handleResponse();
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // Errors other than a system error will not succeed on retry, so the record is removed
            if (!mtopResponse.getRetCode().equals("FAIL_BIZ_ERROR_SYSTEM")
                    && !mtopResponse.getRetMsg().equals("系统错误")) {
                // Queued only when neither the code nor the message matches the system-error
                // values; otherwise the order stays for a retry.
                mRemoveOrderIdList.add(mRequest.getOrder_id());
                LogUtil.myLog(mRequest.getOrder_id() + "已成功处理");
            }
            LogUtil.myLog(mRequest.getOrder_id() + "处理失败");
            handleResponse();
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // System errors leave the row in place for a later resend.
            LogUtil.myLog(mRequest.getOrder_id() + "处理失败");
            handleResponse();
        }
    }

}
