package com.amap.api.maps.offlinemap.file;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.IDownloadListener;
import com.amap.api.mapcore.util.bx;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the 3D map SDK's file download state. The fields keep the SDK's obfuscated names,
 * as the offline task reads and sets them: a the site (directory and file), b the offset reached,
 * c the end offset, d the remote size, e a fresh download, h the context, i the listener, j the
 * address, k the running range download, l the file written.
 */
public final class NetFileFetch {
    public SiteInfoBean a;
    public long b;
    public long c;
    public long d;
    public boolean e;
    public Context h;
    public IDownloadListener i;
    public String j;
    public bx k;
    public com.amap.api.maps.offlinemap.file.a l;

    /** Makes the download directory. */
    public NetFileFetch(SiteInfoBean site, String url, Context context, IDownloadListener listener) throws IOException {
        a = site;
        j = url;
        h = context;
        i = listener;
        File directory = new File(a.filePath);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot make " + directory);
        }
    }

    /** Resumes from the bytes already in the file. */
    public void d() {
        b = new File(a.filePath, a.fileName).length();
    }

    /** The size the server reports, -1 when it tells none. */
    public long getRemoteFileSize() throws AMapException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(j).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AMapException("http status " + connection.getResponseCode());
            }
            return connection.getContentLength();
        } finally {
            connection.disconnect();
        }
    }
}
