/*
 * Drains the stored logs in batches, sends them to the collection server, and deletes each batch
 * only after the server accepts it. run() picks one of two paths from Variables.isDenyService().
 * uploadEventLog() groups logs by event id and sends them as a TnetUtils pack. The other branch
 * groups logs by stream, compresses each stream, signs a transfer URL and posts it over HTTP
 * through _reqServer. Both paths repeat the same cycle: read getLogCount() logs, let a builder set
 * mUploadByteSize and mAveragePackageSize, send, then let _calPackPackageWindowSize size the next
 * batch from the measured speed. The static bRunning flag and MutiProcessLock keep a single upload
 * active across threads and processes, and onUploadExcuted receives the number of deleted logs
 * when run() ends.
 */
package com.alibaba.analytics.core.sync;

import static com.alibaba.analytics.core.selfmonitor.SelfMonitorEvent.UPLOAD_FAILED;
import static com.alibaba.analytics.core.selfmonitor.SelfMonitorEvent.UPLOAD_TRAFFIC;
import static com.alibaba.analytics.core.selfmonitor.SelfMonitorEvent.buildCountEvent;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.analytics.core.Variables;
import com.alibaba.analytics.core.config.SystemConfigMgr;
import com.alibaba.analytics.core.config.UTStreamConfBiz;
import com.alibaba.analytics.core.logbuilder.LogAssemble;
import com.alibaba.analytics.core.model.Log;
import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.analytics.core.selfmonitor.SelfMonitorEventDispather;
import com.alibaba.analytics.core.store.LogStoreMgr;
import com.alibaba.analytics.utils.ApiResponseParse;
import com.alibaba.analytics.utils.ApiResponseParse.BizResponse;
import com.alibaba.analytics.utils.GzipUtils;
import com.alibaba.analytics.utils.HttpUtils;
import com.alibaba.analytics.utils.HttpUtils.HttpResponse;
import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.MutiProcessLock;
import com.alibaba.analytics.utils.TnetUtils;
import com.alibaba.analytics.utils.TnetUtils.TnetBizResponse;
import com.alibaba.analytics.utils.UrlWrapper;
import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Subclasses only supply onUploadExcuted; run() calls it after every attempt, whether the upload
 * ran, returned early or threw.
 */
public abstract class UploadTask implements Runnable {
    private static final String TAG = "Upload";
    /**
     * 内存级锁, 上传任务全局不支持并发.
     */
    private static volatile boolean bRunning = false;
    /**
     * Base size for networks other than Wi-Fi, 4G and 3G; getLogCount doubles it, giving a first
     * window of 8 logs.
     */
    private static final int Default_WIN_SIZE = 4; //单位条，默认条数
    /**
     * Upper clamp applied to mWinSize after every resize, so no more than 350 logs are read per
     * batch.
     */
    private static final int MAX_LOG_COUNT = 350; // 窗口上限
    private static final int SING_EVENTID_POST_SIZE = 1024 * 1024;
    /**
     * Batches per run: each loop iteration reads, sends and deletes one window, so one run moves
     * at most three windows of logs.
     */
    private int MAX_TIMES = 3;        //最大重试次数
    /**
     * -1 marks the window as not yet sized. getLogCount sets it from the network type on first
     * use. After that only the resize code changes it, and that code keeps it between 1 and
     * MAX_LOG_COUNT.
     */
    private int mWinSize = -1;        //Http/Tnet发送请求的包的最大窗口
    /**
     * Static penalty shared by all instances. Each failed send adds 1, and a successful resize
     * subtracts it from the computed window, so repeated failures keep later windows smaller. It
     * returns to 0 only when the window collapses to 1.
     */
    private static int mFactor = 0;   //上传的因子
    /**
     * Bytes per log of the last built batch, written by the builders and used as the divisor that
     * turns expected bytes into a log count.
     */
    private float mAveragePackageSize = 200; //平均每条的大小
    /**
     * Payload size of the current batch: compressed bytes on the HTTP path, characters on the
     * TnetUtils path. It is read by the window calculation, the traffic monitor events and
     * recordTraffic, which resets it to 0.
     */
    private int mUploadByteSize = 0;  //上传的包体大小
    /**
     * NONE is what getNetworkStatus returns for any network type string it does not recognize.
     */
    public enum NetworkStatus {
        ALL,
        WIFI,
        TWO_GENERATION,
        THRID_GENERATION,
        FOUR_GENERATION,
        NONE,
    }
    /**
     * ALL skips the network check. Any other value must equal getNetworkStatus() at the start of a
     * run, or the run does nothing.
     */
    NetworkStatus mAllowedNetworkStatus = NetworkStatus.ALL;        // 允许上传事件的网络环境
    /**
     * Static, so once an E0111 or E0112 reply sets it, every later run in any instance returns
     * before uploading; nothing in this class clears it.
     */
    private static boolean hasError = false;        //出错后不再尝试接口
    /**
     * Shared by every instance. It receives UPLOAD_TRAFFIC events carrying the batch size after a
     * success, and UPLOAD_FAILED events carrying the reply details after a failure.
     */
    public static final SelfMonitorEventDispather mMonitor = new SelfMonitorEventDispather();
    /**
     * Failure events are reported only after some batch has succeeded in this process.
     */
    private static boolean hasSuccess = false;
    /**
     * Consecutive HTTP failures, reset by a success; UPLOAD_FAILED events stop once it passes 10.
     */
    private static int mFailTimes = 0;
    /**
     * Logs actually deleted during the current run, reset at the start of each run and handed to
     * onUploadExcuted.
     */
    private long mUploadCount = 0;

    public UploadTask(NetworkStatus mAllowedNetworkStatus) {
        this.mAllowedNetworkStatus = mAllowedNetworkStatus;
    }
    private void setAllowedNetworkStatus(NetworkStatus allowedNetworkStatus) {
        this.mAllowedNetworkStatus = allowedNetworkStatus;
    }

    /******************************************************************** Traffic ********************************************************************/
    private int mTNetFailTimes = 0;
    /**
     * Limit on the joined log text per batch, measured in characters before compression. The
     * builders check it before adding a log, so the log that crosses it is still included and only
     * later ones are held back.
     */
    private int TOTAL_MAX_POST_SIZE = 5 * 1024 * 1024; // 请求的最大包体
    /**
     * Length of the decoded HTTP reply, reported by recordTraffic and then reset; the TnetUtils
     * path leaves it at 0.
     */
    private int mReceivedDataLen = 0; // 上传日志后应答字节数

    /******************************************************************** OnUploadeExcuteListener ********************************************************************/
    /**
     * 此方法在其运行{@link #run()}之后执行
     */
    public abstract void onUploadExcuted(long uploadCount);

    /**
     * Any Throwable from the upload is caught inside, so the onUploadExcuted call at the end
     * always runs.
     */
    @Override
    public void run() {
        try {
            // uploadEventLog calls setDenyService after a deny reply or more than 10 failures, so
            // once it is set every later run takes the HTTP branch below.
            if (!Variables.getInstance().isDenyService()) {
                uploadEventLog();
            } else {
                Logger.d();
                // Same preconditions as uploadEventLog: a connection, no permanent error, no
                // upload in progress, and a matching network when one is required.
                if (NetworkUtil.isConnectInternet(Variables.getInstance().mContext) && !hasError && !bRunning
                        && (NetworkStatus.ALL == mAllowedNetworkStatus || mAllowedNetworkStatus == getNetworkStatus())) {
                    try {
                        // 全局性的，不支持并发.
                        if (!bRunning) {
                            // Set before the loop and cleared in the finally below, so a throw
                            // inside cannot leave it stuck at true.
                            bRunning = true;
                            mUploadCount = 0;
                            for (int i = 0; i < MAX_TIMES; i++) {
                                // The lock is taken per batch and released in that batch's
                                // finally, so another process can take over between batches;
                                // failing to get the lock ends this run.
                                if (!MutiProcessLock.lock(Variables.getInstance().mContext)) {
                                    Logger.d("Upload", "Other Process is Uploading, break");
                                    break;
                                }

                                /******************************************************************
                                 * 获取日志方式
                                 ******************************************************************/
                                List<Log> list = LogStoreMgr.getInstance().get(getLogCount());
                                // An empty store ends the run early.
                                if (list == null || list.size() == 0) {
                                    bRunning = false;
                                    break;
                                }

                                int debugVer6005Count = get6005LogCount(list);

                                /******************************************************************
                                 * 获取单个Stream的日志，并分类整合到requestData<streamName, data>, 用于上传.
                                 * totalUploadSize 影响请求的最大包体
                                 ******************************************************************/
                                Map<String, Object> requestData = buildPostRequestMap(list);

                                // Empty when every log in the window was held back, either as
                                // delayed or as over the size limit; nothing is sent then.
                                if (requestData == null || requestData.size() == 0) {
                                    bRunning = false;
                                    break;
                                }

                                try {
                                    long sendReqTimeStart = SystemClock.elapsedRealtime();
                                    /******************************************************************
                                     * 上传.
                                     ******************************************************************/
                                    String lTransferUrl = UrlWrapper.getSignedTransferUrl(
                                            Variables.getInstance().mTransferUrl,
                                            requestData);
                                    Logger.d(TAG, "lTransferUrl", lTransferUrl);
                                    // The URL was signed over the same requestData that is posted
                                    // here.
                                    BizResponse response = _reqServer(lTransferUrl, requestData);
                                    boolean isSendSuccess = response.isSuccess;
                                    // Kept for recordTraffic, which reports it together with
                                    // mUploadByteSize.
                                    mReceivedDataLen = response.receiveLen; // 计算流量
                                    long end = SystemClock.elapsedRealtime();

                                    // Resizes the next window from this batch's elapsed time and
                                    // mUploadByteSize, whether or not the send succeeded.
                                    _calPackPackageWindowSize(isSendSuccess, end - sendReqTimeStart);

                                    /******************************************************************
                                     * 返回结果分析
                                     * 1.若成功，则删除列表中的日志, 自监控统计上传流量
                                     * 2.若失败，按照请求返回码分级处理
                                     *   (1).若账号停止服务, 则结束本次上传
                                     *   (2).若非m6sdk开放接口，则默认一直出错，不再请求. 节省客户端流量.
                                     ******************************************************************/
                                    if (isSendSuccess) {
                                        hasSuccess = true;
                                        mFailTimes = 0;
                                        // Deletes only the logs still in list. buildPostRequestMap
                                        // removed held-back logs from it, so they stay stored for
                                        // a later batch.
                                        int deleteCount = LogStoreMgr.getInstance().delete(list);
                                        mUploadCount += deleteCount;
                                        mMonitor.onEvent(buildCountEvent(UPLOAD_TRAFFIC, null, mUploadByteSize));
                                    } else {
                                        mFailTimes++;
                                        // E0102 ends this run without setting hasError, so the
                                        // next run tries again.
                                        boolean isStopService = "E0102".equalsIgnoreCase(response.bizCode);
                                        if (isStopService) {
                                            break;
                                        }
                                        // E0111 or E0112 sets the static hasError, which stops all
                                        // later uploads in this process.
                                        boolean isAppError = "E0111".equalsIgnoreCase(response.bizCode) || "E0112".equalsIgnoreCase(response.bizCode);
                                        if (isAppError) {
                                            hasError = true;
                                            break;
                                        }
                                        // 自监控数据
                                        if (hasSuccess && mFailTimes <= 10) {
                                            // Failure event carrying the response time, payload
                                            // size and error code, encoded as JSON.
                                            Map<String, Object> args = new HashMap<String, Object>();
                                            args.put("rt", response.rt);
                                            args.put("pSize", mUploadByteSize);
                                            args.put("errCode", response.errCode);
                                            mMonitor.onEvent(buildCountEvent(UPLOAD_FAILED, JSON.toJSONString(args), 1));
                                        }
                                    }
                                    long deleteTime = SystemClock.elapsedRealtime();
                                    // ---end Cal pTransferInterval,  Delete log
                                    Logger.i("UploadTask", "isSendSuccess", isSendSuccess, "upload log count", list.size(), "upload consume", (end - sendReqTimeStart), "delete consume", (deleteTime - end));

                                    try {
                                        // A random pause of 0 to 4999 ms before the next batch;
                                        // the multi-process lock is still held during it.
                                        Random random= new Random();//默认构造方法
                                        Thread.sleep(random.nextInt(5000));
                                    } catch (Throwable e) {
                                        Logger.w(null, "thread sleep interrupted", e);
                                    }
                                    // Reports this batch's traffic and zeroes both counters before
                                    // the next batch is built.
                                    recordTraffic();
                                } catch (Throwable e) {
                                    Logger.e(null, e.toString());
                                } finally {
                                    // Releases the lock taken at the top of this iteration, also
                                    // when the send throws.
                                    MutiProcessLock.release();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // 忽略上传异常
                    } finally {
                        // Runs on every exit from the loop. Releasing the lock again covers breaks
                        // taken after locking but before the inner try, such as an empty store.
                        bRunning = false;
                        MutiProcessLock.release();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs after every attempt, with 0 when nothing was deleted.
        try {
            onUploadExcuted(mUploadCount);//upload 定时任务
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Reads the static flag that serializes uploads across all instances.
     */
    private static boolean isRunning() {
        return bRunning;
    }

    /**
     * HTTP batch upload with the same steps as the deny-service branch of run(). Here each
     * precondition returns on its own, and exceptions are absorbed without calling
     * onUploadExcuted.
     */
    private void upload() {
        Logger.d();
        if (!NetworkUtil.isConnectInternet(Variables.getInstance().mContext)) {
            return;
        }

        if (hasError) {
            return;
        }

        if (NetworkStatus.ALL != mAllowedNetworkStatus) {
            NetworkStatus nowStatus = getNetworkStatus();
            if (mAllowedNetworkStatus != nowStatus) {
                return;
            }
        }

        try {
            // 全局性的，不支持并发.
            if (isRunning()) {
                return;
            }

            bRunning = true;
            mUploadCount = 0;
            // Up to MAX_TIMES batches, each taken under its own multi-process lock.
            for (int i = 0; i < MAX_TIMES; i++) {
                if (!MutiProcessLock.lock(Variables.getInstance().mContext)) {
                    Logger.d("Upload", "Other Process is Uploading, break");
                    break;
                }

                /******************************************************************
                 * 获取日志方式
                 ******************************************************************/
                List<Log> list = LogStoreMgr.getInstance().get(getLogCount());
                if (list == null || list.size() == 0) {
                    bRunning = false;
                    break;
                }

                int debugVer6005Count = get6005LogCount(list);

                /******************************************************************
                 * 获取单个Stream的日志，并分类整合到requestData<streamName, data>, 用于上传.
                 * totalUploadSize 影响请求的最大包体
                 ******************************************************************/
                Map<String, Object> requestData = buildPostRequestMap(list);

                // Every log of the window was held back, so there is nothing to post.
                if (requestData == null || requestData.size() == 0) {
                    bRunning = false;
                    break;
                }

                try {
                    long sendReqTimeStart = SystemClock.elapsedRealtime();
                    /******************************************************************
                     * 上传.
                     ******************************************************************/
                    String lTransferUrl = UrlWrapper.getSignedTransferUrl(
                            Variables.getInstance().mTransferUrl,
                            requestData);
                    Logger.d(TAG, "lTransferUrl", lTransferUrl);
                    BizResponse response = _reqServer(lTransferUrl, requestData);
                    boolean isSendSuccess = response.isSuccess;
                    mReceivedDataLen = response.receiveLen; // 计算流量
                    long end = SystemClock.elapsedRealtime();

                    // Same adjustment as in run(): halve and raise mFactor on failure, rescale
                    // from the speed on a success within 45 seconds.
                    _calPackPackageWindowSize(isSendSuccess, end - sendReqTimeStart);

                    /******************************************************************
                     * 返回结果分析
                     * 1.若成功，则删除列表中的日志, 自监控统计上传流量
                     * 2.若失败，按照请求返回码分级处理
                     *   (1).若账号停止服务, 则结束本次上传
                     *   (2).若非m6sdk开放接口，则默认一直出错，不再请求. 节省客户端流量.
                     ******************************************************************/
                    if (isSendSuccess) {
                        // ---begin Delete upload success log
                        hasSuccess = true;
                        mFailTimes = 0;
                        // On failure nothing is deleted, so the logs remain in the store for a
                        // later batch.
                        int deleteCount = LogStoreMgr.getInstance().delete(list);
                        mUploadCount += deleteCount;
                        mMonitor.onEvent(buildCountEvent(UPLOAD_TRAFFIC, null, mUploadByteSize));
                    } else {
                        mFailTimes ++;
                        boolean isStopService = "E0102".equalsIgnoreCase(response.bizCode);
                        if (isStopService) {
                            break;
                        }
                        // hasError is static, so this also stops every other instance.
                        boolean isAppError = "E0111".equalsIgnoreCase(response.bizCode) || "E0112".equalsIgnoreCase(response.bizCode);
			if (isAppError) {
                            hasError = true;
			    break;
                        }
			// 自监控数据
			if (hasSuccess && mFailTimes <= 10) {
			    Map<String, Object> args = new HashMap<String, Object>();
			    args.put("rt", response.rt);
			    args.put("pSize", mUploadByteSize);
			    args.put("errCode", response.errCode);
			    mMonitor.onEvent(buildCountEvent(UPLOAD_FAILED, JSON.toJSONString(args), 1));
			}
                    }
                    long deleteTime = SystemClock.elapsedRealtime();
                    // ---end Cal pTransferInterval,  Delete log
                    Logger.i("UploadTask", "isSendSuccess", isSendSuccess, "upload log count", list.size(), "upload consume", (end - sendReqTimeStart), "delete consume", (deleteTime - end));
                    try {
                        Random random= new Random();//默认构造方法
                        // Random pause before the next batch, taken while the lock is still held.
                        Thread.sleep(random.nextInt(5000));
                    } catch (Throwable e) {
                        Logger.w(null, "thread sleep interrupted", e);
                    }
                    recordTraffic();
                } catch (Throwable e) {
                    Logger.e(null, e.toString());
                } finally {
                    MutiProcessLock.release();
                }
            }
        } catch (Throwable e) {
            // 忽略上传异常
        } finally {
            // Also releases the lock for breaks that happen after locking but before the inner
            // try.
            bRunning = false;
            MutiProcessLock.release();
        }
    }

    /**
     * Reports the batch's sent and received sizes to an optional flow class looked up by name
     * through reflection. If the context, the class or its methods are missing, nothing is
     * reported and the error is swallowed. The finally zeroes both counters in every case, so each
     * batch is reported at most once.
     */
    private void recordTraffic() {
        try {
            Context context = Variables.getInstance().mContext;
            if(context != null){
                // Resolved on every call; a missing class ends up in the empty catch below.
                Class clz = Class.forName("com.taobao.analysis.FlowCenter");
                Method getInstanceMethod = clz.getMethod("getInstance");
                Method setUtCountsMethod = clz.getMethod("commitFlow", Context.class, String.class, boolean.class, String.class, long.class, long.class);
                Object flowCenter = getInstanceMethod.invoke(clz);
                setUtCountsMethod.invoke(flowCenter, context, "ut", true, "ut", (long)mUploadByteSize, (long)mReceivedDataLen);
            }
        } catch (Throwable e) {
        } finally {
            mReceivedDataLen = 0;
            mUploadByteSize = 0;
        }
    }

    /**
     * 1. 获取事件日志
     * 2. Req 请求: 上传+接收应答包
     * 3. Rsp 应答: 解析是否发送成功，以及原因
     * 4. Write 数据是否删除
     */
    private void uploadEventLog() {
        Logger.d();
        // Each check returns without touching bRunning, so a skipped run leaves any upload in
        // progress alone.
        if (!NetworkUtil.isConnectInternet(Variables.getInstance().mContext)) {
            return;
        }

        if (hasError) {
            return;
        }

        if (NetworkStatus.ALL != mAllowedNetworkStatus) {
            NetworkStatus nowStatus = getNetworkStatus();
            if (mAllowedNetworkStatus != nowStatus) {
                return;
            }
        }

        // 全局性的，不支持并发.
        if (bRunning) {
            // Another upload already owns the flag.
            return;
        }
        try {

            // Cleared in the finally, so an exception cannot leave uploads blocked.
            bRunning = true;
            mUploadCount = 0;
            for (int i = 0; i < MAX_TIMES; i++) {
                if (!MutiProcessLock.lock(Variables.getInstance().mContext)) {
                    Logger.d("Upload", "Other Process is Uploading, break");
                    break;
                }

                // 事件日志
                List<Log> list = LogStoreMgr.getInstance().get(getLogCount());
                // An empty store ends the run early.
                if (list == null || list.size() == 0) {
                    bRunning = false;
                    break;
                }

                // 整理请求数据
                Map<String, String> eventRequestData = buildEventRequestMap(list);
                // Empty when every log in the window was delayed or over the size limit.
                if (eventRequestData == null || eventRequestData.size() == 0) {
                    bRunning = false;
                    break;
                }

                // 压缩TNetPack
                byte[] tNetPackRequest = null;
                try {
                    // A failure to build the pack is logged and then treated like a null pack
                    // below.
                    tNetPackRequest = TnetUtils.getTnetPackRequest(eventRequestData);
                } catch (Exception e) {
                    Logger.e(null, e.toString());
                }

                // When no pack could be built, the window is halved as in _reduceWindowSize and
                // the loop retries with a smaller batch; the iteration still counts toward
                // MAX_TIMES. For example, 20 becomes 10, while 1 becomes 0 and is lifted back to 1
                // with mFactor reset.
                if (tNetPackRequest == null) {
                    // 管理可用的窗口大小, 除2退避
                    mWinSize /= 2;
                    if (mWinSize <= 0) {
                        mWinSize = 1;
                        mFactor = 0;
                    } else if (mWinSize > MAX_LOG_COUNT) {
                        mWinSize = MAX_LOG_COUNT;
                    }
                    Logger.d(TAG, null, "winsize", mWinSize);
                    continue;
                }

                try {
                    // 上传日志
                    long sendReqTimeStart = SystemClock.elapsedRealtime();
                    // Only this call is timed for the window calculation.
                    TnetBizResponse bizResponse = TnetUtils.sendRequest(tNetPackRequest);

                    // 上传结果, 删除或者失败.
                    boolean isSendSuccess = bizResponse.isSuccess();
                    long end = SystemClock.elapsedRealtime();
                    // Uses the character count placed in mUploadByteSize by buildEventRequestMap.
                    _calPackPackageWindowSize(isSendSuccess, end - sendReqTimeStart);
                    if (isSendSuccess) {
                        // A success re-enables self-monitoring, which the failure branch below may
                        // switch off.
                        Variables.getInstance().mIsSelfMonitorTurnOn = true;
                        hasSuccess = true;
                        // Instance field, so consecutive failures on this path are counted per
                        // task, unlike the static mFailTimes.
                        mTNetFailTimes = 0;
                        int deleteCount = LogStoreMgr.getInstance().delete(list);
                        mUploadCount += deleteCount;
                        mMonitor.onEvent(buildCountEvent(UPLOAD_TRAFFIC, null, mUploadByteSize));
                    } else {
                        mTNetFailTimes ++;
                        // 账号下线或者失败次数超过10次, 停止TNet上传，走http.
                        if (bizResponse.isDenyService() || mTNetFailTimes > 10) {
                            Variables.getInstance().setDenyService();
                            break;
                        }
			
			// 上传失败~~
                        if (Variables.getInstance().mIsSelfMonitorTurnOn) {
                            // The branch above already broke for more than 10 failures, so here
                            // the count is at most 10. The else therefore runs only when no batch
                            // has succeeded yet, and it turns self-monitoring off until the next
                            // success.
                            if (hasSuccess && mTNetFailTimes <= 10) {
                                Map<String, String> args = new HashMap<>();
                                args.put("rt", String.valueOf(bizResponse.rt));
                                args.put("pSize", String.valueOf(mUploadByteSize));
                                args.put("errCode", String.valueOf(bizResponse.errCode));
                                mMonitor.onEvent(buildCountEvent(UPLOAD_FAILED, JSON.toJSONString(args), 1));
                            } else {
                                // 关闭自监控
                                Variables.getInstance().mIsSelfMonitorTurnOn = false;
                            }
                        }
                    }
                    long deleteTime = SystemClock.elapsedRealtime();
                    // ---end Cal pTransferInterval,  Delete log
                    Logger.i("UploadTask", "isSendSuccess", isSendSuccess, "upload log count", list.size(), "upload consume", (end - sendReqTimeStart), "delete consume", (deleteTime - end));
                    try {
                        Random random= new Random();//默认构造方法
                        // Random pause of up to 4999 ms before the next batch, with the lock still
                        // held.
                        Thread.sleep(random.nextInt(5000));
                    } catch (Throwable e) {
                        Logger.w(null, "thread sleep interrupted", e);
                    }
                } catch (Throwable e) {
                    Logger.e(null, e.toString());
                } finally {
                    // Releases this iteration's lock even when the send throws.
                    MutiProcessLock.release();
                }
            }
        } catch (Throwable e) {
            // 忽略上传异常
        } finally {
            // Also covers breaks taken after locking but before the inner try, such as an empty
            // store or an empty request map.
            bRunning = false;
            MutiProcessLock.release();
        }
    }

    /**
     * Counts logs whose eventId is "6005", ignoring case. A null list gives 0, and logs with a
     * null eventId are skipped.
     */
    private  static int get6005LogCount(List<Log> listSecondPriority) {
        if (listSecondPriority == null) return 0;
        int debugVer6005Count = 0;
        for (int i = 0; i < listSecondPriority.size(); i++) {
            Log log = listSecondPriority.get(i);
            String eventId = log.eventId;
            if (eventId != null) {
                boolean is6005 = "6005".equalsIgnoreCase(eventId);
                if (is6005) {
                    debugVer6005Count++;
                }
            }
        }
        return debugVer6005Count;
    }

    /**
     * Maps the string type from NetworkUtil to the enum; any other string gives NONE, so a task
     * restricted to NONE runs only while the type is unrecognized.
     */
    private static NetworkStatus getNetworkStatus() {
        NetworkStatus nowStatus;
        String networkType = NetworkUtil.getNetworkType();
        if ("2G".equalsIgnoreCase(networkType)) {
            nowStatus = NetworkStatus.TWO_GENERATION;
        } else if ("3G".equalsIgnoreCase(networkType)) {
            nowStatus = NetworkStatus.THRID_GENERATION;
        } else if ("4G".equalsIgnoreCase(networkType)) {
            nowStatus = NetworkStatus.FOUR_GENERATION;
        } else if ("Wi-Fi".equalsIgnoreCase(networkType)) {
            nowStatus = NetworkStatus.WIFI;
        } else {
            nowStatus = NetworkStatus.NONE;
        }
        return nowStatus;
    }

    /**
     * Sizes the window lazily on the first call: 20 logs on Wi-Fi, 16 on 4G, 12 on 3G and 8
     * otherwise. Later calls return whatever the resize code left, without looking at the network
     * again.
     */
    private int getLogCount() {
        if (mWinSize == -1) {
            String nowNetworkType = NetworkUtil.getNetworkType();
            if ("Wi-Fi".equalsIgnoreCase(nowNetworkType)) {
                mWinSize = 20;
            } else if ("4G".equalsIgnoreCase(nowNetworkType)) {
                mWinSize = 16;
            } else if ("3G".equalsIgnoreCase(nowNetworkType)) {
                mWinSize = 12;
            } else {
                mWinSize = 2 * Default_WIN_SIZE;
            }
        }
        return mWinSize;
    }

    /**
     * Posts requestData to the signed URL and turns the reply into a BizResponse. A null URL
     * returns the default response untouched. A reply body is decoded as UTF-8 and parsed, with
     * the HTTP response time attached. When there is no body, rt is copied and errCode is set to
     * "timeout".
     */
    private static BizResponse _reqServer(String requestUrl, Map<String, Object> requestData) {
        BizResponse ret = ApiResponseParse.BizResponse.defaultResponse;
        if (requestUrl != null) {
            HttpResponse httpResponse = HttpUtils.sendRequest(2,
                    requestUrl, requestData, false);
            byte[] responseData = httpResponse.data;
            Logger.d(TAG, "url", requestUrl);
            if (responseData != null) {
                String result = null;
                try {
                    // Java guarantees UTF-8 support, so this catch is not expected to run.
                    result = new String(responseData, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    Logger.d(TAG, "result", result);
                    ret = ApiResponseParse.parseResult(result);
                    ret.rt = httpResponse.rt;
                    // A non-empty business code replaces errCode, so failure events report the
                    // server's code when it sent one.
                    if (!TextUtils.isEmpty(ret.bizCode)) {
                        ret.errCode = ret.bizCode;
                    }
                    // Counts characters of the decoded text; for multi-byte UTF-8 replies this is
                    // smaller than responseData.length.
                    ret.receiveLen = result.length();
                }
            } else {
                // 无应答数据按超时处理.
                ret.rt = httpResponse.rt;
                ret.errCode = "timeout";
            }
        }
        return ret;
    }

    /**
     * 窗口大小减半
     */
    private void _reduceWindowSize() {
        // Integer halving: 7 becomes 3, and 1 becomes 0, which the next check lifts back to 1
        // while clearing mFactor.
        mWinSize /= 2;
        if (mWinSize <= 0) {
            mWinSize = 1;
            mFactor = 0;
        } else if (mWinSize > MAX_LOG_COUNT) {
            mWinSize = MAX_LOG_COUNT;
        }
        Logger.d(TAG, null, "winsize", mWinSize);
    }

    /**
     * Estimates how many logs fit into 45 seconds at the speed just measured. Example: 4000 bytes
     * sent in 500 ms gives 8 bytes per ms and 360000 expected bytes. Divided by an average of 200
     * bytes per log that gives 1800, minus mFactor 0, clamped to 350. A failure halves the window
     * and raises mFactor; a success slower than 45 seconds, or a negative interval, leaves it
     * unchanged.
     */
    private int _calPackPackageWindowSize(Boolean isSuccess, long pTransferInterval) {
        if (pTransferInterval < 0) {
            return mWinSize;
        }

        final int TRANSFER_INTERVAL = 45 * 1000;
        // With a zero interval this float division gives Infinity, or NaN when nothing was sent.
        // The cast below then yields Integer.MAX_VALUE or 0, which the clamp turns into 350 or 1.
        float speed = (float) (mUploadByteSize) / (pTransferInterval);
        if (isSuccess) {
            if (pTransferInterval > TRANSFER_INTERVAL) {
                return mWinSize;
            } else {
                double expect = speed * TRANSFER_INTERVAL;
                // mFactor is subtracted after scaling, so with a factor of 3 the example above
                // gives 1797 before clamping.
                mWinSize = (int) (expect / mAveragePackageSize - mFactor);
            }
        } else {
            // For example, window 20 with factor 0 becomes 10 with factor 1.
            mWinSize /= 2;
            mFactor += 1;
        }

        // Every result is clamped into 1..MAX_LOG_COUNT, and collapsing to 1 forgives the
        // accumulated penalty.
        if (mWinSize <= 0) {
            mWinSize = 1;
            mFactor = 0;
        } else if (mWinSize > MAX_LOG_COUNT) {
            mWinSize = MAX_LOG_COUNT;
        }
        Logger.d(TAG, "winsize", mWinSize);
        return mWinSize;
    }

    /**
     * Groups the window's logs by stream name for the HTTP path and compresses each stream into
     * one byte array keyed by that name. Logs beyond the size limit or in the "delay" stream are
     * removed from the caller's list, so they are not deleted after a success. It also sets
     * mUploadByteSize to the compressed total and mAveragePackageSize to bytes per remaining log.
     */
    private Map<String, Object> buildPostRequestMap(List<Log> list) {
        // 把不同的stream放到一个map里
        Map<String, Object> requestData = null;
        if (list != null && list.size() != 0) {
            String streamName;
            int totalUploadSize = 0;
            StringBuilder vBuilder;
            Map<String, StringBuilder> temp = new HashMap<String, StringBuilder>();
            List<Log> delayList = null;
            for (int i = 0; i < list.size(); i++) {
                Log l = list.get(i);
                String uploadContent = null;
                // Checked before adding, so the log that crosses the limit is still sent. At
                // 5,242,000 characters a 2,000-character log is added, and every later log is held
                // back.
                if (totalUploadSize > TOTAL_MAX_POST_SIZE) {
                    delayList = addToDelayList(delayList, l);
                    continue;
                }
                // 通过原始数据生成Map，低成本地判断当前log所属的流
                Map<String, String> logMap = LogAssemble.disassemble(l.getContent());

                // cal, 计算当前这条log上传后是属于哪里
                streamName = UTStreamConfBiz.getInstance().getStreamName(logMap);
                // Holds at most one name, the one resolved above.
                List<String> streams = new ArrayList<String>(1);
                if (!TextUtils.isEmpty(streamName)) {
                    streams.add(streamName);
                }

                // 如果当前log属于delay流，则从本次上传列表中移除
                if (streams.contains("delay")) {
                    delayList = addToDelayList(delayList, l);
                    continue;
                }

                // 按stream拼接日志
                for (int j = 0; j < streams.size(); j++) {
                    streamName = streams.get(j);
                    vBuilder = temp.get(streamName);
                    if (vBuilder == null) {
                        vBuilder = new StringBuilder();
                        temp.put(streamName, vBuilder);
                    } else {
                        // Logs of one stream are separated by newlines.
                        vBuilder.append("\n");
                    }
                    uploadContent = l.getContent();
                    vBuilder.append(uploadContent);
                    // Counts characters of the uncompressed text against TOTAL_MAX_POST_SIZE.
                    totalUploadSize += uploadContent.length();
                }
            }

            if (delayList != null) {
                // Mutates the caller's list, which is the list deleted after a successful send.
                list.removeAll(delayList);
            }
            // delta StringBuilder TO byte[]
            requestData = new HashMap<String, Object>();
            String key = null;
            byte[] b;
            Iterator<?> it = temp.keySet().iterator();
            mUploadByteSize = 0;
            while (it.hasNext()) {
                key = (String) it.next();
                // GzipUtils gzips and RC4-encrypts each stream; that result's length is what
                // mUploadByteSize and the traffic report use.
                b = GzipUtils.gzipAndRc4Bytes(temp.get(key).toString());
                requestData.put(key, b);
                mUploadByteSize += b.length;
            }

            // Divides by the number of logs left after the held-back ones were removed.
            mAveragePackageSize = (float) (mUploadByteSize) / list.size();
            Logger.d(TAG, "averagePackageSize", mAveragePackageSize);
        }
        return requestData;
    }

    /**
     * Builds the request for the TnetUtils path: groups logs by eventId, joins each group with a
     * char 1 separator, and returns plain strings for TnetUtils to pack. Logs past the size limit,
     * or marked by SystemConfigMgr.checkDelayLog, are removed from the caller's list. Delayed logs
     * with a high priority string also have priority "2" written back to the store.
     * mUploadByteSize becomes the uncompressed character count, separators included.
     */
    private Map<String, String> buildEventRequestMap(List<Log> list) {
        // 把不同的eventId放到一个map里
        Map<String, String> eventRequestData = null;
        if (list != null && list.size() != 0) {
            String eventId;
            int totalUploadSize = 0;
            StringBuilder vBuilder;
            Map<String, StringBuilder> eventLogMap = new HashMap<>();
            List<Log> delayList = null;
            List<Log> standbyList = null;
            for (int i = 0; i < list.size(); i++) {
                Log l = list.get(i);
                // Same before-adding check as the HTTP builder, so one log may push the total past
                // the limit.
                if (totalUploadSize > TOTAL_MAX_POST_SIZE) {
                    delayList = addToDelayList(delayList, l);
                    Logger.d("log delay to upload because totalUploadSize Exceed", "log", l, "totalUploadSize", totalUploadSize);
                    continue;
                }

                // 低成本地判断当前log是延迟上传还是标准上传
                Map<String, String> logMap = LogAssemble.disassemble(l.getContent());
                // 判断当前log是否是延迟log
                 boolean bLogDelay = SystemConfigMgr.getInstance().checkDelayLog(logMap);
                if (bLogDelay) {
                    delayList = addToDelayList(delayList, l);
                    // String comparison, not numeric: "3" through "9" and "30" qualify, while "10"
                    // and "2" do not.
                    if (list.get(i).priority.compareToIgnoreCase("3") >= 0) {
                        if (standbyList == null) {
                            standbyList = new ArrayList<>();
                        }
                        standbyList.add(list.get(i));
                    }
                    Logger.d("log delay to upload because delay config", "log", l);
                    continue;
                }
                String uploadContent = null;
                eventId = l.eventId;
                vBuilder = eventLogMap.get(eventId);
                if (vBuilder == null) {
                    vBuilder = new StringBuilder();
                    eventLogMap.put(eventId, vBuilder);
                } else {
                    // Separator char 1 between logs of the same event id, counted as one character
                    // on the next line.
                    vBuilder.append((char)1);
                    totalUploadSize++; // 拼接分隔符,多算一个字节数
                }
                uploadContent = list.get(i).getContent();
                vBuilder.append(uploadContent);
                totalUploadSize += uploadContent.length();
            }

            if (delayList != null) {
                // Mutates the caller's list, so held-back logs are not deleted after a successful
                // send.
                list.removeAll(delayList);
            }

            if (standbyList != null) {
                for (int i = 0; i < standbyList.size(); i++) {
                    // The priority is changed in memory and then persisted through
                    // updateLogPriority; these logs stay stored.
                    standbyList.get(i).priority = "2";
                }
                LogStoreMgr instance = LogStoreMgr.getInstance();
                Logger.d("LogStoreMgr", standbyList);
                instance.mStore.updateLogPriority(standbyList);
            }

            // delta StringBuilder TO String
            eventRequestData = new HashMap<>();
            String key = null;
            Iterator<?> it = eventLogMap.keySet().iterator();
            // Uses the uncompressed count, so the window calculation on this path works on
            // characters, while the HTTP path uses compressed bytes.
            mUploadByteSize = totalUploadSize;
            while (it.hasNext()) {
                key = (String) it.next();
                String b = eventLogMap.get(key).toString();
                eventRequestData.put(key, b);
            }

            // Characters per log remaining after removal, used by the next window calculation.
            mAveragePackageSize = (float) (mUploadByteSize) / list.size();
            Logger.d(TAG, "averagePackageSize", mAveragePackageSize, "mUploadByteSize", mUploadByteSize, "count", list.size());
        }
        return eventRequestData;
    }

    /**
     * Creates the list on first use and returns it, so callers must keep the returned reference.
     */
    private static List<Log> addToDelayList(List<Log> delayList, Log l) {
        if(delayList == null) {
            delayList = new ArrayList<Log>();
        }
        delayList.add(l);
        return delayList;
    }

    /**
     * Resolves the stream of one log the same way buildPostRequestMap does inline, returning an
     * empty list when the resolved name is empty.
     */
    private static List<String> getStreamId(Log utLog){
        Map<String,String> map = LogAssemble.disassemble(utLog.getContent());
        String streamName = UTStreamConfBiz.getInstance().getStreamName(map);
        List<String> streams = new ArrayList<String>(1);
        if(!TextUtils.isEmpty(streamName)){
            streams.add(streamName);
        }
        return streams;
    }
}
