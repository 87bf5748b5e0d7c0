/*
 * Fetches configuration on a background task. It first loads the locally stored configuration and
 * dispatches it to subscribers. It then sends the stored per-group timestamps to a remote config
 * endpoint, retrying with growing waits, and passes the result to the base manager's update and
 * dispatch. requestOnlineConfig only submits SyncConfRunnable, whose run drives every later step.
 * The base class holds the shared configuration state, so init must run before the local dispatch
 * and before the timestamps are read from its local entities.
 */
package com.alibaba.analytics.core.config;

import android.text.TextUtils;

import com.alibaba.analytics.utils.ApiResponseParse;
import com.alibaba.analytics.utils.HttpUtils;
import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.analytics.utils.TaskExecutor;
import com.alibaba.analytics.utils.UrlWrapper;
import com.pnf.dex2jar0;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UTDefaultConfMgr extends UTBaseConfMgr {
    /**
     * Performs one full sync; each requestOnlineConfig call creates a fresh instance, so retry
     * state is never shared between syncs.
     */
    private final class SyncConfRunnable implements Runnable {
        private int[]       mRetryIntervalA;

        private SyncConfRunnable(){
            // Waits are in seconds, one after each failed request, so at most six requests are
            // sent and the worst case sleeps 2+4+8+16+32+64 = 126 seconds before giving up.
            mRetryIntervalA = new int[]{ 2, 4, 8, 16, 32, 64};
        }

        @Override
        public final void run() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            try {
                // init之后, 内存中的配置是DB中的缓存.
                UTDefaultConfMgr.super.init();
                // 从本地DB拉取配置, 并同步通知至订阅者(各个独立业务)
                UTDefaultConfMgr.super.dispatchLocalCacheConfigs();

                /**
                 * get 304 timestamps
                 */
                Map<String, String> m304TimestampsMap = _getConf304Timestamp();
                String l304Timetamps = null;
                if (null != m304TimestampsMap) {
                    boolean isFirst = true;
                    StringBuffer buffer = new StringBuffer();
                    // Joins the timestamps into a query-like string: groups a=100 and b=200 give
                    // "a=100&b=200". The order follows the map's iteration, and a pair whose key
                    // or value converts to null is left out.
                    for (Object key : m304TimestampsMap.keySet()) {
                        String tsValue = StringUtils.convertObjectToString(m304TimestampsMap.get(key));
                        String ryKey = StringUtils.convertObjectToString(key);
                        if (tsValue == null || ryKey == null) {
                            // do-nothing.
                        } else {
                            if (isFirst) {
                                buffer.append(ryKey + "=" + tsValue);
                                isFirst = false;
                            } else {
                                buffer.append("&").append(ryKey + "=" + tsValue);
                            }
                        }
                    }
                    l304Timetamps = buffer.toString();
                }
                // A null map (no local entities) or one whose pairs were all skipped ends up as an
                // empty cf value.
                if (TextUtils.isEmpty(l304Timetamps)) {
                    l304Timetamps = "";
                }

                /**
                 * get online config.
                 */
                String lResponseText = "";
                // request post params
                Map<String, Object> postbody = new HashMap<String, Object>();
                postbody.put("cf", l304Timetamps);
                int tryIntervalIndex = 0;
                // retry with growing intervals until a successful response arrives or the intervals run out
                while (TextUtils.isEmpty(lResponseText)) {
                    String lConfUrl = UrlWrapper.getSignedConfigurationUrl("https://config.example/rest/gc", postbody);
                    Logger.i(null, "url", lConfUrl);
                    byte[] lData = HttpUtils.sendRequest(3, lConfUrl, postbody, true).data;
                    // A null or empty body counts as a failed attempt, as does a body the response
                    // parser does not mark as success.
                    if (lData != null && lData.length > 0) {
                        try {
                            String lResponseTextTmp = new String(lData, 0, lData.length, "UTF-8");
                            Logger.i(null, "result", lResponseTextTmp);
                            if (ApiResponseParse.parseResult(lResponseTextTmp).isSuccess) {
                                lResponseText = lResponseTextTmp;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // On success the continue re-tests the loop condition, which is now false, so
                    // the loop ends without sleeping.
                    if (!TextUtils.isEmpty(lResponseText)) {
                        continue;
                    }
                    try {
                        Logger.i("SyncConfThread", "sleep", mRetryIntervalA[tryIntervalIndex] * 1000 + "ms");
                        // An interrupt only cuts this wait short; the attempt count still
                        // advances.
                        Thread.sleep(mRetryIntervalA[tryIntervalIndex] * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    tryIntervalIndex++;
                    // The index runs from 0 to 5; after the sixth wait it reaches 6 and the loop
                    // stops with an empty response.
                    if (tryIntervalIndex < mRetryIntervalA.length) {
                        continue;
                    }
                    Logger.i("try end.");
                    break;
                }

                if (!TextUtils.isEmpty(lResponseText)) {
                    // 更新配置, 并通知DB与业务层
                    _processOnlineConfigArrived(lResponseText);
                    return;
                } else {
                    // 回调失败分发, 但不更新配置, 也不更新DB.
                    _processOnlineConfigArrived(null);
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public UTDefaultConfMgr() {
        super();
    }

    /**
     * Returns at once; the sync, including up to two minutes of retry sleeps, runs on the shared
     * task executor.
     */
    @Override
    public final void requestOnlineConfig() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
    	try {
    		TaskExecutor.getInstance();
			TaskExecutor.submit(new SyncConfRunnable());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Maps each locally stored group name to its timestamp as text, returning null rather than an
     * empty map when there are no entities; a repeated group name keeps the last entity's
     * timestamp.
     */
    private final Map<String, String> _getConf304Timestamp() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        List<UTDBConfigEntity> lLocalDBConfigEntities = super.getLocalDBConfigEntities();
        Map<String, String> m304TimestampsMap = null;
        if (lLocalDBConfigEntities != null && lLocalDBConfigEntities.size() > 0) {
            m304TimestampsMap = new HashMap<String, String>();
            for (UTDBConfigEntity dbEntity : lLocalDBConfigEntities) {
                m304TimestampsMap.put(dbEntity.mGroupname, String.valueOf(dbEntity.mConfTimestamp));
            }
        }
        return m304TimestampsMap;
    }

    /**
     * Parses the "data" object of the online response and dispatches it; a null response dispatches a failure.
     */
    private final void _processOnlineConfigArrived(String aResponseText) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
    	if (aResponseText == null) {
    		super.updateAndDispatch(null, true);
    	} else {
        	JSONObject lConfJson = null;
			try {
				// If the text is not valid JSON, lConfJson stays null and nothing is dispatched.
				lConfJson = new JSONObject(aResponseText);
				lConfJson = lConfJson.getJSONObject("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null != lConfJson) {
				List<UTDBConfigEntity> onlineConfigs = UTConfigUtils.convertOnlineJsonConfToUTDBConfigEntities(lConfJson);
	        	super.updateAndDispatch(onlineConfigs, true);
			}
    	}
    }
}
