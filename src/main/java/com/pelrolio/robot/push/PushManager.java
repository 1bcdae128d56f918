/*
 * Keeps one TCP connection to the push server and turns its line-based JSON traffic into listener
 * callbacks. Outgoing work, such as opening, login and state reports, is queued on one sender
 * thread and runs in call order. Each connection gets its own reader thread, which parses incoming
 * lines. The socket, writer and connected flag are shared by both threads: open sets them under
 * the manager's lock, and the reader clears them under that same lock. A dropped connection is
 * only reported through onDisConnected, and reconnecting is left to the caller.
 */
package com.pelrolio.robot.push;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Long connection to the push server: TCP, one JSON object per line. It logs in with the device
 * id and token of the ServerConfig, hands every pushed message to the listeners as a PushData
 * (on its socket-reader thread) and reports read and executed state back.
 * Connecting and sending run one at a time on a background thread, so any thread may call in.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    /**
     * This is the upper bound on the TCP connect in open(); a host that does not answer within 10
     * s fails the attempt with an IOException.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;

    /**
     * Set once by getInstance and never cleared, so the manager lives as long as the process does.
     */
    private static PushManager instance;

    private final ServerConfig mConfig;
    /**
     * Copy-on-write lets the sender and reader threads loop over listeners while another thread
     * adds or removes one, without a ConcurrentModificationException.
     */
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * With a single thread, open() and every send run strictly in submission order, which is what
     * lets login follow the open queued before it. The thread is a daemon, so it does not keep the
     * process alive.
     */
    private final ExecutorService mSender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "push-send");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * These are volatile because the sender thread writes them while the reader thread and callers
     * of isConnected read them.
     */
    private volatile Socket mSocket;
    private volatile Writer mWriter;
    private volatile boolean mConnected;

    private PushManager(ServerConfig config) {
        mConfig = config;
    }

    /**
     * The first call creates the manager for that config, connects and logs in; later calls
     * return the same manager whatever config they pass.
     */
    public static synchronized PushManager getInstance(Context context, ServerConfig config) {
        if (instance == null) {
            instance = new PushManager(config);
            instance.connect();
        }
        return instance;
    }

    public boolean isConnected() {
        // This turns true once the socket is open, before the login is confirmed; confirmation
        // arrives separately through onLoginSuccess.
        return mConnected;
    }

    /**
     * Opens a new connection (dropping any old one) and logs in.
     */
    public void connect() {
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
        // login is queued after open, so it runs once open has finished. On success the login line
        // goes out; on failure mWriter is null and send drops it with a warning.
        login();
    }

    public void reConnect() {
        connect();
    }

    public void login() {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "login");
        msg.addProperty("deviceId", mConfig.getDeviceid());
        msg.addProperty("token", mConfig.getToken());
        send(msg);
    }

    public void registerListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterListener(EventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Reports the push as read, at its read time.
     */
    public void reportToRead(PushData data) {
        // The read time must be set first; a null read time throws a NullPointerException on the
        // calling thread before anything is queued.
        sendState(data, Constant.STATE_READ, data.getReadTime().getTime());
    }

    /**
     * Reports the push as executed, at its execute time.
     */
    public void reportToExecute(PushData data) {
        // The same precondition applies to the execute time.
        sendState(data, Constant.STATE_EXECUTED, data.getExecuteTime().getTime());
    }

    private void sendState(PushData data, int state, long time) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "state");
        msg.addProperty("command", Constant.COMMAND_UPDATE_PUSH_STATE);
        msg.addProperty("id", data.getId());
        msg.addProperty("state", state);
        msg.addProperty("time", time);
        send(msg);
    }

    private void send(final JsonObject msg) {
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                // mWriter is read once into a local because the reader thread may null it at any
                // moment; the local keeps the check and the write on the same object.
                Writer writer = mWriter;
                if (writer == null) {
                    // A message sent while disconnected is lost, not kept for the next connection.
                    Log.w(TAG, "not connected, dropped " + msg);
                    return;
                }
                try {
                    // The newline ends the message. flush sends the line at once instead of
                    // leaving it in the writer's buffer.
                    writer.write(msg.toString() + "\n");
                    writer.flush();
                    for (EventListener listener : mListeners) {
                        listener.onMessageSent(msg);
                    }
                } catch (IOException e) {
                    for (EventListener listener : mListeners) {
                        listener.onExceptionCaught(e);
                    }
                }
            }
        });
    }

    /**
     * Runs on the send thread.
     */
    private void open() {
        // mSocket is cleared before the old socket is closed. The old ReaderThread, woken by the
        // close, then finds its socket no longer current and ends without calling onDisConnected.
        Socket old = mSocket;
        mSocket = null;
        mWriter = null;
        mConnected = false;
        if (old != null) {
            try {
                old.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e);
            }
        }
        Socket socket = new Socket();
        try {
            // This blocks the sender thread for up to CONNECT_TIMEOUT_MS, and queued sends wait in
            // the meantime.
            socket.connect(new InetSocketAddress(mConfig.getHostName(), mConfig.getPort()), CONNECT_TIMEOUT_MS);
            // These are set under the same lock the reader's cleanup takes, so that cleanup never
            // sees a half-installed connection.
            synchronized (this) {
                mWriter = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                mSocket = socket;
                mConnected = true;
            }
        } catch (IOException e) {
            Log.e(TAG, "connect " + mConfig.getHostName() + ":" + mConfig.getPort() + " failed: " + e);
            for (EventListener listener : mListeners) {
                listener.onExceptionCaught(e);
            }
            return;
        }
        // The reader is started only after mSocket holds this socket, so its identity check
        // matches.
        new ReaderThread(socket).start();
        for (EventListener listener : mListeners) {
            listener.onConnected();
        }
    }

    private void handle(String line) {
        // Malformed JSON throws here; ReaderThread catches it, logs the line and keeps reading.
        JsonObject msg = new Gson().fromJson(line, JsonObject.class);
        // Any other cmd, or a missing one, is ignored.
        String cmd = getString(msg, "cmd");
        if ("loginOk".equals(cmd)) {
            for (EventListener listener : mListeners) {
                listener.onLoginSuccess(msg);
            }
        } else if ("loginFail".equals(cmd)) {
            // A failed login is only logged: no listener gets a callback, and the socket stays
            // open.
            Log.e(TAG, "login failed: " + getString(msg, "desc"));
        } else if ("push".equals(cmd)) {
            // id and action must be JSON strings or numbers; an object or array value, such as an
            // unquoted "action":{...}, throws.
            PushData data = new PushData(getString(msg, "id"), getString(msg, "action"));
            for (EventListener listener : mListeners) {
                listener.onMessageReceived(data);
            }
        }
    }

    private static String getString(JsonObject msg, String key) {
        JsonElement value = msg.get(key);
        // An absent key and a JSON null both give null; a number gives its text, so 7 becomes "7".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private class ReaderThread extends Thread {

        private final Socket socket;

        ReaderThread(Socket socket) {
            super("push-read");
            setDaemon(true);
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line;
                // The loop ends at end of stream or through an IOException, including the one
                // raised when open() closes this socket for a new connection.
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped without being parsed.
                    if (line.trim().length() > 0) {
                        try {
                            handle(line);
                        } catch (RuntimeException e) {
                            // A bad line or a failing listener is reported; the connection stays.
                            Log.e(TAG, "message " + line + " failed: " + e);
                            for (EventListener listener : mListeners) {
                                listener.onExceptionCaught(e);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "read: " + e);
            }
            try {
                // The socket is closed here too, so it is released even when the loop ended at end
                // of stream.
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e);
            }
            // A connection replaced by connect() ends quietly.
            synchronized (PushManager.this) {
                // Listeners here run while holding the manager's lock, which open() also takes to
                // install a new connection.
                if (socket == mSocket) {
                    mConnected = false;
                    mSocket = null;
                    mWriter = null;
                    for (EventListener listener : mListeners) {
                        listener.onDisConnected();
                    }
                }
            }
        }
    }
}
