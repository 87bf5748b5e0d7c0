/*
 * Extracts an UpdateItem's zip archive into its temporary data directory and reports start,
 * progress, finish, error or cancel to an IUnZipListener. UnZipSession bundles the item, the
 * listener, the names of the archive's file entries and an UnZipFileBrake flag; abort() sets that
 * flag, and the extraction loops check it per entry and per 1024-byte block. runUnzip validates
 * paths, then extractZip reads the archive twice: once to sum entry sizes and collect names, and
 * once to write the entries while progress is computed against that sum. Whether an early stop is
 * reported as cancel or error depends only on the brake flag at that moment.
 */
package com.amap.api.maps.offlinemap.file;

import android.text.TextUtils;

import com.amap.api.maps.offlinemap.UpdateItem;
import com.pnf.dex2jar2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class UnZipFile {
    public UnZipSession session;

    public UnZipFile(UpdateItem item, IUnZipListener listener) {
        session = new UnZipSession(item, listener);
    }

    /**
     * Both close() and stopUnZipFile() only raise the session's abort flag; extraction stops at
     * its next check, not immediately.
     */
    private void close() {
        if (session != null) {
            session.abort();
        }
    }

    private void stopUnZipFile() {
        if (session != null) {
            session.abort();
        }
    }

    public final class UnZipSession {
        public IUnZipListener listener = null;
        public UnZipFileBrake brake = new UnZipFileBrake();
        public UpdateItem updateItem;
        /**
         * Semicolon-joined names of the archive's non-directory entries, filled by extractZip and
         * passed to onUnzipFinish; stays null when the archive has no file entries.
         */
        public String entryNames;


        public UnZipSession(UpdateItem item, IUnZipListener egListener) {
            super();
            updateItem = item;
            listener = egListener;
        }

        private void setEntryNames(String sName) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // Strips the trailing separator as extractZip does; a string of length 0 or 1 leaves
            // entryNames unchanged.
            if (sName.length() > 1) {
                // 去掉末尾的分隔符
                sName = sName.substring(0, sName.length() - 1);
                entryNames = sName;
            }
        }

        public final void abort() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            brake.mIsAborted = true;
        }

        private String getEntryNames() {
            return entryNames;
        }

        private UpdateItem getUpdateItem() {
            return updateItem;
        }

        private IUnZipListener getListener() {
            return listener;
        }

        private UnZipFileBrake getBrake() {
            return brake;
        }
    }

    private void run() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (session != null) {
            runUnzip(session);
        }
    }

    /**
     * 启动解档操作
     */
    private static void runUnzip(UnZipSession unzipSession) {
        if (unzipSession == null) {
            return;
        }
        // A null item returns silently, before even onUnZipStart.
        final UpdateItem updateItem = unzipSession.getUpdateItem();
        if (updateItem == null) {
            return;
        }
        final IUnZipListener listener = unzipSession.getListener();
        if (listener != null) {
            listener.onUnZipStart();
        }
        String sourcePath = updateItem.sourceFilePath;
        String zipFilePath = updateItem.getZipFilePath();
        String tmpPath = updateItem.getTmpDateFilePath();

        // Missing paths end the run before any file is touched; the brake flag decides whether
        // that counts as cancel or error, the same choice made at every exit below.
        if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(tmpPath)) {
            if (unzipSession.brake.mIsAborted) {
                if (listener != null) {
                    listener.onUnzipCancel(updateItem.adcode);
                }
            } else {
                if (listener != null) {
                    listener.onUnzipError(updateItem.adcode);
                }
            }

            return;
        }

        File zipFile = new File(zipFilePath);
        // If the archive is not yet at its zip path, the source file is moved there; the existence
        // check below decides whether the move worked.
        if (!zipFile.exists()) {
            File zipTarget = new File(sourcePath);
            zipTarget.renameTo(zipFile);
        }
        if (!zipFile.exists()) {
            if (unzipSession.brake.mIsAborted) {
                if (listener != null) {
                    listener.onUnzipCancel(updateItem.adcode);
                }
            } else {
                if (listener != null) {
                    listener.onUnzipError(updateItem.adcode);
                }
            }
            return;
        }
        final File tmpDir = new File(tmpPath);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }

        ZipCompressProgressListener uzipProgressListener = progressListener(listener, updateItem);
        try {
            if (unzipSession.brake.mIsAborted) {
                if (listener != null) {
                    listener.onUnzipCancel(updateItem.adcode);
                }
            }

            UnZipFile.extractZip(zipFile, tmpDir, uzipProgressListener, unzipSession);
            // extractZip also returns normally when stopped by the brake, so the flag is checked
            // again to tell a cancel from a completed extraction.
            if (unzipSession.brake.mIsAborted) {
                if (listener != null) {
                    listener.onUnzipCancel(updateItem.adcode);
                }
            } else {
                if (listener != null) {
                    listener.onUnzipFinish(updateItem.adcode, unzipSession.getEntryNames());
                }

            }
        } catch (Exception e) {
            // Exceptions land here, including the IOException for an entry whose path leaves
            // tmpDir.
            if (unzipSession.brake.mIsAborted) {
                if (listener != null) {
                    listener.onUnzipCancel(updateItem.adcode);
                }
            } else {
                if (listener != null) {
                    listener.onUnzipError(updateItem.adcode);
                }
            }

        }
    }

    /**
     * Reports the unzip progress and a bad entry of the item to its listener.
     */
    public static ZipCompressProgressListener progressListener(final IUnZipListener listener, final UpdateItem updateItem) {
        // Exceptions from onUnzipSchedule are swallowed so a failing callback cannot stop the
        // write loop; onError has no such guard.
        return new ZipCompressProgressListener() {
            @Override
            public void onFinishProgress(long progress) {
                try {
                    if (listener != null) {
                        listener.onUnzipSchedule(updateItem.adcode, progress);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError() {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                if (listener != null) {
                    listener.onUnzipError(updateItem.adcode);
                }
            }
        };
    }

    public static void extractZip(File zipFile, File outputDirectory, ZipCompressProgressListener progressListener, UnZipSession uzipSession) throws Exception {
        // Sum of the declared uncompressed sizes of all entries, used as the progress denominator
        // in the second pass.
        long totalSpace = 0;
        StringBuffer entryNameBuffer = new StringBuffer();
        // 检查压缩文件中每个entry大小的和
        UnZipFileBrake ZipBrake = uzipSession.getBrake();
        // First pass only walks entry headers to total the sizes and collect names; an exception
        // here is printed and ignored, keeping the sum and names gathered so far.
        try {
            FileInputStream fis = new FileInputStream(zipFile);
            CheckedInputStream checksum = new CheckedInputStream(fis, new CRC32());
            ZipInputStream zis = new ZipInputStream(checksum);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                if (ZipBrake != null && ZipBrake.mIsAborted) {
                    zis.closeEntry();
                    break;
                }

                if (!ze.isDirectory()) {
                    String name = ze.getName();
                    // A name containing "../" is reported through onError and ends this scan; the
                    // second pass rejects the same entry by throwing IOException.
                    if (!isSafePath(name)) {
                        progressListener.onError();
                        break;
                    }
                    entryNameBuffer.append(name).append(";");
                }

                totalSpace += ze.getSize();
                zis.closeEntry();
            }
            String sName = entryNameBuffer.toString();

            // For example "a.dat;b.dat;" becomes "a.dat;b.dat".
            if (sName.length() > 1) {
                // 去掉末尾的分隔符
                sName = sName.substring(0, sName.length() - 1);
                uzipSession.entryNames = sName;
            }

            zis.close();
            checksum.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Second pass reopens the archive because a ZipInputStream cannot be rewound.
        FileInputStream fis = new FileInputStream(zipFile);
        CheckedInputStream checksum = new CheckedInputStream(fis, new CRC32());
        ZipInputStream zis = new ZipInputStream(checksum);
        extractEntries(outputDirectory, zis, totalSpace, progressListener, ZipBrake);
        zis.close();
        checksum.close();
        fis.close();
    }

    private static void extractEntries(File outputDirectory, ZipInputStream zis, long totalSpace, ZipCompressProgressListener progressListener, UnZipFileBrake ZipBrake) throws Exception {
        // Bytes written by earlier entries, so progress grows across the whole archive rather than
        // restarting per file.
        int extractedSize = 0;
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            if (ZipBrake != null && ZipBrake.mIsAborted) {
                zis.closeEntry();
                break;
            }

            // Entry names are appended as text; any name that resolves outside outputDirectory
            // aborts the whole extraction with an IOException.
            String path = outputDirectory.getPath() + File.separator
                    + entry.getName();
            File file = new File(path);
            if (!isSafePath(path) || !isInsideDirectory(outputDirectory, file)) {
                if (progressListener != null) {
                    progressListener.onError();
                }
                // Invalid path.
                throw new IOException("Invalid path: " + entry.getName());
            }
            // Parents are created first, so nested entries extract even when the archive lists no
            // directory entries for them.
            ensureParentDir(file);
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                // With totalSpace 4000 and a first entry of 1000 bytes, 500 bytes into the second
                // entry the reported progress is (500 + 1000) * 100 / 4000 = 37.
                extractedSize += writeEntry(file, zis, extractedSize, totalSpace, progressListener, ZipBrake);
            }
            zis.closeEntry();
        }
    }

    private static boolean isSafePath(String path) {
        if (path.contains("../")) {
            return false;
        }

        return true;
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator in the prefix keeps a sibling such as /data/out2/x from passing for base
        // /data/out; the base itself is accepted.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Returns the bytes written for this entry only; an abort leaves the file partly written.
     */
    private static int writeEntry(File file, ZipInputStream zis, long extractedSize, long totalSize, ZipCompressProgressListener progressListener, UnZipFileBrake ZipBrake) throws Exception {
        int count = 0;
        BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(file));
        byte data[] = new byte[1024];
        int fileSize = 0;
        while ((count = zis.read(data, 0, 1024)) != -1) {
            if (ZipBrake != null && ZipBrake.mIsAborted) {
                break;
            }

            buf.write(data, 0, count);
            fileSize += count;
            // A zero total reports no progress, which avoids dividing by zero.
            if (totalSize > 0) {
                long progress = (fileSize + extractedSize) * 100 / totalSize;
                if (ZipBrake != null && ZipBrake.mIsAborted) {
                    continue;
                }

                if (progressListener != null) {
                    progressListener.onFinishProgress(progress);
                }
            }
        }
        buf.close();
        return fileSize;
    }

    /**
     * Creates missing ancestors from the top down by recursing before mkdir; file must have a
     * parent, which holds for paths built under outputDirectory.
     */
    private static void ensureParentDir(File file) {
        File parent = file.getParentFile();
        if (!parent.exists()) {
            ensureParentDir(parent);
            parent.mkdir();
        }
    }

    public interface ZipCompressProgressListener {
        void onFinishProgress(long progress);

        void onError();
    }

    /**
     * Shared between whoever calls abort() and the extraction loops, which poll mIsAborted per
     * entry and per block.
     */
    public static final class UnZipFileBrake {
        public boolean mIsAborted = false;
    }
}
