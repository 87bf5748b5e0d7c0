package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Stand-in for the network client. It posts the request object's fields as JSON to
 * {@code <base><API_NAME>/<VERSION>} (base: system property mtop.url, default
 * http://127.0.0.1:8090/) on a background thread, and calls the listener back on the main thread:
 * onSuccess when the reply's ret code is SUCCESS, onError for any other code, onSystemError when the
 * server cannot be reached or does not answer JSON.
 */
public class RemoteBusiness {
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";
    private static final String SUCCESS = "SUCCESS";
    private static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    private static final String NETWORK_ERROR_MESSAGE = "网络错误, 请稍后重试";
    private static final int DEFAULT_TIMEOUT = 15000;
    private static final Set<String> NOT_SENT =
            new HashSet<>(Arrays.asList("API_NAME", "VERSION", "NEED_ECODE", "NEED_SESSION"));
    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            final Thread thread = new Thread(runnable, "RemoteBusiness");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final IMTOPDataObject request;
    private IRemoteBaseListener listener;
    private Object requestContext;
    private int connectionTimeout = DEFAULT_TIMEOUT;
    private int socketTimeout = DEFAULT_TIMEOUT;

    private RemoteBusiness(IMTOPDataObject request) {
        this.request = request;
    }

    public static RemoteBusiness build(IMTOPDataObject request) {
        return new RemoteBusiness(request);
    }

    public RemoteBusiness registeListener(IRemoteBaseListener listener) {
        this.listener = listener;
        return this;
    }

    public RemoteBusiness addListener(IRemoteBaseListener listener) {
        return registeListener(listener);
    }

    public RemoteBusiness reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public RemoteBusiness setConnectionTimeoutMilliSecond(int timeout) {
        this.connectionTimeout = timeout;
        return this;
    }

    public RemoteBusiness setSocketTimeoutMilliSecond(int timeout) {
        this.socketTimeout = timeout;
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    /**
     * The out class is not used: replies are handed on as MtopResponse only, with a null BaseOutDo.
     */
    public void startRequest(final int requestType, Class<?> outClass) {
        final String api = String.valueOf(readField("API_NAME"));
        final String version = String.valueOf(readField("VERSION"));
        final String body = GSON.toJson(requestBody());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliver(requestType, send(api, version, body));
            }
        });
    }

    private static String baseUrl() {
        final String base = System.getProperty("mtop.url", DEFAULT_BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    private MtopResponse send(String api, String version, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl() + api + "/" + version).openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(socketTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            final OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            final int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return systemError(api, version, NETWORK_ERROR_MESSAGE + " (HTTP " + code + ")");
            }
            final JSONObject reply = new JSONObject(readAll(connection.getInputStream()));
            final JSONArray ret = reply.optJSONArray("ret");
            final String first = ret == null ? "" : ret.optString(0, "");
            final int split = first.indexOf("::");
            final String retCode = split < 0 ? first : first.substring(0, split);
            final String retMsg = split < 0 ? "" : first.substring(split + 2);
            final JSONObject data = reply.optJSONObject("data");
            return new MtopResponse(reply.optString("api", api), reply.optString("v", version), retCode, retMsg,
                    data == null ? new JSONObject() : data);
        } catch (Exception e) {
            return systemError(api, version, NETWORK_ERROR_MESSAGE);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static MtopResponse systemError(String api, String version, String message) {
        return new MtopResponse(api, version, NETWORK_ERROR, message, null);
    }

    private void deliver(final int requestType, final MtopResponse response) {
        final IRemoteBaseListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (SUCCESS.equals(response.getRetCode())) {
                    target.onSuccess(requestType, response, null, requestContext);
                } else if (NETWORK_ERROR.equals(response.getRetCode())) {
                    target.onSystemError(requestType, response, requestContext);
                } else {
                    target.onError(requestType, response, requestContext);
                }
            }
        });
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private Object readField(String name) {
        for (Class<?> type = request.getClass(); type != null; type = type.getSuperclass()) {
            try {
                final Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(request);
            } catch (NoSuchFieldException e) {
                // look further up the class chain
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The instance fields up the class chain that hold plain values (text, numbers, booleans,
     * enums, lists, maps, arrays), by field name; null fields are left out. Fields holding other
     * objects (helpers the request keeps, such as a location helper) are not request data.
     */
    private JsonObject requestBody() {
        final JsonObject body = new JsonObject();
        for (Class<?> type = request.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                final int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || NOT_SENT.contains(field.getName()) || body.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    final Object value = field.get(request);
                    if (value != null && isPlain(value)) {
                        body.add(field.getName(), GSON.toJsonTree(value));
                    }
                } catch (IllegalAccessException e) {
                    // an unreadable field is not sent
                }
            }
        }
        return body;
    }

    private static boolean isPlain(Object value) {
        return value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum || value instanceof Collection
                || value instanceof Map || value.getClass().isArray();
    }
}
