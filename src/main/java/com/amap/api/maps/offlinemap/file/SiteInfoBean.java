/*
 * Holds one file's host URL, file path, file name and region code, plus an int nSplitter that the
 * constructor sets to 1. Its getters and setters are private, so other code reads and writes the
 * fields directly: fileName and filePath are public, and the rest are package-visible.
 */
package com.amap.api.maps.offlinemap.file;

public final class SiteInfoBean {
    /**
     * 构造函数
     *
     * @param sSiteURl  Host地址
     * @param sFilePath 文件路径
     * @param sName     文件名
     * @param adcode    区域编码
     */
    public SiteInfoBean(String sSiteURl, String sFilePath, String sName, String adcode) {
        this.sSiteURL = sSiteURl;
        this.fileName = sName;
        this.filePath = sFilePath;
        this.nSplitter = 1;
        this.adCode = adcode;
    }

    private String getSSiteURL() {
        return sSiteURL;
    }

    private String getSFilePath() {
        return filePath;
    }

    private void setSFilePath(String sFilePath) {
        this.filePath = sFilePath;
    }

    private String getSFileName() {
        return fileName;
    }

    private void setSFileName(String sName) {
        this.fileName = sName;
    }

    private void setSSiteURL(String sSiteURL) {
        this.sSiteURL = sSiteURL;
    }

    private int getNSplitter() {
        return nSplitter;
    }

    private void setNSplitter(int n) {
        nSplitter = n;
    }

    private void setAdCode(String sAdCode) {
        adCode = sAdCode;
    }

    private String getAdCode() {
        return adCode;
    }

    String sSiteURL; // Host网址
    public String fileName; // 文件名
    int nSplitter;
    String adCode;
    public String filePath;
}
