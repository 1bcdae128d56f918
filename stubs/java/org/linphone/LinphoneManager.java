// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone;

import android.content.Context;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;

/**
 * Holds the one LinphoneCore of the process. LinphoneService creates it (createAndStart) and
 * destroys it; in between getInstance() and getLc() return it, before and after they return null.
 */
public class LinphoneManager {

    private static LinphoneManager instance;

    final Context mContext;
    private final LinphoneCore mLc;
    /**
     * Set by startRinging, cleared by stopRinging. No sound is played.
     */
    public volatile boolean isRinging;

    private LinphoneManager(Context context) {
        mContext = context.getApplicationContext();
        mLc = new LinphoneCore();
    }

    public static synchronized LinphoneManager createAndStart(Context context) {
        if (instance == null) {
            instance = new LinphoneManager(context);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.mLc.destroy();
            instance = null;
        }
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    public static synchronized LinphoneCore getLc() {
        return instance == null ? null : instance.mLc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.mLc;
    }

    /**
     * Calls the account "to" from the default account. The stand-in channel carries neither the
     * display name nor the call version.
     */
    public void newOutgoingCall(String to, String displayName, int callVersion) {
        mLc.invite(to);
    }

    /**
     * Turns video on for the current call; false when there is none.
     */
    public boolean addVideo() {
        LinphoneCall call = mLc.getCurrentCall();
        if (call == null) {
            return false;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        params.setVideoEnabled(true);
        mLc.updateCall(call, params);
        return true;
    }

    public void routeAudioToReceiver() {
        mLc.enableSpeaker(false);
    }

    public void startRinging() {
        isRinging = true;
    }

    public void stopRinging() {
        isRinging = false;
    }

    /**
     * Time of the last successful registration, 0 before the first.
     */
    public long getLastRegisterSuccessTime() {
        return mLc.getLastRegisterSuccessTime();
    }

    /**
     * Time the core last handled a server message, 0 before the first.
     */
    public long getLastTaskRunningTime() {
        return mLc.getLastMessageTime();
    }

    /**
     * True while a call is connected (Connected or StreamsRunning).
     */
    public boolean getStreamsRunningFlag() {
        for (LinphoneCall call : mLc.getCalls()) {
            LinphoneCall.State state = call.getState();
            if (state == LinphoneCall.State.Connected || state == LinphoneCall.State.StreamsRunning) {
                return true;
            }
        }
        return false;
    }
}
