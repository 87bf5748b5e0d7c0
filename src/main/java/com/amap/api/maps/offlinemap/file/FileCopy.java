/*
 * Copies a file or a whole directory tree while reporting progress to an ICopyFileListener.
 * copyDirectoryWithCallBackBySize recurses into directories and passes the running byte count
 * through each call, so progress is measured against one total size for the whole tree, which the
 * caller supplies. Start is signalled only while nothing has been copied yet, and progress after
 * every buffer. Finish fires once the running count reaches the total, and any exception becomes
 * onCopyError with COPY_FILE_ERROE.
 */
package com.amap.api.maps.offlinemap.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopy {
    /**
     * 按照文件大小来进行复制
     *
     * @param sOriginalFile     源文件地址
     * @param sCopiedFile       复制后的文件地址
     * @param nCopiedFileSize   已复制的大小
     * @param nOriginalFileSize 原文件的大小
     */
    public final long copyDirectoryWithCallBackBySize(File sOriginalFile, File sCopiedFile, long nCopiedFileSize, long nOriginalFileSize, ICopyFileListener egListener) {
        // A zero total would make percent divide by zero, so the copy is refused up front; the
        // error callback gets empty paths because none have been resolved yet.
        if (nOriginalFileSize == 0) {
            System.err.println("sizeOfDirectory is the total Size,  must be a positive number");
            if (null != egListener) {
                egListener.onCopyError("", "", COPY_FILE_ERROE);
            }
            return 0;
        }
        String sOriginalFilePath = sOriginalFile.getAbsolutePath();
        String sTargetFilePath = sCopiedFile.getAbsolutePath();
        try {
            if (!sOriginalFile.isDirectory()) {
                File parentDir = sCopiedFile.getParentFile();
                if ((parentDir != null) && (!parentDir.exists()) && (!parentDir
                        .mkdirs())) {
                    throw new IOException("Cannot create dir "
                            + parentDir.getAbsolutePath());
                }

                // Only the first file of a copy fires onCopyStart, while the running count is
                // still zero; recursive calls for later files carry a positive count and skip it.
                if ((egListener != null) && (nCopiedFileSize <= 0)) {
                    egListener.onCopyStart(sOriginalFilePath, sTargetFilePath);
                }
                InputStream inputStream = new FileInputStream(sOriginalFile);
                OutputStream outputStream = new FileOutputStream(sCopiedFile);
                // Copies in 1024-byte blocks; each block adds to the running count and reports a
                // percentage, e.g. 512 copied of 2048 total gives 25.0.
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead <= 0)
                        break;

                    outputStream.write(buffer, 0, bytesRead);
                    nCopiedFileSize += bytesRead;
                    if (egListener != null) {
                        egListener.onCopyProgress(sOriginalFilePath, sTargetFilePath, percent(nCopiedFileSize, nOriginalFileSize));
                    }
                }

                inputStream.close();
                outputStream.flush();
                outputStream.close();
                // The one-byte slack lets a copy count as finished when it ends one byte short of
                // the total, e.g. 2047 of 2048; in a directory copy this normally fires only for
                // the file that brings the cumulative count up to the total.
                if (egListener != null && nCopiedFileSize >= nOriginalFileSize - 1L) {
                    egListener.onCopyFinish(sOriginalFilePath, sTargetFilePath);
                }
            } else {
                if ((!sCopiedFile.exists()) && (!sCopiedFile.mkdirs())) {
                    throw new IOException("Cannot create dir " + sCopiedFile.getAbsolutePath());
                }

                // Each child receives and returns the running count, so the next sibling continues
                // from where the previous one stopped; a failing child reports its own error and
                // returns its partial count, and the loop goes on.
                for (String sFileName : sOriginalFile.list()) {
                    nCopiedFileSize = copyDirectoryWithCallBackBySize(new File(sOriginalFile,
                                    sFileName),
                            new File(sCopiedFile, sFileName), nCopiedFileSize, nOriginalFileSize, egListener
                    );

                }
            }

            return nCopiedFileSize;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the count reached so far is returned, so a parent directory copy keeps
            // its progress figure.
            if (null != egListener) {
                egListener.onCopyError(sOriginalFilePath, sTargetFilePath, COPY_FILE_ERROE);
            }

        }
        return nCopiedFileSize;
    }

    /**
     * With copiedSize 1024 and totalSize 2048 the result is 50.0.
     */
    private static float percent(long copiedSize, long totalSize) {
        return (1.0F * (float) copiedSize / (float) totalSize * 100.0F);
    }

    /**
     * Error code passed by both onCopyError calls in this class.
     */
    public static final int COPY_FILE_ERROE = -1;

    public interface ICopyFileListener {
        void onCopyStart(String sOriginalFilePath, String sTargetFilePath);

        void onCopyProgress(String sOriginalFilePath, String sTargetFilePath, float progress);

        void onCopyFinish(String sOriginalFilePath, String sTargetFilePath);

        void onCopyError(String sOriginalFilePath, String sTargetFilePath,
                         int errorCode);
    }
}
