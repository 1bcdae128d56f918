package com.talleno.visalintercom.utils;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallUtils {

	/**
	 * Ends the current call (the remote side gets bye). Does nothing without a core or a call.
	 */
	public static void hangUp() {
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc == null) {
			return;
		}
		LinphoneCall call = lc.getCurrentCall();
		if (call != null) {
			lc.terminateCall(call);
		}
	}
}
