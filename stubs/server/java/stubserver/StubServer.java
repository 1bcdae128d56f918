// Stand-in for the app's backend servers (parking/property backend, image store, intercom config, push channel,
// SIP-like call server, weather, plate recogniser): one local process answering from its own store (seed.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;

/**
 * Starts the HTTP server (port 18080), the push channel (18081) and the SIP-like channel (18082) on 127.0.0.1.
 * System properties: stub.host, stub.http.port, stub.push.port, stub.sip.port, stub.seed (path of seed.json).
 */
public class StubServer {

    static final Object LOCK = new Object();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static String host = System.getProperty("stub.host", "127.0.0.1");
    static int httpPort = Integer.getInteger("stub.http.port", 18080);
    static int pushPort = Integer.getInteger("stub.push.port", 18081);
    static int sipPort = Integer.getInteger("stub.sip.port", 18082);

    /** The store: collection name -> array of rows, read from seed.json on every reset. */
    static JsonObject db = new JsonObject();
    /** Uploaded files: "bucket/key" -> bytes. */
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, Handler> routes = new HashMap<>();
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on http://" + host + ":" + httpPort + ", push " + pushPort + ", sip " + sipPort);
        Thread.currentThread().join();
    }

    /** Starts everything once; later calls (or a copy in another class loader) only reset the store. */
    public static synchronized void start() {
        if (started) {
            reset();
            return;
        }
        try {
            reset();
            HttpServer server = HttpServer.create(new InetSocketAddress(host, httpPort), 50);
            ParkApi.register();
            PropertyApi.register();
            registerOwn();
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            PushChannel.start(host, pushPort);
            SipChannel.start(host, sipPort);
            started = true;
        } catch (BindException e) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":" + httpPort + "/stub/reset").openConnection();
                c.getInputStream().close();
            } catch (Exception e2) {
                throw new IllegalStateException("port " + httpPort + " taken and /stub/reset failed", e2);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the store from seed.json; uploaded files and pay state go with it. */
    public static void reset() {
        synchronized (LOCK) {
            try {
                String path = System.getProperty("stub.seed", "stubs/server/seed.json");
                String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
                text = text.replace("{http}", "http://" + host + ":" + httpPort);
                db = (JsonObject) times(JsonParser.parseString(text));
                files.clear();
                Media.seedPictures(text);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read seed", e);
            }
        }
    }

    /**
     * Seed keys with a time suffix become times relative to now: "k@ago" minutes ago as "yyyy-MM-dd HH:mm:ss",
     * "k@agoMs" minutes ago in epoch ms, "k@days" / "k@daysMs" days from now (negative = past).
     */
    static JsonElement times(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(times(x));
            }
            return out;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject out = new JsonObject();
        for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            String k = en.getKey();
            int at = k.indexOf('@');
            if (at < 0) {
                out.add(k, times(en.getValue()));
                continue;
            }
            String unit = k.substring(at + 1);
            double v = en.getValue().getAsDouble();
            long ms = unit.startsWith("ago") ? now() - (long) (v * 60000) : now() + (long) (v * 86400000L);
            out.add(k.substring(0, at), unit.endsWith("Ms") ? new JsonPrimitive(ms) : new JsonPrimitive(fmt(ms)));
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: path (trailing spaces trimmed), query, body (JSON object when it parses), the checked user. */
    static class Req {
        String method;
        String path;
        final Map<String, String> q = new HashMap<>();
        byte[] raw;
        JsonObject body = new JsonObject();
        String contentType;
        int status = 200;
        String replyType = "application/json;charset=utf-8";
        /** Further reply headers (e.g. Cache-Control). */
        final Map<String, String> replyHeaders = new HashMap<>();

        String q(String k) {
            String v = q.get(k);
            return v == null ? "" : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String b(String k) {
            return s(body, k);
        }
    }

    /** A failure reply: {"code":code,"desc":desc}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static void on(String path, Handler h) {
        routes.put(path, h);
    }

    static void serve(HttpExchange ex) {
        Req r = new Req();
        Object out;
        int status = 200;
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().trim();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String p : query.split("&")) {
                    int eq = p.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), "UTF-8");
                    r.q.put(k.trim(), eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
                }
            }
            r.raw = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.raw.length > 0 && (r.contentType == null || r.contentType.contains("json"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        r.body = e.getAsJsonObject();
                    }
                } catch (Exception ignored) {
                    // not JSON: the handler reads r.raw
                }
            }
            Handler h = routes.get(r.path);
            if (h == null) {
                for (Entry<String, Handler> en : routes.entrySet()) {
                    if (en.getKey().endsWith("/*") && r.path.startsWith(en.getKey().substring(0, en.getKey().length() - 1))) {
                        h = en.getValue();
                    }
                }
            }
            if (h == null) {
                status = 404;
                out = reply("404", "no such endpoint: " + r.path, null);
            } else {
                synchronized (LOCK) {
                    out = h.handle(r);
                }
                status = r.status;
            }
        } catch (Fail f) {
            out = reply(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = reply("500", String.valueOf(e), null);
        }
        try {
            byte[] bytes = out instanceof byte[] ? (byte[]) out : GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            if (out == null) {
                status = 404;
                bytes = new byte[0];
            }
            ex.getResponseHeaders().set("Content-Type", r.replyType);
            for (Entry<String, String> h : r.replyHeaders.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                OutputStream os = ex.getResponseBody();
                os.write(bytes);
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    // ---------------------------------------------------------------- replies

    static JsonObject reply(String code, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return reply("200", "成功", data);
    }

    /** BaseListResponse: {"totalCnt","list","totalCharge"} of one page of rows. */
    static JsonObject listOk(List<JsonObject> all, int start, int size, double totalCharge) {
        JsonObject d = new JsonObject();
        d.addProperty("totalCnt", all.size());
        d.add("list", arr(slice(all, start, size)));
        d.addProperty("totalCharge", totalCharge);
        return ok(d);
    }

    /** Offset of a 1-based page (0 counts as the first page). */
    static int from(int pageNo, int pageSize) {
        return Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
    }

    static List<JsonObject> slice(List<JsonObject> all, int start, int size) {
        if (size <= 0) {
            size = all.size();
        }
        int a = Math.min(Math.max(start, 0), all.size());
        return new ArrayList<>(all.subList(a, Math.min(all.size(), a + size)));
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    static JsonObject code(String returnCode) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", returnCode);
        return o;
    }

    // ---------------------------------------------------------------- store

    static JsonArray coll(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    static List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Rows whose fields equal the given key/value pairs (compared as text; numbers compared by value). */
    static List<JsonObject> where(String name, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(name)) {
            boolean m = true;
            for (int i = 0; i < kv.length; i += 2) {
                m &= same(s(o, kv[i]), kv[i + 1]);
            }
            if (m) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject find(String name, String... kv) {
        List<JsonObject> l = where(name, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    static JsonObject add(String name, JsonObject row) {
        coll(name).add(row);
        return row;
    }

    static void remove(String name, JsonObject row) {
        coll(name).remove(row);
    }

    /** Next id of a collection (a counter kept in the store). */
    static int nextId(String name) {
        JsonObject seq = db.has("_seq") ? db.getAsJsonObject("_seq") : new JsonObject();
        db.add("_seq", seq);
        int n = seq.has(name) ? seq.get(name).getAsInt() + 1 : 1000;
        seq.addProperty(name, n);
        return n;
    }

    static boolean same(String a, String b) {
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String first(String... v) {
        for (String x : v) {
            if (x != null && !x.trim().isEmpty()) {
                return x;
            }
        }
        return "";
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** The user of the token (query "token" or body "token"); an unknown token fails with 403. */
    static JsonObject user(Req r) {
        String token = first(r.q("token"), r.b("token"));
        JsonObject session = token.isEmpty() ? null : find("sessions", "token", token);
        JsonObject u = session == null ? null : find("users", "id", s(session, "userId"));
        if (u == null) {
            throw new Fail("403", "登录已失效,请重新登录");
        }
        return u;
    }

    // ---------------------------------------------------------------- time

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ms);
    }

    /** Epoch ms of a time given as ms or as "yyyy-MM-dd HH:mm:ss" (also with "/" or "T"); 0 when empty. */
    static long ms(String t) {
        t = t.trim();
        if (t.isEmpty()) {
            return 0;
        }
        if (t.matches("\\d{9,}")) {
            return Long.parseLong(t);
        }
        String n = t.replace('T', ' ').replace("/", " ").replaceAll("^(\\d{4}) (\\d+) (\\d+)", "$1-$2-$3");
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p).parse(n).getTime();
            } catch (Exception ignored) {
                // next pattern
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- own endpoints: control, files, intercom

    static void registerOwn() {
        on("/stub/reset", r -> {
            reset();
            return ok(null);
        });
        on("/stub/store/*", r -> {
            String name = r.path.substring("/stub/store/".length());
            if ("POST".equals(r.method)) {
                return ok(add(name, (JsonObject) times(r.body)));
            }
            return db.has(name) ? db.get(name) : new JsonArray();
        });
        on("/stub/push", r -> PushChannel.push(r.body));
        on("/stub/pushes", r -> coll("pushes"));
        on("/stub/call", r -> {
            if (r.body.has("callId")) {
                return SipChannel.hangup(r.b("callId")) ? ok(null) : reply("404", "no such call", null);
            }
            String id = SipChannel.incoming(r.b("to"), r.b("displayName"));
            if (id == null) {
                return reply("404", "not registered: " + r.b("to"), null);
            }
            JsonObject d = new JsonObject();
            d.addProperty("callId", id);
            return ok(d);
        });
        on("/stub/calls", r -> coll("calls"));
        on("/stub/registrations", r -> SipChannel.registrations());
        // A driver pays the pending fee of a plate (as the pay page does).
        on("/stub/pay", r -> ParkApi.markPaid(first(r.b("parkId"), r.q("parkId")), first(r.b("plateNum"), r.b("plate"), r.q("plate"))));
        on("/yihao01-pay/park/unifyIndex", r -> ParkApi.markPaid(r.q("parkno"), r.q("plateNo")));

        // Files of the image store, and the form upload the Qiniu SDK posts to its up host.
        on("/yihao01-img-center/files/*", r -> {
            byte[] f = files.get(r.path.substring("/yihao01-img-center/files/".length()));
            r.replyType = "image/jpeg";
            return f;
        });
        on("/", r -> Media.qiniuUpload(r));
        on("/yihao01-car-api/parkApp/uploadCarPlateImage", Media::recognise);

        on("/yihao01-ecommunity-api/outapi/switchapi/visibletalk/app/unit/config/newversion", r -> {
            JsonObject row = null;
            for (JsonObject o : rows("intercom")) {
                if (same(s(o, "unitId"), r.q("unitId")) || (row == null && "*".equals(s(o, "unitId")))) {
                    row = o;
                }
            }
            if (row == null) {
                throw new Fail("404", "该项目未配置对讲");
            }
            JsonObject d = new JsonObject();
            d.addProperty("protocol", s(row, "protocol"));
            d.addProperty("voipServerIp", first(s(row, "voipServerIp"), host));
            d.addProperty("voipServerPort", first(s(row, "voipServerPort"), "" + sipPort));
            return ok(d);
        });
    }
}
