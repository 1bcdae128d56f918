package com.pelrolio.robot.intercom;

import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.data.ProviderModule;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the intercom tests: the account's registration and calls at the stand-in's SIP-like channel. */
class Calls {
    /** zhangsan's intercom account: his user id zero-padded to 8 digits. */
    static final String ACCOUNT = "00000001";

    /** Waits until the app's intercom account is registered with the stand-in. */
    static void registered(Sys sys) {
        sys.until(15000, () -> Flow.get("/stub/registrations").contains(ACCOUNT));
    }

    /** A gate device rings the operator; displayName a_b_c_d_e_f names the channel e+f. Returns the call id. */
    static String ring(String displayName) {
        JsonObject r = new Gson().fromJson(Flow.post("/stub/call",
                "{\"to\":\"" + ACCOUNT + "\",\"displayName\":\"" + displayName + "\"}"), JsonObject.class);
        return r.getAsJsonObject("data").get("callId").getAsString();
    }

    /** The stand-in's record of the newest call to or from that party. */
    static JsonObject call(String party) {
        JsonObject found = null;
        for (JsonElement e : Flow.store("calls")) {
            JsonObject c = e.getAsJsonObject();
            if (party.equals(c.get("to").getAsString()) || party.equals(c.get("from").getAsString())) {
                found = c;
            }
        }
        return found;
    }

    /**
     * Ends the app after a test method, logged out: the next method of the class (same process,
     * store reset) starts at the login page.
     */
    static void end(Sys sys) {
        sys.shutdown();
        ProviderModule.getDataManager(Sys.app()).clearUserInfo();
        Flow.freshApp();
    }

    /** Lets the main looper's clock jump ahead, so timers due in that time fire now. */
    static void skip(Sys sys, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, ms)));
        sys.run(0);
    }

    /** Lets the main looper's clock jump to that uptime (SystemClock.uptimeMillis), unless it is past it. */
    static void skipTo(Sys sys, long uptime) {
        skip(sys, uptime - SystemClock.uptimeMillis());
    }
}
