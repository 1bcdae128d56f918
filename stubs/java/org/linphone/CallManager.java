// Stand-in for linphone: only the members this app calls; no media, signalling over the SIP-like stand-in channel.
package org.linphone;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallManager {

    private static CallManager instance;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Applies the current call's parameters again (after addVideo). Nothing goes on the wire.
     */
    public void updateCall() {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            LinphoneCall call = lc.getCurrentCall();
            if (call != null) {
                lc.updateCall(call, call.getCurrentParamsCopy());
            }
        }
    }
}
