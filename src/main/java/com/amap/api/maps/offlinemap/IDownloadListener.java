package com.amap.api.maps.offlinemap;

/**
 * 地图下载中外部监听接口
 */
public interface IDownloadListener {

    /**
     * amap_exception and network_exception share tag -1, so getTypeTag cannot tell them apart;
     * compare the constants themselves.
     */
    public enum DOWNLOAD_ERROR_EXCEPTION_TYPE {
        amap_exception(-1),

        network_exception(-1),

        file_io_exception(0),

        success_no_exception(1),

        cancel_no_exception(2);

        private int typeTag;

        DOWNLOAD_ERROR_EXCEPTION_TYPE(int tag) {
            this.typeTag = tag;
        }

        public final int getTypeTag() {
            return typeTag;
        }

        /**
         * Each enum constant exists once, so this message is shared by every use of the constant
         * and setMessage replaces it for all listeners.
         */
        private String message;

        public final void setMessage(String m) {
            this.message = m;
        }

        public final String getMessage() {
            return message;
        }
    }

    /**
     * 下载开始回调
     *
     * @param allName 下载的所有名称
     */
    void onStart(String allName);

    /**
     * 下载进度回调
     *
     * @param allName  下载的所有名称
     * @param progress 下载百分比例
     * @param speed    下载速度
     */
    void onProgress(String allName, long progress, long speed);

    /**
     * 下载完成回调
     *
     * @param allName 下载的所有名称
     */
    void onFinish(String allName);

    /**
     * 下载过程中抛出的异常回调
     *
     * @param allName 下载的所有名称
     * @param type    异常的类别
     */
    void onError(String allName, DOWNLOAD_ERROR_EXCEPTION_TYPE type);

    /**
     * 取消下载回调
     *
     * @param allName 取消下载的所有名称
     */
    void onCancel(String allName);

}
