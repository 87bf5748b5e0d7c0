package com.uploader.export;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the uploader: uploadAsync posts the task's file to the stand-in server at
 * POST {mtop.url}upload?name={file name} on a background thread, and reports to the listener,
 * through the given handler (the main thread when none), onStart, then onSuccess with the URL the
 * server answers ({"url": ...}), or onFailure. cancelAsync stops a running upload and reports
 * onCancel.
 */
public final class UploaderCreator {
    private static final IUploaderManager MANAGER = new Manager();

    private UploaderCreator() {
    }

    public static IUploaderManager get() {
        return MANAGER;
    }

    private static final class Manager implements IUploaderManager {
        private final Map<IUploaderTask, Upload> running = new ConcurrentHashMap<IUploaderTask, Upload>();

        @Override
        public boolean initialize(Context context, IUploaderDependency dependency) {
            return true;
        }

        @Override
        public boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler) {
            if (task == null || listener == null || running.containsKey(task)) {
                return false;
            }
            Upload upload = new Upload(task, listener,
                    handler != null ? handler : new Handler(Looper.getMainLooper()));
            running.put(task, upload);
            new Thread(upload, "uploader").start();
            return true;
        }

        @Override
        public boolean cancelAsync(IUploaderTask task) {
            Upload upload = task == null ? null : running.get(task);
            if (upload == null) {
                return false;
            }
            upload.cancel();
            return true;
        }

        private final class Upload implements Runnable {
            private final IUploaderTask task;
            private final ITaskListener listener;
            private final Handler handler;
            private volatile boolean cancelled;
            private volatile boolean finished;
            private volatile HttpURLConnection connection;

            Upload(IUploaderTask task, ITaskListener listener, Handler handler) {
                this.task = task;
                this.listener = listener;
                this.handler = handler;
            }

            void cancel() {
                cancelled = true;
                HttpURLConnection current = connection;
                if (current != null) {
                    current.disconnect();
                }
                finish(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(task);
                    }
                });
            }

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished) {
                            listener.onStart(task);
                        }
                    }
                });
                try {
                    final String url = post();
                    finish(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(task, new ITaskResult() {
                                @Override
                                public String getFileUrl() {
                                    return url;
                                }
                            });
                        }
                    });
                } catch (final Exception e) {
                    finish(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(task, new TaskError("UPLOAD_FAILED", String.valueOf(e.getMessage())));
                        }
                    });
                }
            }

            /**
             * Reports the outcome once: the first of success, failure and cancel wins.
             */
            private synchronized void finish(Runnable report) {
                if (finished) {
                    return;
                }
                finished = true;
                running.remove(task);
                handler.post(report);
            }

            private String post() throws Exception {
                File file = new File(task.getFilePath());
                String base = System.getProperty("mtop.url", "http://127.0.0.1:8090/");
                if (!base.endsWith("/")) {
                    base = base + "/";
                }
                HttpURLConnection http = (HttpURLConnection) new URL(base + "upload?name="
                        + URLEncoder.encode(file.getName(), "UTF-8")).openConnection();
                connection = http;
                if (cancelled) {
                    throw new IllegalStateException("cancelled");
                }
                try {
                    http.setRequestMethod("POST");
                    http.setDoOutput(true);
                    http.setConnectTimeout(15000);
                    http.setReadTimeout(15000);
                    http.setRequestProperty("Content-Type", "application/octet-stream");
                    http.setFixedLengthStreamingMode(file.length());
                    OutputStream out = http.getOutputStream();
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    int code = http.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + code);
                    }
                    InputStream reply = http.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = reply.read(buffer)) != -1) {
                            body.write(buffer, 0, read);
                        }
                    } finally {
                        reply.close();
                    }
                    String url = new JSONObject(body.toString("UTF-8")).optString("url", "");
                    if (url.length() == 0) {
                        throw new IllegalStateException("no url in the reply");
                    }
                    return url;
                } finally {
                    http.disconnect();
                }
            }
        }
    }
}
