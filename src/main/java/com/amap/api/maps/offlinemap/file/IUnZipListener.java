/*
 * Callbacks driven by UnZipFile for one region code: start, progress, then finish, error or
 * cancel.
 */
package com.amap.api.maps.offlinemap.file;

/**
 * 解压监听类
 * 启动解压，解压进度，解压完成，解压错误，以及解压取消
 */
public interface IUnZipListener {

    void onUnZipStart();

    void onUnzipSchedule(String adCode, long progress);

    void onUnzipFinish(String adCode, String fileName);

    void onUnzipError(String adCode);

    void onUnzipCancel(String adCode);

}
