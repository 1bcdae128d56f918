// Stand-in for the app's backend servers (parking/property backend, image store, intercom config, push channel,
// SIP-like call server, weather, plate recogniser): the push channel (TCP, one JSON object per line).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import static stubserver.StubServer.*;

/**
 * login {deviceId, token} (checked against "pushDevices" handed out by getParkPushUser) -> loginOk (the device's
 * "loginTime" is set) / loginFail;
 * POST /stub/push sends {"cmd":"push","id","action"} to every device logged in for the park; state reports
 * (state 2 read, 3 executed) set the push's readTime / executeTime in "pushes".
 */
class PushChannel {

    static final List<Line> devices = new CopyOnWriteArrayList<>();

    /** One client connection; send() writes one JSON line. */
    static class Line {
        final Socket socket;
        final Writer out;
        String id;
        String parkId;

        Line(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(JsonObject o) {
            try {
                out.write(o.toString() + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    static void start(String host, int port) throws IOException {
        listen(host, port, "stub-push", PushChannel::handle, c -> devices.remove(c));
    }

    /** Accepts clients on a daemon thread; each line is handled under the store lock. */
    static void listen(String host, int port, String name, BiConsumer<Line, JsonObject> handler, java.util.function.Consumer<Line> closed)
            throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(host, port));
        daemon(name, () -> {
            while (true) {
                try {
                    Line c = new Line(server.accept());
                    daemon(name, () -> {
                        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
                            String line;
                            while ((line = in.readLine()) != null) {
                                if (line.trim().isEmpty()) {
                                    continue;
                                }
                                JsonObject m = JsonParser.parseString(line).getAsJsonObject();
                                synchronized (LOCK) {
                                    handler.accept(c, m);
                                }
                            }
                        } catch (Exception ignored) {
                            // client gone or sent garbage: drop it
                        } finally {
                            synchronized (LOCK) {
                                closed.accept(c);
                            }
                            c.close();
                        }
                    });
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    static JsonObject msg(String cmd) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        return o;
    }

    static void handle(Line c, JsonObject m) {
        if ("login".equals(s(m, "cmd"))) {
            JsonObject dev = find("pushDevices", "id", s(m, "deviceId"));
            if (dev == null || !s(dev, "token").equals(s(m, "token"))) {
                JsonObject o = msg("loginFail");
                o.addProperty("desc", dev == null ? "设备未注册" : "令牌错误");
                c.send(o);
                return;
            }
            c.id = s(dev, "id");
            c.parkId = s(dev, "parkId");
            devices.remove(c);
            devices.add(c);
            dev.addProperty("loginTime", now());
            c.send(msg("loginOk"));
        } else if ("state".equals(s(m, "cmd"))) {
            JsonObject p = find("pushes", "id", s(m, "id"));
            if (p != null) {
                p.addProperty(i(m, "state") == 2 ? "readTime" : "executeTime", (long) d(m, "time"));
                p.addProperty("reportedBy", c.id);
            }
        }
    }

    /** POST /stub/push {"parkId", PushModel fields...}: sends to the park's devices; 8010 queues a call, 8030/8050 end it. */
    static JsonObject push(JsonObject body) {
        String parkId = s(body, "parkId");
        String id = "p" + nextId("pushes");
        JsonObject out = msg("push");
        out.addProperty("id", id);
        out.addProperty("action", body.toString());
        int sent = 0;
        for (Line c : devices) {
            if (same(c.parkId, parkId)) {
                c.send(out);
                sent++;
            }
        }
        JsonObject row = copy(body);
        row.addProperty("id", id);
        row.addProperty("action", body.toString());
        row.addProperty("sent", sent);
        row.addProperty("time", now());
        add("pushes", row);
        String typeC = s(body, "typeC");
        String channelId = ParkApi.cid(parkId, s(body, "channelId"));
        if ("8010".equals(typeC) && find("callQueue", "parkId", parkId, "channelId", channelId) == null) {
            JsonObject q = new JsonObject();
            q.addProperty("parkId", parkId);
            q.addProperty("channelId", channelId);
            q.addProperty("state", "waiting");
            q.addProperty("userId", "");
            add("callQueue", q);
        } else if ("8030".equals(typeC) || "8050".equals(typeC)) {
            for (JsonObject q : where("callQueue", "parkId", parkId, "channelId", channelId)) {
                remove("callQueue", q);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("sent", sent);
        return ok(d);
    }
}
