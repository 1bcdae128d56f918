/*
 * A process-wide singleton that saves intercom login data through SettingsUtils and starts or
 * stops the Android service running the Linphone SIP stack. Starting uses a new thread: it fetches
 * the SIP server settings over HTTP, stores them and restarts the service. A wait thread then
 * polls until the service is ready and hands off to the main thread. There, codecs and echo
 * cancellation are set up when no account exists, and the SIP account is registered. Stopping
 * interrupts the wait thread, deletes stored accounts, stops the service and clears the phone
 * number. mThread is guarded by the instance lock so that only the latest wait thread goes on to
 * configure.
 */
package com.talleno.visalintercom.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.talleno.visalintercom.LinphoneService;
import com.talleno.visalintercom.R;
import com.talleno.visalintercom.utils.SettingsUtils;
import com.talleno.visalintercom.utils.TalkBackSignature;

import org.json.JSONObject;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.PayloadType;

public class TalkBackApi {

	public static final String TAG = TalkBackApi.class.getSimpleName();
	private static TalkBackApi instance;

	private static final String ACTION_TALKBACKSERVICE = "com.talleno.robot.visualintercom.LinphoneService";
	private ServiceWaitThread mThread;
	private Context mContext;
	private LinphonePreferences mPrefs;
	private LinphoneCoreListenerBase mListener;
	/**
	 * Bound to the main looper and used only through post, so onServiceReady always runs on the
	 * main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * getIdentifier returns 0 for a missing resource, and getString then throws
	 * Resources.NotFoundException, so the app must define pref_default_host_talkback. The value is
	 * only logged.
	 */
	private TalkBackApi(Context context) {
		this.mContext = context;
		String talkBackServer = context.getResources().getString(context.getResources().getIdentifier("pref_default_host_talkback", "string", context.getPackageName()));
		Log.e("DevLogA", "talkBackServer = " + talkBackServer);
	}

	/**
	 * Only the context passed on the first call is kept; contexts from later calls are ignored.
	 */
	public static TalkBackApi getInstance(Context context) {
		if (instance == null) {
			synchronized (TalkBackApi.class) {
				if (instance == null) {
					instance = new TalkBackApi(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns this so the setters can be chained before startTalkBackService.
	 */
	public TalkBackApi setPhoneNum(String phoneNum) {
		Log.i("DevLogA", "setPhoneNum()...." + phoneNum);
		SettingsUtils.setPhoneNumber(mContext, phoneNum);
		return this;
	}

	public TalkBackApi setUnitCode(String unitCode) {
		SettingsUtils.setUnitId(mContext, unitCode);
		return this;
	}

	/**
	 * 获取跟linServer的链接，如果没有相关的用户信息，返回false
	 */
	public boolean startTalkBackService() {
		// An empty stored phone number starts nothing and returns false. A true result means only
		// that the background thread was started, not that registration worked.
		String phone = SettingsUtils.getPhoneNumber(mContext);
		Log.e("DevLogA", "startTalkBackService()...." + phone);
		if (!TextUtils.isEmpty(phone)) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Code 1 with needLogout true is the login path: fetch settings, then restart
					// the service, all off the caller's thread.
					logout(1, true);
				}
			});
			thread.start();
			return true;
		} else {
			Log.i("DevLogB", "no phonenum....");
			return false;
		}
	}

	private void startTalkBackServer() {
		startLinServer();
	}

	/**
	 * 停止Linphone服务
	 */
	public boolean stopTalkBackServiceNoNeedLogout() {
		Log.i("DevLogA", "stopTalkBackServiceNoNeedLogout");
		// In the shown code this matches stopTalkBackService, because logout ignores needLogout
		// when the code is 2.
		return stop(false);
	}

	/**
	 * 停止Linphone服务
	 */
	public boolean stopTalkBackService() {
		Log.i("DevLogA", "stopTalkBackService");
		return stop(true);
	}

	/**
	 * The service is stopped on the calling thread. The stored phone number is then cleared on the
	 * calling thread as well.
	 */
	private boolean stop(final boolean needLogout) {
		// Both stop variants require a stored phone number; without one nothing is stopped and
		// false is returned.
		String phone = SettingsUtils.getPhoneNumber(mContext);
		if (!TextUtils.isEmpty(phone)) {
			stopLinServer();
			logout(2, needLogout);
			return true;
		} else {
			Log.i("DevLogB", "no phonenum....");
			return false;
		}
	}

	/**
	 * Code 1 with needLogout fetches settings and restarts the service, code 2 clears the phone
	 * number, and every other combination does nothing.
	 */
	private void logout(int code, boolean needLogout) {
		// 1 为登录，2为注销

		if (needLogout && code == 1) {
			refreshIPSettings();
			startTalkBackServer();
		}

		// 注销
		if (code == 2) {
			SettingsUtils.setPhoneNumber(mContext, "");
		}

	}

	/**
	 * 获取再次登陆实体
	 */
	public boolean refreshIPSettings() {
		String prifixUrl = SettingsUtils.getBusinessHost(mContext);
		String unitId = SettingsUtils.getUnitId(mContext);
		String url = prifixUrl + "/yihao01-ecommunity-api/outapi/switchapi/visibletalk/app/unit/config/newversion?" + "unitId=" + unitId
				+ "&deviceType=parkApp";


		url = TalkBackSignature.sign(mContext, url);
		try {
			// This is a blocking request with 3-second connect and read timeouts. On Android it
			// must run off the main thread, as startTalkBackService arranges.
			String rsp = HttpRequest.get(url).readTimeout(3 * 1000).connectTimeout(3 * 1000).body();
			Log.i(TAG, "refreshIPSettings = " + rsp);
			if (rsp != null) {
				// A missing data object or protocol field throws JSONException, which is caught
				// below and yields false without storing anything.
				JSONObject json = new JSONObject(rsp);
				JSONObject dataJsObj = json.getJSONObject("data");
				String protocol = dataJsObj.getString("protocol");
				// Only TCP or tcp maps to "0". UDP and any other value map to "1"; for example,
				// "Tcp" gives "1".
				if (protocol.equals("TCP") || protocol.equals("tcp")) {
					SettingsUtils.setSipType(mContext, "0");
				} else if (protocol.equals("UDP") || protocol.equals("udp")) {
					SettingsUtils.setSipType(mContext, "1");
				} else {
					SettingsUtils.setSipType(mContext, "1");
				}
				// optString yields an empty string for a missing key, so absent fields overwrite
				// the stored server and port with empty values.
				String voipServerIp = dataJsObj.optString("voipServerIp");
				SettingsUtils.setSipServer(mContext, voipServerIp);
                String voipServerPort = dataJsObj.optString("voipServerPort");
                SettingsUtils.setSipServerPort(mContext, voipServerPort);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DevLogB", "error :" + e.getMessage());
		}
		return false;
	}

	/**
	 * 测试方法
	 *
	 * @param context
	 * @param phoneNum
	 */
	public static void test(Context context, String phoneNum) {
		TalkBackApi.getInstance(context).setPhoneNum(phoneNum);
		TalkBackApi.getInstance(context).startTalkBackService();

	}

	private synchronized void startLinServer() {
		// Stopping before starting makes an already running service restart and pick up the new
		// settings. Any older wait thread is interrupted and replaced by the new one.
		Intent intent = new Intent(ACTION_TALKBACKSERVICE);
		intent.setPackage(mContext.getPackageName());
		mContext.stopService(intent);
		mContext.startService(intent);
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
		mThread = new ServiceWaitThread();
		mThread.start();
	}

	/**
	 * Only the mThread handoff needs the lock. Account cleanup below runs only if the core is
	 * alive and mPrefs was set by an earlier onServiceReady.
	 */
	private void stopLinServer() {
		synchronized (this) {
			if (mThread != null) {
				mThread.interrupt();
				mThread = null;
			}
		}
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			if (mPrefs != null) {
				int nb = mPrefs.getAccountCount();
				for (int i = 0; i < nb; i++) {
					// Index 0 is deleted nb times because the remaining accounts shift down after
					// each deletion.
					mPrefs.deleteAccount(0);
				}
			}
		}

		Intent intent = new Intent(ACTION_TALKBACKSERVICE);
		intent.setPackage(mContext.getPackageName());
		mContext.stopService(intent);
	}

	private void onServiceReady() {
		// With no live core, no account is registered and mPrefs stays unset.
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc == null) {
			return;
		}

		mPrefs = LinphonePreferences.instance();
		String username = SettingsUtils.getPhoneNumber(mContext);
		String domain = SettingsUtils.getLinPhoneHost(mContext);

		mListener = new LinphoneCoreListenerBase() {
			@Override
			public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data) {
				// Echo calibration results set echo cancellation: DoneNoEcho turns it off, while
				// Done and Failed turn it on.
				LinphoneManager.getInstance().routeAudioToReceiver();
				if (status == LinphoneCore.EcCalibratorStatus.DoneNoEcho) {
					LinphonePreferences.instance().setEchoCancellation(false);
				} else if (status == LinphoneCore.EcCalibratorStatus.Done) {
					LinphonePreferences.instance().setEchoCancellation(true);
				} else if (status == LinphoneCore.EcCalibratorStatus.Failed) {
					LinphonePreferences.instance().setEchoCancellation(true);
				}
			}
		};


		//第一次启动
		if (mPrefs.getAccountCount() == 0) {

			// Codec and video defaults apply only when no account is stored, that is on first
			// start or after a stop deleted every account.
			initAudioSettins();

			// 消除回声
			LinphonePreferences.instance().setEchoCancellation(true);

			initVideoSettings();
		}
		lc.addListener(mListener);
		// The phone number serves as both the SIP username and the password.
		saveCreatedAccount(username, username, domain);
	}

	private void initAudioSettins() {
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc == null) {
			return;
		}
		// Each audio codec is enabled or disabled in turn: iLBC and speex only at 8000 Hz, PCMU
		// and PCMA at any rate, and all others off. For example, speex at 16000 Hz is disabled.
		PayloadType pts[] = lc.getAudioCodecs();
		for (PayloadType pt : pts) {
			Log.i(TAG, pt.getMime() + ":" + pt.getRate() + ":");
			boolean value;
			if ((((pt.getMime().equals("iLBC")) && (pt.getRate() == 8000))
					|| ((pt.getMime().equals("speex")) && (pt.getRate() == 8000))
					|| ((pt.getMime().equals("PCMU")) || (pt.getMime().equals("PCMA")))
			)) {
				value = true;
				Log.i(TAG, "select audiio:" + pt.getMime().toString());
			} else {
				value = false;
			}

			try {
				// A codec that fails to change is logged and the loop moves on to the rest.
				lc.enablePayloadType(pt, value);
			} catch (LinphoneCoreException e) {
				e.printStackTrace();
			}
		}
	}

	private void initVideoSettings() {

		// These video preferences are written before the core check, so they are set even when the
		// core is gone.
		mPrefs.setInitiateVideoCall(true);
		mPrefs.setAutomaticallyAcceptVideoRequests(true);

		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc == null) {
			return;
		}
		PayloadType pts[] = lc.getVideoCodecs();
		for (PayloadType pt : pts) {
			Log.i("DevLogBTest", "video = " + pt.getMime() + ":" + pt.getRate() + ":");
			boolean value;
			// Only H264 and VP8 remain enabled; every other video codec is turned off.
			if ((((pt.getMime().equals("H264"))) || ((pt.getMime().equals("VP8")))
			)) {
				value = true;
			} else {
				value = false;
			}

			try {
				lc.enablePayloadType(pt, value);
			} catch (LinphoneCoreException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * @param username
	 * @param password
	 * @param domain   替换掉linphone默认的sipAccount，如果当前存储的域名以及账号和将要存储的一只，则不执行替换操作
	 */
	private void saveCreatedAccount(String username, String password, String domain) {

		LinphoneAddress.TransportType transport;

		//0就为tcp ，1位udp
		if (SettingsUtils.getLinphoneProtype(mContext).equals("0")) {
			transport = LinphoneAddress.TransportType.LinphoneTransportTcp;
		} else {
			transport = LinphoneAddress.TransportType.LinphoneTransportUdp;
		}
		//先判断已经登陆的账户信息与将要注册的账户信息是否一至
		if (mPrefs.getAccountCount() > 0 && mPrefs.getAccountUsername(0).equals(username)
				&& mPrefs.getAccountDomain(0).equals(domain) && mPrefs.getAccountTransport(0).equals(transport)) {
			// When the first account already has the same username, domain and transport, it is
			// kept and not registered again.
			return;
		}

		// Otherwise every account is removed, so the new one ends up alone at index 0.
		while (mPrefs.getAccountCount() > 0) {
			mPrefs.deleteAccount(0);
		}

		LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc()).setUsername(username).setDomain(domain).setPassword(password);
		// push registration parameters are attached to the contact only when enabled
		if (mContext.getResources().getBoolean(R.bool.enable_push_id)) {
			String regId = mPrefs.getPushNotificationRegistrationID();
			String appId = mContext.getString(R.string.push_sender_id);
			// Without a registration id, or with push disabled, no push contact parameters are
			// attached.
			if (regId != null && mPrefs.isPushNotificationEnabled()) {
				String contactInfos = "app-id=" + appId + ";pn-type=google;pn-tok=" + regId;
				builder.setContactParameters(contactInfos);
			}
		}
		try {
			builder.setTransport(transport);
			builder.setExpires("120");
			builder.saveNewAccount();
		} catch (LinphoneCoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Polls every 30 ms until LinphoneService reports ready. An interrupt from startLinServer or
	 * stopLinServer ends the wait early.
	 */
	private class ServiceWaitThread extends Thread {
		public void run() {
			while (!LinphoneService.isReady()) {
				try {
					sleep(30);
				} catch (InterruptedException e) {
					// a newer wait thread has replaced this one
					return;
				}
			}
			synchronized (TalkBackApi.this) {
				// A thread that was replaced or cleared while polling exits here without
				// configuring, so only the latest start reaches onServiceReady.
				if (mThread != this) {
					return;
				}
				mThread = null;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					onServiceReady();
				}
			});
		}
	}

	/**
	 * 获取上次注册成功的时间
	 */
	public long getLastRegisteSuccessTime() {
		LinphoneManager manager = LinphoneManager.getInstance();
		// Returns 0 when no LinphoneManager exists.
		return manager == null ? 0 : manager.getLastRegisterSuccessTime();
	}

	/**
	 * 再运行中不允许主动注销
	 */
	public boolean isInRunning() {
		LinphoneManager manager = LinphoneManager.getInstance();
		// Reports running when the last task time lies within the past 30000 ms. For example, a
		// task 20000 ms ago gives true, and one 31000 ms ago gives false.
		return manager != null && (System.currentTimeMillis() - manager.getLastTaskRunningTime() <= 30 * 1000);
	}
}
