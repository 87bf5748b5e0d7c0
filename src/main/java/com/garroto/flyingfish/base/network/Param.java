/*
 * IParam that hands context and log tag to an optional wrapped IParam and falls back to
 * defaultTlogTag. Request builds one with no delegate and sets defaultTlogTag to its class name,
 * so getContext returns null there.
 */
package com.garroto.flyingfish.base.network;

import android.text.TextUtils;

public final class Param implements IParam {
    private IParam param;
    String defaultTlogTag;

    public Param() {

    }

    private Param(IParam param) {
        this.param = param;
    }


    @Override
    public final Object getContext() {
        return param != null ? param.getContext() : null;
    }

    private void setDefaultTlogTag(String defaultTlogTag) {
        this.defaultTlogTag = defaultTlogTag;
    }

    @Override
    public final String getTlogTag() {
        return getTlogTag(defaultTlogTag);
    }

    /**
     * The delegate's tag wins only if it is non-empty. A delegate that gives null or an empty tag
     * yields the defaultTlogTag argument, not the field.
     */
    @Override
    public final String getTlogTag(String defaultTlogTag) {
        if (param != null) {
            final String logTag = param.getTlogTag(defaultTlogTag);
            if (!TextUtils.isEmpty(logTag)) {
                return logTag;
            }
        }
        return defaultTlogTag;
    }
}
