/*
 * Error-logging module that Mati returns under the MTLOG_MODULE name.
 */
package com.garroto.mati.log;

public interface MTLog {
    public static final String MTLOG_MODULE = "MTLOG";

    public void init(String appkey, String utdid, String ttid);

    public void loge(String tag, String msg, Throwable e);

    public void loge(String module, String... message);
}
