/*
 * Callback contract that a queue operation reports to. Its event hooks cover each stage from start
 * and location through the request to success, error, system error and throttling, while the
 * getter-style methods let the caller tune the run: error toasts, caching, a log tag and a
 * QueueTask that receives the shop ids.
 */
package com.garroto.flyingfish.queue;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public interface IQueueCallback {

    void onQueueStart();

    void onQueueLocation();

    void onLocationFailed();

    void onLocationOutOfLimit();

    void onQueueIgnore();

    void onQueueOpen(Runnable next);

    void onQueueRequest(Map<Class<?>, Object> params);

    void onDataEmpty();

    void onQueueError(int code, MtopResponse response, Object obj);

    void onQueueSuccess(int code, MtopResponse response, BaseOutDo data, Object obj);

    void onQueueSystemError(int code, MtopResponse response, Object obj);

    void onQueueFrequent(Map<Class<?>, Object> params);

    void onTokenInvalid(Map<Class<?>, Object> params);

    String getQueueTag(String success);

    Object getContext();

    boolean showToastWhenSystemError();

    boolean showToastWhenError();

    boolean cache();

    QueueTask getQueueTask();

    interface QueueTask {
        void run(String hemaShopId, String wdkShopId);
    }

}
