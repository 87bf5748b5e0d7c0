/*
 * No-op implementation of IQueueCallback, so a caller can subclass it and override only the events
 * it cares about. Every hook does nothing, and every query returns null or false.
 */
package com.garroto.flyingfish.queue;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class QueueCallback implements IQueueCallback {

    @Override
    public void onQueueStart() {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onLocationFailed() {

    }

    @Override
    public void onLocationOutOfLimit() {

    }

    @Override
    public void onQueueError(int code, MtopResponse response, Object obj) {

    }

    @Override
    public void onQueueSystemError(int code, MtopResponse response, Object obj) {

    }

    @Override
    public void onQueueSuccess(int code, MtopResponse response, BaseOutDo data, Object obj) {

    }

    @Override
    public void onQueueLocation() {

    }

    @Override
    public void onQueueIgnore() {

    }

    @Override
    public void onQueueOpen(Runnable next) {

    }

    /**
     * Ignores the default tag it is given and returns null; override this to supply a tag.
     */
    @Override
    public String getQueueTag(String defaultTlogTag) {
        return null;
    }

    @Override
    public Object getContext() {
        return null;
    }

    @Override
    public void onQueueFrequent(Map<Class<?>, Object> params) {

    }

    @Override
    public void onTokenInvalid(Map<Class<?>, Object> params) {

    }

    @Override
    public void onQueueRequest(Map<Class<?>, Object> params) {

    }

    /**
     * The three flags all default to false: both toast options and cache.
     */
    @Override
    public boolean showToastWhenSystemError() {
        return false;
    }

    @Override
    public boolean showToastWhenError() {
        return false;
    }

    @Override
    public boolean cache() {
        return false;
    }

    /**
     * There is no QueueTask by default; a subclass provides one to receive the shop ids.
     */
    @Override
    public QueueTask getQueueTask() {
        return null;
    }

}
