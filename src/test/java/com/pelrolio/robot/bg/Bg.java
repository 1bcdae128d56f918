package com.pelrolio.robot.bg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.Sys;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the background-job tests share: pushes through the stand-in, notifications, spoken texts. */
class Bg {
    static final String PC = "/yihao01-parkcloud-server/outapi/switchapi/park/";
    private static boolean started;

    /**
     * Starts the stand-in with a fresh store once per test class (= process): later methods keep
     * the store, so the session the first method logged in with stays valid, as the app keeps it.
     */
    static void startOnce() {
        if (!started) {
            StubServer.start();
            started = true;
        }
        Flow.allowPermissions();
    }

    /** Sends a push for park 101 (single quotes stand for double quotes); returns its id. */
    static String push(String json) {
        JsonObject body = new Gson().fromJson(json.replace('\'', '"'), JsonObject.class);
        body.addProperty("parkId", "101");
        JsonObject data = new Gson().fromJson(Flow.post("/stub/push", body.toString()), JsonObject.class)
                .getAsJsonObject("data");
        assertEquals(1, data.get("sent").getAsInt());
        return data.get("id").getAsString();
    }

    static JsonObject pushRow(String id) {
        for (JsonElement e : new Gson().fromJson(Flow.get("/stub/pushes"), JsonArray.class)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no push " + id);
    }

    static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) Sys.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    static String title(Notification n) {
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    static String text(Notification n) {
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> spoken() {
        return SpeechSynthesizer.getInstance().getSpokenTexts();
    }

    static String lastSpoken() {
        List<String> l = spoken();
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Moves the main looper's clock on, as minutes passing with nothing else happening. */
    static void idleMinutes(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** A JPEG photo of a car, as the gate camera takes it. */
    static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Puts a photo into park 101's image store, as the gate uploads it; returns its address. */
    static String storePhoto(String name) {
        JsonObject body = new JsonObject();
        body.addProperty("parkId", "101");
        body.addProperty("pictureName", name);
        body.addProperty("pictureFileStr", Base64.getEncoder().encodeToString(photo()));
        JsonObject reply = new Gson().fromJson(Flow.post(PC + "uploadPlateImage", body.toString()), JsonObject.class);
        return reply.getAsJsonObject("data").get("picturePath").getAsString();
    }
}
