package com.talleno.visalintercom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.talleno.visalintercom.utils.Constants;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;

/**
 * Keeps the Linphone core alive while it runs. An incoming call is accepted and opens the
 * in-call screen (Constants.CCINCALLACTIVITY_ACTION_NAME), where the operator answers it.
 */
public class LinphoneService extends Service {

	private static final String TAG = LinphoneService.class.getSimpleName();
	private static LinphoneService instance;

	private LinphoneCoreListenerBase mListener;

	/**
	 * True once the core has been created, until the service is destroyed.
	 */
	public static boolean isReady() {
		return instance != null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LinphoneManager.createAndStart(this);
		mListener = new LinphoneCoreListenerBase() {
			@Override
			public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
				Log.i(TAG, "callState " + state + " " + message);
				if (state == LinphoneCall.State.IncomingReceived) {
					lc.acceptCall(call);
					// the call the operator answered in the call list has arrived
					LocalBroadcastManager.getInstance(LinphoneService.this).sendBroadcast(new Intent("com.pelrolio.robot.CALL.ANSWER"));
					Intent intent = new Intent(Constants.CCINCALLACTIVITY_ACTION_NAME);
					intent.setPackage(getPackageName());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("RealCall", false);
					startActivity(intent);
				}
			}
		};
		LinphoneManager.getLc().addListener(mListener);
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(mListener);
		}
		LinphoneManager.destroy();
		super.onDestroy();
	}
}
