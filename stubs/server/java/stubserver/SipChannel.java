// Stand-in for the app's backend servers (parking/property backend, image store, intercom config, push channel,
// SIP-like call server, weather, plate recogniser): the SIP-like call server (TCP, one JSON object per line).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubserver.StubServer.*;

/**
 * register -> registered (registerFailed "403 Forbidden" for a username in the store's "sipRefused");
 * invite to a gate device account "unitId_sentryBoxNo_channelNo_td" (a channel in the store) ->
 * ringing, connected, dtmf '0' (an unknown account gets {"cmd":"error","callId","reason":"Not found"}, a gate already in a call
 * "Busy here"); incoming calls come from
 * POST /stub/call; dtmf digits are recorded; bye ends a call. Calls are kept in the store's "calls".
 */
class SipChannel {

    /** Live registrations: username -> connection (kept across store resets, as the clients stay registered). */
    static final Map<String, PushChannel.Line> registered = new ConcurrentHashMap<>();
    /** Every open connection that has registered its username (c.id): a username may be bound on several. */
    static final Set<PushChannel.Line> bound = ConcurrentHashMap.newKeySet();
    static final Map<String, JsonObject> registrations = new ConcurrentHashMap<>();
    static final Map<String, PushChannel.Line> callLines = new ConcurrentHashMap<>();
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-sip-timer");
        t.setDaemon(true);
        return t;
    });
    static long step = Long.getLong("stub.sip.stepMs", 300);

    static void start(String host, int port) throws IOException {
        PushChannel.listen(host, port, "stub-sip", SipChannel::handle, SipChannel::closed);
    }

    static JsonObject msg(String cmd, String callId) {
        JsonObject o = PushChannel.msg(cmd);
        o.addProperty("callId", callId);
        return o;
    }

    static void handle(PushChannel.Line c, JsonObject m) {
        String cmd = s(m, "cmd");
        String callId = s(m, "callId");
        JsonObject call = find("calls", "callId", callId);
        if ("register".equals(cmd)) {
            String user = s(m, "username");
            c.id = user;
            JsonObject reg = new JsonObject();
            reg.addProperty("username", user);
            reg.addProperty("expires", i(m, "expires"));
            reg.addProperty("time", fmt(now()));
            if (i(m, "expires") == 0) {
                registered.remove(user);
                registrations.remove(user);
                bound.remove(c);
                return;
            }
            if (find("sipRefused", "username", user) != null) {
                JsonObject o = PushChannel.msg("registerFailed");
                o.addProperty("username", user);
                o.addProperty("reason", "403 Forbidden");
                c.send(o);
                return;
            }
            registered.put(user, c);
            bound.add(c);
            registrations.put(user, reg);
            JsonObject o = PushChannel.msg("registered");
            o.addProperty("username", user);
            c.send(o);
        } else if ("invite".equals(cmd)) {
            String reason = gate(s(m, "to")) == null ? "Not found" : busy(s(m, "to")) ? "Busy here" : null;
            call = newCall(callId, "out", c.id, s(m, "to"));
            callLines.put(callId, c);
            if (reason != null) {
                call.addProperty("state", "error");
                JsonObject o = msg("error", callId);
                o.addProperty("reason", reason);
                c.send(o);
                return;
            }
            c.send(msg("ringing", callId));
            TIMER.schedule(() -> later(callId, "ringing", "connected"), step, TimeUnit.MILLISECONDS);
            TIMER.schedule(() -> later(callId, "connected", "dtmf"), 2 * step, TimeUnit.MILLISECONDS);
        } else if (call == null) {
            return;
        } else if ("accept".equals(cmd)) {
            call.addProperty("state", "connected");
            c.send(msg("connected", callId));
        } else if ("dtmf".equals(cmd)) {
            call.addProperty("clientDtmf", s(call, "clientDtmf") + s(m, "digit"));
        } else if ("bye".equals(cmd)) {
            end(call, "client");
        }
    }

    /** The gate device's next step of an outgoing call, if the call is still in the expected state. */
    static void later(String callId, String expected, String next) {
        synchronized (LOCK) {
            JsonObject call = find("calls", "callId", callId);
            PushChannel.Line c = callLines.get(callId);
            if (call == null || c == null || !expected.equals(s(call, "state"))) {
                return;
            }
            if ("connected".equals(next)) {
                call.addProperty("state", "connected");
                c.send(msg("connected", callId));
            } else {
                call.addProperty("serverDtmf", s(call, "serverDtmf") + "0");
                JsonObject o = msg("dtmf", callId);
                o.addProperty("digit", "0");
                c.send(o);
            }
        }
    }

    static JsonObject newCall(String callId, String direction, String from, String to) {
        JsonObject call = new JsonObject();
        call.addProperty("callId", callId);
        call.addProperty("direction", direction);
        call.addProperty("from", from);
        call.addProperty("to", to);
        call.addProperty("state", "ringing");
        call.addProperty("clientDtmf", "");
        call.addProperty("serverDtmf", "");
        call.addProperty("startTime", fmt(now()));
        return add("calls", call);
    }

    /** The channel behind a gate device account "unitId_sentryBoxNo_channelNo_td" (numbers compared by value). */
    static JsonObject gate(String account) {
        String[] p = account.split("_");
        if (p.length < 3) {
            return null;
        }
        for (JsonObject park : where("parks", "unitId", p[0])) {
            JsonObject ch = find("channels", "parkId", s(park, "parkId"), "sentryBoxNo", p[1], "channelNo", p[2]);
            if (ch != null) {
                return ch;
            }
        }
        return null;
    }

    /** A gate device takes one call at a time: busy while a call to it is ringing or connected. */
    static boolean busy(String account) {
        for (JsonObject call : where("calls", "to", account)) {
            if ("ringing".equals(s(call, "state")) || "connected".equals(s(call, "state"))) {
                return true;
            }
        }
        return false;
    }

    static void end(JsonObject call, String by) {
        call.addProperty("state", "ended");
        call.addProperty("endedBy", by);
        call.addProperty("endTime", fmt(now()));
        callLines.remove(s(call, "callId"));
    }

    /** A closed connection drops only its own binding: the username stays on another open connection that registered it. */
    static void closed(PushChannel.Line c) {
        bound.remove(c);
        if (c.id != null && registered.get(c.id) == c) {
            registered.remove(c.id);
            for (PushChannel.Line other : bound) {
                if (c.id.equals(other.id)) {
                    registered.put(c.id, other);
                }
            }
            if (!registered.containsKey(c.id)) {
                registrations.remove(c.id);
            }
        }
        for (JsonObject call : rows("calls")) {
            if (callLines.get(s(call, "callId")) == c) {
                end(call, "disconnect");
            }
        }
    }

    /** POST /stub/call {"to","displayName"}: rings a registered client; null when "to" is not registered. */
    static String incoming(String to, String displayName) {
        PushChannel.Line c = null;
        for (Map.Entry<String, PushChannel.Line> e : registered.entrySet()) {
            if (same(e.getKey(), to)) {
                c = e.getValue();
            }
        }
        if (c == null) {
            return null;
        }
        String callId = "in" + nextId("calls");
        JsonObject call = newCall(callId, "in", displayName, to);
        call.addProperty("displayName", displayName);
        callLines.put(callId, c);
        JsonObject o = msg("invite", callId);
        o.addProperty("displayName", displayName);
        c.send(o);
        return callId;
    }

    /** POST /stub/call {"callId"}: the far end hangs up. */
    static boolean hangup(String callId) {
        JsonObject call = find("calls", "callId", callId);
        PushChannel.Line c = callLines.get(callId);
        if (call == null || c == null) {
            return false;
        }
        c.send(msg("bye", callId));
        end(call, "server");
        return true;
    }

    static JsonArray registrations() {
        JsonArray a = new JsonArray();
        for (JsonObject o : registrations.values()) {
            a.add(o);
        }
        return a;
    }
}
