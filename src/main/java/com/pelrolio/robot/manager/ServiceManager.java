/*
 * Starts and stops the Linphone-based intercom service and registers the logged-in user's SIP
 * account once that service is up. startTalkBack starts the service for a logged-in user, and
 * initLinphoneInfo then runs a background refresh of IP settings (initInfo) alongside a
 * ServiceWaitThread. That thread polls until LinphoneService reports ready and a refresh has
 * succeeded, retrying the refresh about every six seconds. It then posts onServiceReady to the
 * main looper, which builds the SIP accounts and limits the audio and video codecs. Threads share
 * state through static fields such as mContext, mDataManager, mPrefs, initInfoFlag and mThread,
 * and stopLinServer tears the setup down again.
 */
package com.pelrolio.robot.manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;
import com.talleno.lib.helper.Utils;
import com.talleno.visalintercom.LinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;
import com.talleno.visalintercom.bean.UserConfig;
import com.talleno.visalintercom.utils.SettingsUtils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.receivers.ServiceUpdateReceiver;
import com.pelrolio.robot.services.DutyService;

import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.PayloadType;

public class ServiceManager {
    private static final String TAG = ServiceManager.class
            .getSimpleName();
    /**
     * Context from the latest startTalkBack call, read by initInfo, showMsg and the account
     * builders; ServiceWaitThread gives up when it is null.
     */
    private static Context mContext;
    /**
     * Latest waiting thread; the thread clears this itself after posting onServiceReady.
     */
    private static ServiceWaitThread mThread;
    private static final int MSG_NET_ERROR = 2001;
    private static final int MSG_ROOM_NO_FOUND = 2002;
    private static final int MSG_FORBIDDEN = 2006;

    /**
     * Assigned only in onServiceReady, so initVideoSettings and push settings in
     * buildAccountConfig depend on that having run, and stopLinServer skips account deletion while
     * it is null.
     */
    private static LinphonePreferences mPrefs;
    private static LinphoneCoreListenerBase mListener;
    /**
     * Zero-padded SIP user name, used as username, password and display name of the account.
     */
    static String mCCUserAccuntId;
    static String mWyUserAccuntID;
    public static VisualIntercomCallBack vcb = null;
    /**
     * Written by whichever thread runs initInfo and polled by ServiceWaitThread; true only after
     * refreshIPSettings succeeded.
     */
    public static volatile boolean initInfoFlag = false;
    public static boolean isWyUserRegisted = false;
    static DataManager mDataManager;
    /**
     * Bound to the main looper, so toasts and onServiceReady run on the UI thread whatever thread
     * posts them.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public interface VisualIntercomCallBack {
        public void callResult(int index, boolean bResult);
    }

    /**
     * When LinphoneService is already running, the call only logs and nothing is restarted.
     */
    public static void arouseService(Context activity) {
        Log.i(TAG, "ServiceManager arouseService isRunning:" + Utils.isRunningService(activity, LinphoneService.class));
        if (!Utils.isRunningService(activity, LinphoneService.class)) {
            startTalkBack(activity);
        }
    }

    private boolean accountCreated = false;

    /**
     * DutyService is started only when it is not running and the talk-back permission set from
     * OEHelper is granted; otherwise the call silently does nothing.
     */
    public static void startDutyService(Context activity) {
        if (!Utils.isRunningService(activity, DutyService.class)) {
            if(Utils.hasPermission(activity, new String[][]{OEHelper.getTalkBackAppPermission()})){
                Intent it = new Intent(activity, DutyService.class);
                it.setPackage(activity.getPackageName());
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startService(it);
            }
        }
    }

    /**
     * Blocks the calling thread for 200 ms between stopping and restarting; an interrupted sleep
     * is only printed and the restart still happens.
     */
    public static void updateTalkInfo(Context activity) {
        if (Utils.isRunningService(activity, LinphoneService.class)) {
            stopLinServer(activity);
        }
        try {
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTalkBack(activity);
    }

    public static void startTalkBack(Context activity) {
        // mContext is replaced before the permission check, so even a call without permission
        // changes the context the other methods use.
        mContext = activity;
        if(Utils.hasPermission(mContext, new String[][]{OEHelper.getTalkBackAppPermission()})){
            // Cached statically because onServiceReady reads the user info from it later, on the
            // main thread.
            mDataManager = ProviderModule.getDataManager(activity);
            if (App.getProviderModule().getDataManager(activity).isLogin()) {
                mContext.startService(new Intent("com.talleno.robot.visualintercom.LinphoneService")
                        .setClass(mContext, LinphoneService.class));
                Log.i(TAG,"ServiceManager uintId:"+ mDataManager.getUnitId());
                SettingsUtils.setUnitId(activity,mDataManager.getUnitId());
                initLinphoneInfo(mContext);
            } else {
                // When the user is not logged in, a running LinphoneService is stopped rather than
                // started.
                boolean isRunning = ServiceUpdateReceiver.isServiceWork(
                        activity, "com.talleno.visalintercom.LinphoneService");
                if (isRunning) {
                    Intent it = new Intent("com.talleno.robot.visualintercom.LinphoneService");
                    it.setClassName(activity, "com.talleno.visalintercom.LinphoneService");
                    activity.stopService(it);
                }
            }
        }
    }

    /**
     * 初始化充页信息
     *
     * @param activity
     */
    public static void initLinphoneInfo(Context activity) {
        mListener = new LinphoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call,
                                  LinphoneCall.State state, String message) {
                Log.i(TAG, "ServiceManager LinphoneCoreListenerBase state:" + state.toString() + " message:" + message);
            }

            @Override
            public void callEncryptionChanged(LinphoneCore lc,
                                              LinphoneCall call, boolean encrypted, String authenticationToken) {

            }


            // Audio is routed to the receiver first; echo cancellation is turned off only when
            // calibration found no echo, while both Done and Failed turn it on.
            public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delay_ms, Object data) {
                LinphoneManager.getInstance().routeAudioToReceiver();
                if (status == LinphoneCore.EcCalibratorStatus.DoneNoEcho) {
                    LinphonePreferences.instance().setEchoCancellation(false);
				}else if (status == LinphoneCore.EcCalibratorStatus.Done) {
                    LinphonePreferences.instance().setEchoCancellation(true);
				}else if (status == LinphoneCore.EcCalibratorStatus.Failed) {
                    LinphonePreferences.instance().setEchoCancellation(true);
				}
            }
        };
        // A restart (updateTalkInfo) waits for this refresh too, not for the one before it.
        initInfoFlag = false;
		// The first refresh runs off the calling thread; if it fails, ServiceWaitThread retries
		// it.
		new Thread(new Runnable() {
			public void run() {
                initInfo(); //初始化页面数据
			}
        }).start();
        Log.i(TAG, "ServiceWaitThread");
        // Each call starts a new waiting thread and stores it in mThread.
        mThread = new ServiceWaitThread();
        mThread.start();

        AudioManager aManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Voice-call volume is set to its maximum; flags 0 means no volume UI is shown.
        aManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,aManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),0);
        Log.i(TAG, "ServiceManager onCreateView out getStreamMaxVolume:" + aManager.getStreamMaxVolume(aManager.STREAM_VOICE_CALL));

    }

    /**
     * Can run both on the thread from initLinphoneInfo and on ServiceWaitThread; failure only
     * logs, leaving the flag false so the waiting thread retries.
     */
    private static void initInfo(){
        showMsg("正在初始化数据");
        Log.i(TAG, "initInfo in");
        boolean flag =
                TalkBackApi.getInstance(mContext)
                        .refreshIPSettings();
        if (flag) {
            showMsg("数据加载完成");
            initInfoFlag = true;
        } else {
            Log.i(TAG, "initInfo fail");
        }
        Log.i(TAG, "initInfo out");
    }


    /**
     * Runs on the main thread once the service is ready and settings are refreshed; does nothing
     * when mContext is null.
     */
    protected static void onServiceReady() {
        Log.i(TAG, "ServiceManager onServiceReady in");

        // 创建及登录帐号
        if (mContext != null) {
            mPrefs = LinphonePreferences.instance();
            if (mPrefs.getAccountCount() == 0) {
            }

            // Host h with port 5060 gives "h:5060", the same string saveCreatedAccount rebuilds as
            // its default server.
            String sipServer = SettingsUtils.getSipServer(mContext) + ":" + SettingsUtils.getSipServerPort(mContext);

            String uname = mDataManager.getUserInfo().getId();

            // A user id "1234" becomes "00001234", which is also stored through SettingsUtils.
            mCCUserAccuntId = getUserAccuntId(uname);
            SettingsUtils.setPropAccuntId(mContext, mCCUserAccuntId);

            saveCreatedAccount(mCCUserAccuntId, mCCUserAccuntId, sipServer);

            // Makes account 0 the default and sets its display name, only when at least one
            // account was saved.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onServiceReady getAccountCount:" + LinphonePreferences.instance().getAccountCount());
                    if (LinphonePreferences.instance() != null) {
                        if (LinphonePreferences.instance().getAccountCount() > 0) {
                            Log.i(TAG, "onServiceReady setDefaultAccount in isWyUserRegisted:" + isWyUserRegisted);
                            LinphonePreferences.instance().setDefaultAccount(0);
                            Log.i(TAG, "onServiceReady mCCUserAccuntId:" + mCCUserAccuntId);
                            LinphonePreferences.instance().setAccountDisplayName(0, mCCUserAccuntId);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Sip type "0" selects TCP and any other value UDP. A second TCP account for the default
     * server is built only when domain differs from that server string; onServiceReady passes the
     * same string, so it creates one account there. Codec settings are applied after the accounts.
     */
    public static void saveCreatedAccount(String username, String password,
                                          String domain) {

        Log.i(TAG, "saveCreatedAccount in username:" + username + " domain:" + domain);
        LinphoneAddress.TransportType _transport;
        if (SettingsUtils.getSipType(mContext).equals("0")) {
            _transport = LinphoneAddress.TransportType.LinphoneTransportTcp;
        } else {
            _transport = LinphoneAddress.TransportType.LinphoneTransportUdp;
        }
        buildAccountConfig(username, domain, password, _transport);
        String defaultSipServer = SettingsUtils.getSipServer(mContext) + ":" + SettingsUtils.getSipServerPort(mContext);
        Log.i(TAG, "saveCreatedAccount defaultSipServer:" + defaultSipServer + " domain:" + domain);
        if (!defaultSipServer.equals(domain)) {
            buildAccountConfig(username, defaultSipServer, password, LinphoneAddress.TransportType.LinphoneTransportTcp);
        }

        initAudioSettins();
        initVideoSettings();
    }

    private static void buildAccountConfig(String username, String domain,
                                           String password, LinphoneAddress.TransportType _transport) {
        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc())
                .setUsername(username)
                .setDomain(domain)
                .setPassword(password);

        // Push contact parameters are added only when the resource flag is on, a registration ID
        // exists and push is enabled, giving "app-id=<sender id>;pn-type=google;pn-tok=<id>".
        if (mContext.getResources().getBoolean(R.bool.enable_push_id)) {
            String regId = mPrefs.getPushNotificationRegistrationID();
            String appId = mContext.getString(R.string.push_sender_id);
            if (regId != null && mPrefs.isPushNotificationEnabled()) {
                String contactInfos = "app-id=" + appId + ";"
                        + "pn-type=google" + ";" + "pn-tok=" + regId;
                builder.setContactParameters(contactInfos);
            }
        }
        try {
            builder.setTransport(_transport);
            builder.setExpires("600");
            // A LinphoneCoreException is only printed, so a failed account is simply not saved.
            builder.saveNewAccount();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置音频元素
     */
    private static void initAudioSettins() {
        // Skipped entirely when no core exists.
        LinphoneCore lCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lCore != null) {
            for (PayloadType pt : lCore.getAudioCodecs()) {
                Log.i(TAG, "initAudioSettins() " + pt.getMime() + ":" + pt.getRate() + ":");
                boolean enable = false;

                // && binds tighter than ||, so the 8000 Hz check applies only to iLBC and speex:
                // speex at 16000 is disabled, PCMU or PCMA at any rate is enabled, and every other
                // codec is disabled.
                if (pt.getMime().equals("iLBC") && pt.getRate() == 8000
                        || pt.getMime().equals("speex") && pt.getRate() == 8000
                        || pt.getMime().equals("PCMU") || pt.getMime().equals("PCMA")) {
                    Log.i(TAG, "initAudioSettins() audio:" + pt.getMime().toString());
                    enable = true;

                }

                try {
                    lCore.enablePayloadType(pt, enable);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 配置视频
     */
    private static void initVideoSettings() {
        // Uses mPrefs, so it relies on onServiceReady having assigned it.
        Log.i(TAG, "initVideoSettings in");
        mPrefs.setInitiateVideoCall(true);
        mPrefs.setAutomaticallyAcceptVideoRequests(true);

        mPrefs.setPreferredVideoSize("qvga");
        Log.i(TAG, "ServiceManager setPreferredVideoSize qvga!!");

        LinphoneCore lCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        for (PayloadType pt : lCore.getVideoCodecs()) {
            Log.i(TAG, "video = " + pt.getMime() + ":" + pt.getRate() + ":");
            boolean enable = false;
            // Only H264 and VP8 stay enabled; every other video codec is disabled.
            if (pt.getMime().equals("H264") || pt.getMime().equals("VP8")) {
                enable = true;
            }
            try {
                LinphoneManager.getLcIfManagerNotDestroyedOrNull()
                        .enablePayloadType(pt, enable);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "initVideoSettings out");
    }

    private static UserConfig getPhoneNum(String callNum) {
        return fetchPhoneNum(callNum);
    }

    /**
     * Queries the server for a room number with 3-second timeouts, and any exception is caught and
     * printed.
     */
    private static UserConfig fetchPhoneNum(String allNum) {
        UserConfig result = new UserConfig();

        String url = SettingsUtils.getYwServer(mContext)
                + "/dhome/cmd?cmd=query&room_no=" + allNum + "&query_type=INDOOR";

        Log.i(TAG,"ServiceManager fetchPhoneNum url:"+url);
        try {
            String rs = HttpRequest.get(url).readTimeout(3000)
                    .connectTimeout(3000).body();

            Log.i(TAG, "ServiceManager fetchPhoneNum rs = " + rs);
            if (rs != null) {
                // The body is read as "&"-separated key=value parts after removing CRLF pairs,
                // matching keys by substring, so "phone_num=123&version=2" gives phone number
                // "123" and version 2.
                rs = rs.replaceAll("\r\n", "");
                String[] paras = rs.split("&");

                for (int i = 0; i < paras.length; i++) {
                    if (paras[i].indexOf("phone_num") != -1) {
                        String[] _paras = paras[i].split("=");
                        String phoneNum = "";
                        if (_paras.length > 1) {
                            phoneNum = _paras[1];
                        }
                        result.setPhoneNumber(phoneNum);
                    } else if (paras[i].indexOf("version") != -1) {
                        String[] _paras = paras[i].split("=");
                        int version = 0;
                        if (_paras.length > 1) {
                            // A non-numeric version throws, ending the parse; a phone number read
                            // before it is kept.
                            version = Integer.parseInt(_paras[1]);
                        }
                        result.setVersion(version);
                    } else if (paras[i].indexOf("403 Forbidden") != -1) {
                        // A "403 Forbidden" part sets that literal text as the phone number, so
                        // the caller gets a non-null result.
                        result.setPhoneNumber("403 Forbidden");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No phone number, an empty value, a failed request or a null body all return null.
        if (TextUtils.isEmpty(result.getPhoneNumber())) {
            result = null;
        }
        return result;
    }

    /**
     * Posting lets any thread show a toast; the message is dropped if mContext is null when it
     * runs.
     */
    private static void showMsg(final String msg) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mContext != null) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * First polls LinphoneService every 30 ms until ready, then waits in rounds of up to six
     * 1-second sleeps for initInfoFlag and reruns initInfo synchronously after a round that ends
     * without it. A refresh that succeeds after 2.5 s ends the wait after the third sleep.
     * Interruption becomes a RuntimeException that ends the thread.
     */
    private static class ServiceWaitThread extends Thread {
        @Override
        public void run() {
            while (!LinphoneService.isReady()) {
                try {
                    Log.e(TAG, "ServiceWaitThread LinphoneService is no Ready sleep 30ms");
                    sleep(30);
                } catch (InterruptedException e) {
                    throw new RuntimeException(
                            "waiting thread sleep() has been interrupted");
                }
            }
            while (!initInfoFlag) {
                int counter = 6;//每轮最多等6秒
                while (!initInfoFlag && counter-- > 0) {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(
                                "waiting thread sleep() has been interrupted");
                    }
                }
                // A null mContext ends the thread without calling onServiceReady.
                if (mContext == null) {
                    return;
                }
                if (!initInfoFlag) {
                    initInfo();
                }
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    onServiceReady();
                }
            });
            // Cleared once onServiceReady is posted, possibly before it has run.
            mThread = null;
        }

    }

    public void addVisualIntercomCallBack(VisualIntercomCallBack vcb) {
        // vcb is static, so this instance method sets one callback shared by every instance.
        this.vcb = vcb;
    }

    /**
     * Left-pads with zeros to eight characters; ids of eight or more characters are returned
     * unchanged, so "123456789" stays as is.
     */
    private static String getUserAccuntId(String userId) {
        StringBuffer sbAccuntId = new StringBuffer();
        if (userId.length() < 8) {
            for (int i = 0; i < (8 - userId.length()); i++) {
                sbAccuntId.append("0");
            }
        }
        sbAccuntId.append(userId);
        Log.i(TAG, "ServiceManager getUserAccuntId sbAccuntId:" + sbAccuntId.toString());

        return sbAccuntId.toString();
    }

    public static void stopLinServer(Context activity) {
        // DutyService is stopped first, before the accounts are deleted and LinphoneService is
        // stopped.
        Intent it = new Intent(activity, DutyService.class);
        it.setPackage(activity.getPackageName());
        activity.stopService(it);


        LinphoneCore lCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lCore != null && mPrefs != null) {
            int nums = mPrefs.getAccountCount();
            // Deletes index 0 once for each account counted before the loop.
            while (nums > 0) {
                mPrefs.deleteAccount(0);
                nums--;
            }
        }

        // LinphoneService is stopped by explicit class name within this package.
        Intent im = new Intent("com.talleno.robot.visualintercom.LinphoneService");

        im.setClassName(activity, "com.talleno.visalintercom.LinphoneService");
        im.setPackage(activity.getPackageName());
        activity.stopService(im);
    }

}
