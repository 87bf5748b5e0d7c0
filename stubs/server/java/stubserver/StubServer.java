/*
 * Stand-in for the delivery back end (the mtop gateway and its services) that the app talks to.
 * It listens on 127.0.0.1 only and answers POST <API_NAME>/<VERSION> with a JSON body of the
 * request's fields by {"api","v","ret":["CODE::message"],"data":{...}}, every reply computed from
 * the state loaded from stubs/server/data.json. Besides the APIs
 * it keeps uploaded files (POST upload?name=, GET files/<name>) and location reports sent through
 * the push stand-in (POST accs/<serviceId>?userId=).
 *
 * Run from the project root: mvn -B -o -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 * then java -cp target/classes:$(cat target/cp.txt) stubserver.StubServer [port]
 * The port is the first argument, else the port of the system property mtop.url, else 8090.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    /** A business failure: answered as ret "code::message". */
    static final class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API: computes the reply's data from the request and the state, or fails. */
    interface Api {
        JsonObject call(Call call) throws Fail;
    }

    /** One request to an API: its fields, the state and the server. */
    static final class Call {
        final StubServer server;
        final State state;
        final JsonObject request;

        Call(StubServer server, JsonObject request) {
            this.server = server;
            this.state = server.state;
            this.request = request;
        }

        /** A field as text (numbers without a fraction as written), or null when absent. */
        String text(String key) {
            JsonElement e = request.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        long number(String key) {
            String s = text(key);
            try {
                return s == null || s.isEmpty() ? 0 : new java.math.BigDecimal(s).longValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double decimal(String key) {
            String s = text(key);
            try {
                return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String required(String key, String what) throws Fail {
            String s = text(key);
            if (s == null || s.trim().isEmpty()) {
                throw new Fail("FAIL_BIZ_PARAM_ERROR", "缺少" + what);
            }
            return s.trim();
        }

        /** The courier the request's token belongs to; an unknown token gets exit code 2003. */
        State.Courier courier() throws Fail {
            State.Courier c = state.courierByToken(text("token"));
            if (c == null) {
                throw new Fail("2003", "错误的Token");
            }
            return c;
        }
    }

    private final HttpServer http;
    volatile State state;
    private final Map<String, Api> apis = new HashMap<>();

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        AccountApis.register(apis);
        OrderApis.register(apis);
        WorkApis.register(apis);
        reset();
    }

    /** Starts again from the data file's state. */
    public void reset() throws IOException {
        State state = State.load(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")));
        for (State.Poster p : state.posters) {
            state.files.put(p.file, png(Integer.parseInt(p.color.substring(1), 16), 360, 640));
        }
        // the update package the version record names: a placeholder, as no newer build exists here
        state.files.put(state.appVersion.file, ("stand-in update package " + state.appVersion.latest).getBytes(StandardCharsets.UTF_8));
        this.state = state;
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free one) with the data file's state. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final StubServer server = new StubServer(http);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (Throwable t) {
                t.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for a phone and not used yet, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    /** The location reports received for a user id, oldest first. */
    public List<String> locationReports(String userId) {
        synchronized (state) {
            List<String> list = state.reports.get(userId);
            return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (System.getProperty("mtop.url") != null) {
            int p = URI.create(System.getProperty("mtop.url")).getPort();
            port = p > 0 ? p : port;
        }
        StubServer server = start(port);
        log("listening on " + server.baseUrl());
    }

    static void log(String message) {
        System.out.println("[stubserver] " + message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("upload")) {
            byte[] body = read(exchange.getRequestBody());
            String name = query.containsKey("name") ? query.get("name") : "file";
            String stored;
            synchronized (state) {
                stored = state.nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                state.files.put(stored, body);
            }
            log("stored upload " + stored + " (" + body.length + " bytes)");
            JsonObject reply = new JsonObject();
            reply.addProperty("url", baseUrl() + "files/" + stored);
            sendJson(exchange, reply);
        } else if (path.startsWith("files/")) {
            byte[] file;
            synchronized (state) {
                file = state.files.get(path.substring("files/".length()));
            }
            if (file == null) {
                send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.endsWith(".png") ? "image/png"
                        : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", file);
            }
        } else if (path.startsWith("accs/")) {
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String userId = String.valueOf(query.get("userId"));
            synchronized (state) {
                List<String> list = state.reports.get(userId);
                if (list == null) {
                    list = new ArrayList<>();
                    state.reports.put(userId, list);
                }
                list.add(body);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ok", true);
            sendJson(exchange, reply);
        } else {
            int slash = path.lastIndexOf('/');
            String api = slash < 0 ? path : path.substring(0, slash);
            String version = slash < 0 ? "" : path.substring(slash + 1);
            String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            sendJson(exchange, answer(api, version, text));
        }
    }

    /** The reply of one API call. */
    JsonObject answer(String api, String version, String body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("api", api);
        reply.addProperty("v", version);
        String ret;
        JsonObject data = new JsonObject();
        Api handler = apis.get(api);
        try {
            if (handler == null) {
                throw new Fail("FAIL_SYS_API_NOT_FOUNDED", "API不存在");
            }
            JsonObject request;
            try {
                request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("FAIL_SYS_PARAM_FORMAT_ERROR", "请求参数格式错误");
            }
            synchronized (state) {
                data = handler.call(new Call(this, request));
            }
            if (!data.has("server_time")) {
                data.addProperty("server_time", State.now());
            }
            ret = "SUCCESS::调用成功";
        } catch (Fail f) {
            ret = f.code + "::" + f.getMessage();
        }
        com.google.gson.JsonArray retArray = new com.google.gson.JsonArray();
        retArray.add(ret);
        reply.add("ret", retArray);
        reply.add("data", data);
        log(api + "/" + version + " -> " + ret);
        return reply;
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof JsonElement) {
                o.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                o.add(key, new JsonPrimitive((Number) value));
            } else if (value instanceof Boolean) {
                o.add(key, new JsonPrimitive((Boolean) value));
            } else if (value != null) {
                o.add(key, new JsonPrimitive(value.toString()));
            }
        }
        return o;
    }

    /** "25", "12.5": a number without trailing zeros. */
    static java.math.BigDecimal plain(double value) {
        java.math.BigDecimal d = java.math.BigDecimal.valueOf(value).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0) : d;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return result;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of one colour, for the posters the data file names. */
    static byte[] png(int rgb, int width, int height) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height);
            header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", header.array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
