/*
 * Runs one offline map item through download, unzip and copy, and reports its state and percent to
 * an OnDownloadDataChangeListener. b() builds file names from item.adcode, creates a NetFileFetch
 * and an UnZipFile with this task as their listener, and starts the fetch unless cancelTask has
 * already run. onFinish extracts the downloaded zip on the calling thread. The unzip callbacks end
 * in onUnzipFinish, which copies the extracted files into cachePath plus "vmap/" and sets state 4.
 * Every stage writes item.mState and item.completeCode and reports through updateProgress, which
 * drops repeated reports. Download percent runs 0 to 100 under state 0, then unzip maps to 0–60
 * and copy to 60–99 under state 1.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.mapcore.util.ab;
import com.amap.api.mapcore.util.am;
import com.amap.api.mapcore.util.bx;
import com.amap.api.mapcore.util.cb;
import com.amap.api.mapcore.util.ch;
import com.amap.api.mapcore.util.y;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.file.FileCopy;
import com.amap.api.maps.offlinemap.file.IUnZipListener;
import com.amap.api.maps.offlinemap.file.NetFileFetch;
import com.amap.api.maps.offlinemap.file.SiteInfoBean;
import com.amap.api.maps.offlinemap.file.UnZipFile;
import com.amap.api.maps.offlinemap.file.Utility;
import com.amap.api.maps.offlinemap.net.OfflineDownloadRequest;

import java.io.File;
import java.io.IOException;

final class OfflineMapDownloadTask extends ch implements IDownloadListener, IUnZipListener {
    /**
     * Last reported adcode, status and percent, plus name and province flag. updateProgress
     * compares against it to skip repeated reports. It becomes null after release, and from then
     * on nothing is skipped.
     */
    Bundle statusBundle = new Bundle();
    /**
     * Cast from the TaskItem given to the constructor, so a TaskItem that is not an UpdateItem
     * fails there with ClassCastException. Every callback reads and writes this same item.
     */
    UpdateItem item = null;
    OnDownloadDataChangeListener listener;
    private NetFileFetch fileFetch;
    private UnZipFile unZipFile;
    /**
     * Set once in the constructor. onUnzipFinish appends "vmap/" to it with no separator in
     * between, so the copy target is only a subdirectory when this value ends with one.
     */
    private String cachePath = null;
    private Context context;
    AMap aMap;
    /**
     * Set by cancelTask. b() and downloadItem test it only once, just before starting the fetch.
     */
    private boolean cancelled = false;
    /**
     * Time of the last unzip or copy progress report. The unzip and copy callbacks share it to
     * limit those reports to one per 1000 ms.
     */
    long lastProgressTime = 0;

    /**
     * True for states 0, 2 and -1. The constructor and markWaiting switch an item to 2 only when
     * this is false, so an item already in one of these states keeps it and fires no callback. For
     * example, state 3 becomes 2, while state -1 stays -1.
     */
    private static boolean isWaitingState(int status) {
        return status == 0 || status == 2 || status == -1;
    }

    /**
     * The item is put in state 2 and reported at construction unless isWaitingState holds; aMap is
     * set only by the public overload.
     */
    private OfflineMapDownloadTask(TaskItem item, Context ctx, OfflineMapDownloadTask.OnDownloadDataChangeListener listener) {
        this.item = (UpdateItem)item;
        this.listener = listener;
        this.context = ctx;
        this.cachePath = y.a(this.context);
        if(this.item != null && !isWaitingState(this.item.mState)) {
            this.item.mState = 2;
            if(this.listener != null) {
                this.listener.onDataChange(this.item);
            }
        }

    }

    /**
     * Delegates to the private constructor and then keeps aMap, so the copy callbacks can switch
     * offline data loading off and on.
     */
    public OfflineMapDownloadTask(TaskItem item, Context ctx, OfflineMapDownloadTask.OnDownloadDataChangeListener listener, AMap aMap) {
        this(item, ctx, listener);
        this.aMap = aMap;
    }

    private UpdateItem getItem() {
        return this.item;
    }

    /**
     * Repeats the constructor's switch to state 2 and its onDataChange call.
     */
    private void markWaiting() {
        if(this.item != null && !isWaitingState(this.item.mState)) {
            this.item.mState = 2;
            if(this.listener != null) {
                this.listener.onDataChange(this.item);
            }
        }

    }

    @Override
    public final void b() {
        Utility.getSDAvailaleSize();

        try {
            // Only for state -1, which unzip and copy errors leave behind, g.a is called with the
            // adcode before the state is reset to 0.
            if (this.item.mState == -1) {
                g.a(this.item.adcode, this.context);
            }
            // Set and reported directly rather than through updateProgress, so statusBundle is not
            // updated by this step.
            this.item.mState = 0;
            if(this.listener != null) {
                this.listener.onDataChange(this.item);
            }
            
            UpdateItem item = this.item;

            String siteUrl = item.url;
            String filePath = this.getDownloadPath();
            String fileName = item.adcode;
            // For item.adcode "city", the names are "city.zip" and "city.zip.tmp".
            String zipFileName = fileName + ".zip";
            String tempFileName = zipFileName + ".tmp";
            // Built with the temporary ".tmp" name next to the bare adcode. The fetch start below
            // searches its own file path for ".tmp".
            SiteInfoBean siteInfoBean = new SiteInfoBean(siteUrl, filePath, tempFileName, fileName);
            // Both helpers get this task as listener. They are created before the cancelled check,
            // so a later cancelTask still finds them and can stop them.
            this.fileFetch = new NetFileFetch(siteInfoBean, this.item.url, this.context, this);
            this.unZipFile = new UnZipFile(this.item, this);
            // If a cancel arrived before this point, the start is skipped. Nothing is reported
            // here because cancelTask has already marked the item stopped.
            if(!this.cancelled) {
                NetFileFetch fetch = this.fileFetch;
                try {
                    new StringBuilder("start FileFetch ").append(fetch.j);
                    if(y.c(fetch.h)) {
                        fetch.d();
                        if(ab.a != 1) {
                            if(fetch.i != null) {
                                fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.amap_exception);
                            }
                        } else {
                            String tempPath = fetch.a.filePath + File.separator + fetch.a.fileName;
                            boolean hasLocalData = false;
                            // File.length() returns 0 for a missing file, so a missing temp file
                            // also takes the short branch.
                            long length = new File(tempPath).length();
                            if(length < 10L) {
                                // Cuts the path at the first ".tmp", so ".../city.zip.tmp" becomes
                                // ".../city.zip". substring throws StringIndexOutOfBoundsException
                                // if the path holds no ".tmp".
                                String zipPath = tempPath.substring(0, tempPath.indexOf(".tmp"));
                                if(new File(zipPath).exists()) {
                                    hasLocalData = true;
                                }
                            } else {
                                hasLocalData = true;
                            }
                            // Without local data this flag forces the fresh-download branch below.
                            // With local data the flag keeps its earlier value.
                            if(!hasLocalData) {
                                fetch.e = true;
                            }
                            // fresh download: restart from the beginning with the remote size
                            if(fetch.e) {
                                fetch.d = fetch.getRemoteFileSize();
                                // A size of -1 or -2 from getRemoteFileSize leaves fetch.c
                                // unchanged, while fetch.b is still reset to 0.
                                if(fetch.d != -1L && fetch.d != -2L) {
                                    fetch.c = fetch.d;
                                }
                                fetch.b = 0L;
                            }
                            if(fetch.i != null) {
                                fetch.i.onStart(fetch.j);
                            }
                            cb request = new OfflineDownloadRequest(fetch.j);
                            request.a = 1800000;
                            request.b = 1800000;
                            fetch.k = new bx(request, fetch.b, fetch.c);
                            fetch.l = new com.amap.api.maps.offlinemap.file.a(fetch.a.filePath + File.separator + fetch.a.fileName, fetch.b);
                            fetch.k.a(fetch);
                        }
                    } else if(fetch.i != null) {
                        fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.network_exception);
                    }
                } catch (AMapException e) {
                    am.a(e, "SiteFileFetch", "download");
                    if(fetch.i != null) {
                        fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.amap_exception);
                    }
                } catch (IOException e) {
                    if(fetch.i != null) {
                        fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.file_io_exception);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets cancelled before stopping anything, so a b() that has not yet reached the fetch start
     * will skip it. It then stops the fetch if one exists, or goes through the inherited d if not.
     * Finally it aborts any unzip session and marks state 3, without calling notifyTaskFinish.
     */
    public final void cancelTask() {
        this.cancelled = true;
        if(this.fileFetch != null) {
            if(this.fileFetch.k != null) {
                this.fileFetch.k.a();
            }
        } else {
            try {
                if(d != null) {
                    d.c(this);
                }
            } catch (Throwable e) {
                am.a(e, "ThreadTask", "cancelTask");
                e.printStackTrace();
            }
        }

        if(this.unZipFile != null) {
            if(this.unZipFile.session != null) {
                this.unZipFile.session.abort();
            }
        }

        this.markStopped();
    }

    /**
     * The directory that receives the ".tmp" download.
     */
    private String getDownloadPath() {
        return y.b(this.context);
    }

    /**
     * Same start sequence as b() for the given item, except that it neither sets state 0 nor calls
     * onDataChange, and its IOException reaches the caller.
     */
    private void downloadItem(UpdateItem item) throws IOException {
        if(item.mState == -1) {
        	g.a(item.adcode, this.context);
        }

        String siteUrl = item.url;
        String filePath = y.b(this.context);
        String fileName = item.adcode;
        String zipFileName = fileName + ".zip";
        String tempFileName = zipFileName + ".tmp";
        SiteInfoBean siteInfoBean = new SiteInfoBean(siteUrl, filePath, tempFileName, fileName);
        this.fileFetch = new NetFileFetch(siteInfoBean, item.url, this.context, this);
        this.unZipFile = new UnZipFile(item, this);
        if(!this.cancelled) {
            NetFileFetch fetch = this.fileFetch;
            try {
                new StringBuilder("start FileFetch ").append(fetch.j);
                if(y.c(fetch.h)) {
                    fetch.d();
                    if(ab.a != 1) {
                        if(fetch.i != null) {
                            fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.amap_exception);
                        }
                    } else {
                        String tempPath = fetch.a.filePath + File.separator + fetch.a.fileName;
                        boolean hasLocalData = false;
                        long length = new File(tempPath).length();
                        if(length < 10L) {
                            String zipPath = tempPath.substring(0, tempPath.indexOf(".tmp"));
                            if(new File(zipPath).exists()) {
                                hasLocalData = true;
                            }
                        } else {
                            hasLocalData = true;
                        }
                        if(!hasLocalData) {
                            fetch.e = true;
                        }
                        // fresh download: restart from the beginning with the remote size
                        if(fetch.e) {
                            fetch.d = fetch.getRemoteFileSize();
                            if(fetch.d != -1L && fetch.d != -2L) {
                                fetch.c = fetch.d;
                            }
                            fetch.b = 0L;
                        }
                        if(fetch.i != null) {
                            fetch.i.onStart(fetch.j);
                        }
                        cb request = new OfflineDownloadRequest(fetch.j);
                        request.a = 1800000;
                        request.b = 1800000;
                        fetch.k = new bx(request, fetch.b, fetch.c);
                        fetch.l = new com.amap.api.maps.offlinemap.file.a(fetch.a.filePath + File.separator + fetch.a.fileName, fetch.b);
                        fetch.k.a(fetch);
                    }
                } else if(fetch.i != null) {
                    fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.network_exception);
                }
            } catch (AMapException e) {
                am.a(e, "SiteFileFetch", "download");
                if(fetch.i != null) {
                    fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.amap_exception);
                }
            } catch (IOException e) {
                if(fetch.i != null) {
                    fetch.i.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.file_io_exception);
                }
            }
        }

    }

    private boolean checkItemValid(String file) {
        return g.a(file, this.context);
    }

    /**
     * Reports only when an item exists and the adcode, status and percent differ from the last
     * recorded ones, or when statusBundle is null. A Bundle returns null and 0 for missing keys,
     * and equalsIgnoreCase(null) is false, so the first call always passes. For example, two
     * download callbacks at 25% with status 0 produce only one onDataChange.
     */
    public final void updateProgress(int status, int complete) {
        if(this.item != null && (this.statusBundle == null || !this.item.adcode.equalsIgnoreCase(this.statusBundle.getString("adcode")) || status != this.statusBundle.getInt("status") || complete != this.statusBundle.getInt("complete"))) {
            // Only 100 is written to item.completeCode here; for other values the callers set item.completeCode
            // themselves.
            if(complete == 100) {
                this.item.completeCode = 100;
            }

            this.item.mState = status;
            if(this.listener != null) {
                this.listener.onDataChange(this.item);
            }

            // The values are recorded after the listener call, and only while the bundle still
            // exists.
            if(this.statusBundle != null) {
                this.statusBundle.putInt("status", status);
                this.statusBundle.putInt("complete", complete);
                this.statusBundle.putString("adcode", this.item.adcode);
                this.statusBundle.putString("name", this.item.name);
                this.statusBundle.putBoolean("sheng", this.item.isProvince);
            }

        }
    }

    @Override
    public final void onStart(String url) {
    }

    @Override
    public final void onProgress(String url, long totalSize, long finishedSize) {
        long ratio = finishedSize * 100L / totalSize;
        if(this.item != null) {
            this.item.downloadedSize = finishedSize;
            // The assignment inside the argument stores the percent on the item first, because
            // updateProgress itself only stores 100.
            this.updateProgress(0, this.item.completeCode = (int)ratio);
        }

    }

    @Override
    public final void onFinish(String url) {
        if(this.unZipFile != null) {
            UnZipFile zip = this.unZipFile;
            if(zip.session != null) {
                UnZipFile.UnZipSession unZipTask = zip.session;
                if(unZipTask != null) {
                    UpdateItem unZipItem = unZipTask.updateItem;
                    if(unZipItem != null) {
                        IUnZipListener unZipListener = unZipTask.listener;
                        if(unZipListener != null) {
                            unZipListener.onUnZipStart();
                        }
                        String downloadedPath = unZipItem.sourceFilePath;
                        String zipFilePath = unZipItem.getZipFilePath();
                        String tmpDateFilePath = unZipItem.getTmpDateFilePath();
                        // If either path is empty, extraction is skipped, and cancel or error is
                        // reported by the same abort test.
                        if(!TextUtils.isEmpty(zipFilePath) && !TextUtils.isEmpty(tmpDateFilePath)) {
                            File zipFile = new File(zipFilePath);
                            // If no zip sits at the expected path, the downloaded file at
                            // unZipItem.sourceFilePath is renamed there. The rename result is not checked; the
                            // exists() test that follows decides.
                            if(!zipFile.exists()) {
                                new File(downloadedPath).renameTo(zipFile);
                            }
                            if(!zipFile.exists()) {
                                if(unZipTask.brake.mIsAborted) {
                                    if(unZipListener != null) {
                                        unZipListener.onUnzipCancel(unZipItem.adcode);
                                    }
                                } else if(unZipListener != null) {
                                    unZipListener.onUnzipError(unZipItem.adcode);
                                }
                            } else {
                                File targetDir = new File(tmpDateFilePath);
                                if(!targetDir.exists()) {
                                    // mkdirs also creates any missing parent directories.
                                    targetDir.mkdirs();
                                }
                                UnZipFile.ZipCompressProgressListener unZipCallback = UnZipFile.progressListener(unZipListener, unZipItem);
                                try {
                                    if(unZipTask.brake.mIsAborted && unZipListener != null) {
                                        unZipListener.onUnzipCancel(unZipItem.adcode);
                                    }
                                    UnZipFile.extractZip(zipFile, targetDir, unZipCallback, unZipTask);
                                    // The abort flag is checked again after extraction, so a
                                    // session aborted partway through reports cancel instead of
                                    // finish.
                                    if(unZipTask.brake.mIsAborted) {
                                        if(unZipListener != null) {
                                            unZipListener.onUnzipCancel(unZipItem.adcode);
                                        }
                                    } else if(unZipListener != null) {
                                        // The session's entryNames are passed on, and
                                        // onUnzipFinish stores them in item.entryNames.
                                        unZipListener.onUnzipFinish(unZipItem.adcode, unZipTask.entryNames);
                                    }
                                } catch (Exception e) {
                                    if(unZipTask.brake.mIsAborted) {
                                        if(unZipListener != null) {
                                            unZipListener.onUnzipCancel(unZipItem.adcode);
                                        }
                                    } else if(unZipListener != null) {
                                        unZipListener.onUnzipError(unZipItem.adcode);
                                    }
                                }
                            }
                        } else if(unZipTask.brake.mIsAborted) {
                            if(unZipListener != null) {
                                unZipListener.onUnzipCancel(unZipItem.adcode);
                            }
                        } else if(unZipListener != null) {
                            unZipListener.onUnzipError(unZipItem.adcode);
                        }
                    }
                }
            }
        } else {
            // Without an UnZipFile, the finished download goes through onCancel, which sets state
            // 3 and sends a finish callback.
            this.onCancel(url);
        }

    }

    @Override
    public final void onError(String url, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE type) {
        // Mapping: amap_exception to 102, file_io_exception to 103, network_exception to 101, any
        // other type to 6. The current percent in item.completeCode is kept.
        int errStatus = 6;
        switch(type) {
        case amap_exception:
            errStatus = 102;
            break;
        case file_io_exception:
            errStatus = 103;
            break;
        case network_exception:
            errStatus = 101;
            break;
        default:
            break;
        }

        // Passing the current completeCode keeps the percent, so only the status differs from the
        // last report. updateProgress therefore skips it only if this same error was already
        // reported.
        this.updateProgress(errStatus, this.item.completeCode);
        this.notifyTaskFinish();
    }

    @Override
    public final void onCancel(String cityCode) {
        this.markStopped();
        this.notifyTaskFinish();
    }

    /**
     * Sets state 3 before calling updateProgress, and does nothing when the state is already 3.
     * This way repeated stops from cancelTask, onCancel and onUnzipCancel produce one report.
     */
    private void markStopped() {
        if(!(this.item.mState == 3)) {
            this.item.mState = 3;
            this.updateProgress(3, this.item.completeCode);
        }

    }

    @Override
    public final void onUnZipStart() {
    }

    @Override
    public final void onUnzipError(String url) {
        // Reports -1 for both status and percent; item.completeCode keeps its last value.
        this.updateProgress(-1, -1);
        this.notifyTaskFinish();
    }

    @Override
    public final void onUnzipSchedule(String url, long progress) {
        // unzipping covers the first 60% of the progress bar
        int complete = (int)(progress * 0.6);
        if(this.item != null && System.currentTimeMillis() - this.lastProgressTime > 1000L) {
            this.item.completeCode = complete;
            this.updateProgress(1, complete);
            this.lastProgressTime = System.currentTimeMillis();
        }

    }

    @Override
    public final void onUnzipFinish(String cityCode, String unZipPath) {
        if(this.item == null) {
            this.onUnzipCancel(cityCode);
        } else {
            this.item.entryNames = unZipPath;
            final String zipFilePath = this.item.getZipFilePath();
            String tmpDateFilePath = this.item.getTmpDateFilePath();
            if(!TextUtils.isEmpty(zipFilePath) && !TextUtils.isEmpty(tmpDateFilePath)) {
                // targetPath is recorded before the copy starts, so it is set even if the copy
                // fails.
                this.item.targetPath = this.cachePath + "vmap/";
                final File srcDir = new File(tmpDateFilePath + "/");
                File dstDir = new File(this.cachePath + "vmap/");
                File dstParent = new File(this.cachePath);
                // mkdir creates one level only, so the cache directory must exist before "vmap/"
                // can be created inside it.
                if(!dstParent.exists()) {
                    dstParent.mkdir();
                }

                if(!dstDir.exists()) {
                    dstDir.mkdir();
                }

                long fileSize = Utility.getFileSize(srcDir);
                FileCopy fileCopy = new FileCopy();
                fileCopy.copyDirectoryWithCallBackBySize(srcDir, dstDir, -1L, fileSize, new FileCopy.ICopyFileListener() {
                    @Override
                    public void onCopyProgress(String src, String dst, float progress) {
                        int curTaskProgress = OfflineMapDownloadTask.this.item.completeCode;
                        // copying covers the range from 60% to 99%
                        int progressTmp = (int)(60.0 + progress * 0.39);
                        // For example, progress 50 gives (int)(60 + 19.5) = 79 and progress 100
                        // gives 99. Only values above the current completeCode are reported, at
                        // most once per 1000 ms.
                        if(progressTmp - curTaskProgress > 0 && System.currentTimeMillis() - OfflineMapDownloadTask.this.lastProgressTime > 1000L) {
                            OfflineMapDownloadTask.this.item.completeCode = progressTmp;
                            OfflineMapDownloadTask.this.updateProgress(1, progressTmp);
                            OfflineMapDownloadTask.this.lastProgressTime = System.currentTimeMillis();
                        }

                    }

                    @Override
                    public void onCopyStart(String src, String dst) {
                        // Offline data loading is switched off for the copy, and switched back on
                        // in both onCopyFinish and onCopyError.
                        if(OfflineMapDownloadTask.this.aMap != null) {
                            OfflineMapDownloadTask.this.aMap.setLoadOfflineData(false);
                        }

                    }

                    @Override
                    public void onCopyFinish(String src, String dst) {
                        if(OfflineMapDownloadTask.this.aMap != null) {
                            OfflineMapDownloadTask.this.aMap.setLoadOfflineData(true);
                        }

                        // The zip and the extracted temp directory are deleted only after a
                        // successful copy. A failed copy leaves them on disk.
                        try {
                            (new File(zipFilePath)).delete();
                            Utility.deleteFile(srcDir);
                            OfflineMapDownloadTask.this.item.mState = 4;
                            // Passing complete 100 makes updateProgress also set completeCode to
                            // 100.
                            OfflineMapDownloadTask.this.updateProgress(4, 100);
                            OfflineMapDownloadTask.this.notifyTaskFinish();
                        } catch (Exception e) {
                            OfflineMapDownloadTask.this.updateProgress(103, OfflineMapDownloadTask.this.item.completeCode);
                            OfflineMapDownloadTask.this.notifyTaskFinish();
                        }

                    }

                    @Override
                    public void onCopyError(String src, String dst, int errorCode) {
                        if(OfflineMapDownloadTask.this.aMap != null) {
                            OfflineMapDownloadTask.this.aMap.setLoadOfflineData(true);
                        }

                        // Same -1/-1 report as onUnzipError, with completeCode left as it was.
                        OfflineMapDownloadTask.this.updateProgress(-1, -1);
                        OfflineMapDownloadTask.this.notifyTaskFinish();
                    }
                });
            } else {
                this.onUnzipError(cityCode);
            }
        }

    }

    @Override
    public final void onUnzipCancel(String url) {
        if(this.item == null) {
            this.onUnzipError(url);
        } else {
            this.markStopped();
        }

    }

    /**
     * Passes the item to onTaskFinish even when it is null.
     */
    final void notifyTaskFinish() {
        if(this.listener != null) {
            this.listener.onTaskFinish(this.item);
        }

    }

    /**
     * Drops aMap, the status bundle and the listener. Afterwards updates still change the item but
     * reach no listener, and copy callbacks no longer switch offline loading.
     */
    private void release() {
        this.aMap = null;
        if(this.statusBundle != null) {
            this.statusBundle.clear();
            this.statusBundle = null;
        }

        this.listener = null;
    }

    /**
     * Same copy listener as in onUnzipFinish, with the source tree, destination and zip path
     * passed in. After a successful copy, both from and zipFile are deleted and the item is set to
     * state 4 at 100%.
     */
    private void copyDirectory(final File from, File to, final String zipFile) {
        long fileSize = Utility.getFileSize(from);
        FileCopy fileCopy = new FileCopy();
        fileCopy.copyDirectoryWithCallBackBySize(from, to, -1L, fileSize, new FileCopy.ICopyFileListener() {
            @Override
            public void onCopyProgress(String src, String dst, float progress) {
                int curTaskProgress = OfflineMapDownloadTask.this.item.completeCode;
                // copying covers the range from 60% to 99%
                int progressTmp = (int)(60.0 + progress * 0.39);
                if(progressTmp - curTaskProgress > 0 && System.currentTimeMillis() - OfflineMapDownloadTask.this.lastProgressTime > 1000L) {
                    OfflineMapDownloadTask.this.item.completeCode = progressTmp;
                    OfflineMapDownloadTask.this.updateProgress(1, progressTmp);
                    OfflineMapDownloadTask.this.lastProgressTime = System.currentTimeMillis();
                }

            }

            @Override
            public void onCopyStart(String src, String dst) {
                if(OfflineMapDownloadTask.this.aMap != null) {
                    OfflineMapDownloadTask.this.aMap.setLoadOfflineData(false);
                }

            }

            @Override
            public void onCopyFinish(String src, String dst) {
                if(OfflineMapDownloadTask.this.aMap != null) {
                    OfflineMapDownloadTask.this.aMap.setLoadOfflineData(true);
                }

                try {
                    (new File(zipFile)).delete();
                    Utility.deleteFile(from);
                    OfflineMapDownloadTask.this.item.mState = 4;
                    OfflineMapDownloadTask.this.updateProgress(4, 100);
                    OfflineMapDownloadTask.this.notifyTaskFinish();
                } catch (Exception e) {
                    OfflineMapDownloadTask.this.updateProgress(103, OfflineMapDownloadTask.this.item.completeCode);
                    OfflineMapDownloadTask.this.notifyTaskFinish();
                }

            }

            @Override
            public void onCopyError(String src, String dst, int errorCode) {
                if(OfflineMapDownloadTask.this.aMap != null) {
                    OfflineMapDownloadTask.this.aMap.setLoadOfflineData(true);
                }

                OfflineMapDownloadTask.this.updateProgress(-1, -1);
                OfflineMapDownloadTask.this.notifyTaskFinish();
            }
        });

    }

    /**
     * Called with the item on state and percent reports, and once the task reaches an end.
     */
    public interface OnDownloadDataChangeListener {
        void onDataChange(UpdateItem item);

        void onTaskFinish(UpdateItem item);
    }
}
