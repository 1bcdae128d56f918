// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;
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
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The intercom core. Every saved account (LinphoneProxyConfig) keeps one TCP connection to the
 * SIP-like server at its domain, registers there (again at 90% of its expiry, or 10 s after a
 * failure) and carries the calls made or received on it. The wire is one JSON object per line:
 * register/registered, invite, ringing, connected, accept, dtmf, bye, error.
 * Server messages and call-state changes are handled on the main looper, where the listeners
 * are called; connecting and sending run on one background thread. There is no media.
 */
public class LinphoneCore {

    public enum EcCalibratorStatus {
        Done, DoneNoEcho, Failed
    }

    private static final String TAG = "LinphoneCore";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int RETRY_DELAY_MS = 10000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ScheduledThreadPoolExecutor mNet = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "linphone-net");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<LinphoneCoreListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<LinphoneProxyConfig> mProxyConfigs = new CopyOnWriteArrayList<>();
    private final List<LinphoneCall> mCalls = new CopyOnWriteArrayList<>();
    private final PayloadType[] mAudioCodecs = {
            new PayloadType("iLBC", 8000, true),
            new PayloadType("speex", 8000, true),
            new PayloadType("speex", 16000, false),
            new PayloadType("PCMU", 8000, true),
            new PayloadType("PCMA", 8000, true),
            new PayloadType("opus", 48000, false)
    };
    private final PayloadType[] mVideoCodecs = {
            new PayloadType("H264", 90000, true),
            new PayloadType("VP8", 90000, true)
    };
    private volatile LinphoneProxyConfig mDefaultProxyConfig;
    private volatile boolean mDestroyed;
    private volatile long mLastRegisterTime;
    private volatile long mLastMessageTime;
    private boolean mSpeakerEnabled;
    private boolean mMicMuted;
    private Object mVideoWindow;
    private Object mPreviewWindow;
    private String mPara;

    /**
     * The accounts of the last destroyed core. Linphone keeps its accounts in its configuration,
     * so the core made when the service starts again has them (and registers them); only
     * removeProxyConfig drops one for good.
     */
    private static LinphoneProxyConfig[] sSavedAccounts = new LinphoneProxyConfig[0];

    public LinphoneCore() {
        mNet.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        for (LinphoneProxyConfig cfg : sSavedAccounts) {
            addProxyConfig(cfg.copy());
        }
    }

    public void addListener(LinphoneCoreListener listener) {
        ((CopyOnWriteArrayList<LinphoneCoreListener>) mListeners).addIfAbsent(listener);
    }

    public void removeListener(LinphoneCoreListener listener) {
        mListeners.remove(listener);
    }

    public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
        pt.enabled = enable;
    }

    public PayloadType[] getAudioCodecs() {
        return mAudioCodecs;
    }

    public PayloadType[] getVideoCodecs() {
        return mVideoCodecs;
    }

    public void enableSpeaker(boolean enable) {
        mSpeakerEnabled = enable;
    }

    public void muteMic(boolean mute) {
        mMicMuted = mute;
    }

    public void setVideoWindow(Object window) {
        mVideoWindow = window;
    }

    public void setPreviewWindow(Object window) {
        mPreviewWindow = window;
    }

    /**
     * Extra data for the next hang-up (a transfer target); kept only.
     */
    public void setPara(String para) {
        mPara = para;
    }

    /**
     * The most recent call that has not ended, or null.
     */
    public LinphoneCall getCurrentCall() {
        LinphoneCall current = null;
        for (LinphoneCall call : mCalls) {
            current = call;
        }
        return current;
    }

    /**
     * Remote address of the current call, or null.
     */
    public LinphoneAddress getRemoteAddress() {
        LinphoneCall call = getCurrentCall();
        return call == null ? null : call.getRemoteAddress();
    }

    public int getCallsNb() {
        return mCalls.size();
    }

    public LinphoneCall[] getCalls() {
        return mCalls.toArray(new LinphoneCall[0]);
    }

    public void updateCall(LinphoneCall call, LinphoneCallParams params) {
        if (params != null) {
            call.setCurrentParams(params);
        }
    }

    /**
     * Sends a DTMF digit on the current call.
     */
    public void sendDtmf(char digit) {
        LinphoneCall call = getCurrentCall();
        if (call != null) {
            JsonObject msg = callMessage("dtmf", call);
            msg.addProperty("digit", String.valueOf(digit));
            send(call.proxyConfig, msg);
        }
    }

    /**
     * Calls the given account through the default account's server: OutgoingInit, then the
     * server moves the call on (ringing, connected). Without a connection the call fails with
     * Error "Request timeout".
     */
    public void invite(final String to) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LinphoneProxyConfig cfg = mDefaultProxyConfig;
                LinphoneCall call = newCall(UUID.randomUUID().toString(), cfg, to);
                setState(call, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
                if (cfg == null || cfg.writer == null) {
                    endCall(call, LinphoneCall.State.Error, "Request timeout");
                    return;
                }
                JsonObject msg = callMessage("invite", call);
                msg.addProperty("to", to);
                send(cfg, msg);
            }
        });
    }

    /**
     * Answers an incoming call; the server then reports it connected.
     */
    public void acceptCall(LinphoneCall call) {
        send(call.proxyConfig, callMessage("accept", call));
    }

    /**
     * Ends the call: sends bye, then reports CallEnd and CallReleased.
     */
    public void terminateCall(final LinphoneCall call) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mCalls.contains(call)) {
                    send(call.proxyConfig, callMessage("bye", call));
                    endCall(call, LinphoneCall.State.CallEnd, "Call terminated");
                }
            }
        });
    }

    /**
     * Saves the account and registers it with its server.
     */
    public void addProxyConfig(LinphoneProxyConfig cfg) {
        mProxyConfigs.add(cfg);
        if (mDefaultProxyConfig == null) {
            mDefaultProxyConfig = cfg;
        }
        scheduleRegister(cfg, 0);
    }

    /**
     * Forgets the account and closes its connection; its calls end.
     */
    public void removeProxyConfig(final LinphoneProxyConfig cfg) {
        mProxyConfigs.remove(cfg);
        if (mDefaultProxyConfig == cfg) {
            mDefaultProxyConfig = mProxyConfigs.isEmpty() ? null : mProxyConfigs.get(0);
        }
        runOnNet(new Runnable() {
            @Override
            public void run() {
                if (cfg.registerTask != null) {
                    cfg.registerTask.cancel(false);
                }
                close(cfg);
            }
        });
    }

    public LinphoneProxyConfig[] getProxyConfigList() {
        return mProxyConfigs.toArray(new LinphoneProxyConfig[0]);
    }

    public void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        mDefaultProxyConfig = cfg;
    }

    /**
     * Time of the last "registered" reply, 0 before the first.
     */
    public long getLastRegisterSuccessTime() {
        return mLastRegisterTime;
    }

    /**
     * Time the last server message was handled, 0 before the first.
     */
    public long getLastMessageTime() {
        return mLastMessageTime;
    }

    /**
     * Closes every connection and stops calling back. The accounts are kept for the next core.
     */
    public void destroy() {
        mDestroyed = true;
        mListeners.clear();
        mCalls.clear();
        final LinphoneProxyConfig[] configs = getProxyConfigList();
        sSavedAccounts = configs;
        mProxyConfigs.clear();
        mNet.execute(new Runnable() {
            @Override
            public void run() {
                for (LinphoneProxyConfig cfg : configs) {
                    close(cfg);
                }
            }
        });
        mNet.shutdown();
    }

    private LinphoneCall newCall(String callId, LinphoneProxyConfig cfg, String displayName) {
        LinphoneCall call = new LinphoneCall(callId, cfg, new LinphoneAddress(displayName),
                new LinphoneCallParams(true, firstEnabled(mAudioCodecs), firstEnabled(mVideoCodecs)));
        mCalls.add(call);
        return call;
    }

    private static PayloadType firstEnabled(PayloadType[] codecs) {
        for (PayloadType pt : codecs) {
            if (pt.enabled) {
                return pt;
            }
        }
        return null;
    }

    private void setState(LinphoneCall call, LinphoneCall.State state, String message) {
        call.state = state;
        for (LinphoneCoreListener listener : mListeners) {
            listener.callState(this, call, state, message);
        }
    }

    /**
     * The call leaves the list before the listeners hear of its end, so getCallsNb() no longer
     * counts it.
     */
    private void endCall(LinphoneCall call, LinphoneCall.State state, String message) {
        if (mCalls.remove(call)) {
            setState(call, state, message);
            setState(call, LinphoneCall.State.CallReleased, "Call released");
        }
    }

    private LinphoneCall findCall(String callId) {
        for (LinphoneCall call : mCalls) {
            if (call.callId.equals(callId)) {
                return call;
            }
        }
        return null;
    }

    /**
     * A server message, on the main looper.
     */
    private void handle(LinphoneProxyConfig cfg, JsonObject msg) {
        if (mDestroyed) {
            return;
        }
        mLastMessageTime = System.currentTimeMillis();
        String cmd = getString(msg, "cmd");
        String callId = getString(msg, "callId");
        if ("registered".equals(cmd)) {
            mLastRegisterTime = System.currentTimeMillis();
            return;
        }
        if ("invite".equals(cmd)) {
            LinphoneCall call = newCall(callId, cfg, getString(msg, "displayName"));
            setState(call, LinphoneCall.State.IncomingReceived, "Incoming call");
            return;
        }
        LinphoneCall call = callId == null ? null : findCall(callId);
        if (call == null) {
            return;
        }
        if ("ringing".equals(cmd)) {
            setState(call, LinphoneCall.State.OutgoingRinging, "Remote ringing");
        } else if ("connected".equals(cmd)) {
            setState(call, LinphoneCall.State.Connected, "Connected");
            setState(call, LinphoneCall.State.StreamsRunning, "Streams running");
        } else if ("dtmf".equals(cmd)) {
            String digit = getString(msg, "digit");
            if (digit != null && digit.length() > 0) {
                for (LinphoneCoreListener listener : mListeners) {
                    listener.dtmfReceived(this, call, digit.charAt(0));
                }
            }
        } else if ("bye".equals(cmd)) {
            endCall(call, LinphoneCall.State.CallEnd, "Call terminated");
        } else if ("error".equals(cmd)) {
            // the server refused the call; its reason ("Not found", "Busy here") is the message
            endCall(call, LinphoneCall.State.Error, getString(msg, "reason"));
        }
    }

    /**
     * The connection of cfg is gone: its calls fail.
     */
    private void connectionLost(LinphoneProxyConfig cfg) {
        for (LinphoneCall call : mCalls) {
            if (call.proxyConfig == cfg) {
                endCall(call, LinphoneCall.State.Error, "Connection lost");
            }
        }
    }

    private void scheduleRegister(final LinphoneProxyConfig cfg, long delayMs) {
        if (cfg.registerTask != null) {
            cfg.registerTask.cancel(false);
        }
        try {
            cfg.registerTask = mNet.schedule(new Runnable() {
                @Override
                public void run() {
                    register(cfg);
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            // destroyed
        }
    }

    /**
     * On the network thread: connects if needed, then sends register.
     */
    private void register(LinphoneProxyConfig cfg) {
        if (mDestroyed || !mProxyConfigs.contains(cfg)) {
            return;
        }
        if (cfg.writer == null) {
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(cfg.getHost(), cfg.getPort()), CONNECT_TIMEOUT_MS);
                if (mDestroyed) {
                    // destroyed while connecting: a destroyed core sends nothing
                    closeQuietly(socket);
                    return;
                }
                cfg.writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                cfg.socket = socket;
            } catch (IOException | IllegalArgumentException e) {
                Log.w(TAG, "connect " + cfg.getDomain() + " failed: " + e);
                closeQuietly(socket);
                scheduleRegister(cfg, RETRY_DELAY_MS);
                return;
            }
            new ReaderThread(cfg, socket).start();
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", "register");
        msg.addProperty("username", cfg.getUsername());
        msg.addProperty("password", cfg.getPassword());
        msg.addProperty("expires", cfg.getExpires());
        write(cfg, msg);
        scheduleRegister(cfg, cfg.getExpires() * 900L);
    }

    private void send(final LinphoneProxyConfig cfg, final JsonObject msg) {
        runOnNet(new Runnable() {
            @Override
            public void run() {
                write(cfg, msg);
            }
        });
    }

    private void write(LinphoneProxyConfig cfg, JsonObject msg) {
        Writer writer = cfg.writer;
        if (writer == null) {
            Log.w(TAG, "not connected, dropped " + msg);
            return;
        }
        try {
            writer.write(msg.toString() + "\n");
            writer.flush();
        } catch (IOException e) {
            Log.w(TAG, "send failed: " + e);
            close(cfg);
        }
    }

    /**
     * On the network thread. The reader of the closed socket then reports the loss.
     */
    private void close(LinphoneProxyConfig cfg) {
        Socket socket = cfg.socket;
        cfg.socket = null;
        cfg.writer = null;
        closeQuietly(socket);
    }

    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e);
            }
        }
    }

    private static JsonObject callMessage(String cmd, LinphoneCall call) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        msg.addProperty("callId", call.callId);
        return msg;
    }

    private static String getString(JsonObject msg, String key) {
        JsonElement value = msg.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mHandler.post(task);
        }
    }

    private void runOnNet(Runnable task) {
        try {
            mNet.execute(task);
        } catch (RejectedExecutionException e) {
            // destroyed
        }
    }

    private class ReaderThread extends Thread {

        private final LinphoneProxyConfig cfg;
        private final Socket socket;

        ReaderThread(LinphoneProxyConfig cfg, Socket socket) {
            super("linphone-read");
            setDaemon(true);
            this.cfg = cfg;
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() == 0) {
                        continue;
                    }
                    final JsonObject msg;
                    try {
                        msg = new Gson().fromJson(line, JsonObject.class);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "bad message " + line + ": " + e);
                        continue;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handle(cfg, msg);
                        }
                    });
                }
            } catch (IOException e) {
                Log.w(TAG, "read: " + e);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectionLost(cfg);
                }
            });
            runOnNet(new Runnable() {
                @Override
                public void run() {
                    // still this connection (not closed on purpose): register again later
                    if (cfg.socket == socket) {
                        close(cfg);
                        scheduleRegister(cfg, RETRY_DELAY_MS);
                    }
                }
            });
        }
    }
}
