package com.amap.api.mapcore.util;

import com.amap.api.maps.offlinemap.IDownloadListener;
import com.amap.api.maps.offlinemap.file.NetFileFetch;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the 3D map SDK's obfuscated range download (name kept as the offline task uses
 * it), handing on to HttpURLConnection: a(fetch) downloads the request's address from the start
 * offset (up to the end offset when known) into the fetch's file, in the calling thread,
 * reporting progress, then finish, cancel or error to the fetch's listener; a() cancels.
 */
public final class bx {
    private final cb request;
    private final long start;
    private final long end;
    private volatile boolean cancelled;

    public bx(cb request, long start, long end) {
        this.request = request;
        this.start = start;
        this.end = end;
    }

    public void a() {
        cancelled = true;
    }

    public void a(NetFileFetch fetch) {
        IDownloadListener listener = fetch.i;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(request.a);
            connection.setReadTimeout(request.b);
            connection.setRequestProperty("Range", "bytes=" + start + "-" + (end > start ? String.valueOf(end - 1) : ""));
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fetch.l.close();
                if (listener != null) {
                    listener.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.network_exception);
                }
                return;
            }
            long total = end > start ? end : start + connection.getContentLength();
            long done = start;
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            while (!cancelled && (read = in.read(buffer)) != -1) {
                fetch.l.write(buffer, 0, read);
                done += read;
                fetch.b = done;
                if (listener != null && total > 0) {
                    listener.onProgress(fetch.j, total, done);
                }
            }
            in.close();
            fetch.l.close();
            if (listener != null) {
                if (cancelled) {
                    listener.onCancel(fetch.j);
                } else {
                    listener.onFinish(fetch.j);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(fetch.j, IDownloadListener.DOWNLOAD_ERROR_EXCEPTION_TYPE.network_exception);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
