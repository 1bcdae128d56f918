/*
 * Keeps the duty session online as a foreground service. On creation it checks the duty status
 * with the server and stops itself unless the status is "1". It listens for local call broadcasts
 * and uploads the call state, and it fetches push settings to connect a shared PushManager. Push
 * messages are parsed by type code and turned into ringing, call list updates, VIP notices or
 * repeating alarms. Alarms run as a handler loop of vibrate and notify, a sound 2 s later, and
 * another round 5 minutes after that, while a static list of open alarm keys decides when the loop
 * may stop.
 */
package com.pelrolio.robot.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.lib.helper.Utils;
import com.talleno.visalintercom.LinphoneService;
import com.talleno.visalintercom.utils.CallUtils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.CallService;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.common.SpeakPlayer;
import com.pelrolio.robot.common.tools.AlarmUtils;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.models.bean.DutyResponse;
import com.pelrolio.robot.models.bean.PushResponse;
import com.pelrolio.robot.models.request.CallState;
import com.pelrolio.robot.models.request.NoticeRequest;
import com.pelrolio.robot.models.request.PushRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.push.BaseEventListener;
import com.pelrolio.robot.push.PushData;
import com.pelrolio.robot.push.PushManager;
import com.pelrolio.robot.push.PushModel;
import com.pelrolio.robot.push.ServerConfig;
import com.pelrolio.robot.ui.activity.CallListActivity;
import com.pelrolio.robot.ui.activity.VipMsgActivity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.linphone.LinphoneManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 维持在线的服务
 */
public class DutyService extends Service {

    /**
     * Source type "1" in start intents; also the TYPE extra for a new call, and the duty status
     * that keeps the service running.
     */
    public static final String PUSH_TYPE_ADD = "1";
    /**
     * TYPE extra sent with the call push broadcast when a call ends or is hung up.
     */
    public static final String PUSH_TYPE_OVER = "2";
    private static final int WHAT_UPDATE_LOC = 0x64;
    /**
     * Delayed message that plays the alarm sound and schedules the next round.
     */
    private static final int WHAT_START_PLAY = 0xc8;
    /**
     * Delayed message that restarts vibration and the notice for another alarm round.
     */
    private static final int WHAT_START_WAIT = 0x12c;
    /**
     * Static, so the connection outlives one service instance; later initPush calls reuse it
     * instead of building a new one.
     */
    private static PushManager cloudPM;
    /**
     * Open alarm keys of the form channel id + "_" + device or alarm type. Duplicates are kept and
     * each clear removes one entry, so the alarm loop is stopped only when the list becomes empty.
     */
    private static List<String> excList = new ArrayList<>();
    private AlarmUtils alarmUtils;
    private DutyHandler mHandler = new DutyHandler(this);
    private BroadcastReceiver mMsgReceiver;

    @Inject
    DataManager mDataManager;
    @Inject
    ParkAppService mParkAppService;
    @Inject
    ParkCommonService mParkRecordService;
    @Inject
    CallService mCallService;

    private BaseEventListener mPushListener;
    /**
     * Set in onDestroy so that an initPush reply arriving afterwards registers no listener.
     */
    private boolean mDestroyed;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run first, because every later step reads the injected services.
        App.getInjectGraph().inject(this);
        // If injection left this null, all setup is skipped and the service runs without a
        // receiver, push or foreground notification.
        if (mParkAppService != null) {
            getCurDutyState();
            sendDutyMsg();
            alarmUtils = new AlarmUtils();
            registerMsgReceiver("com.pelrolio.robot.CALL.HANDUP", "com.pelrolio.robot.CALL.TALK", "com.pelrolio.robot.STOP.ALARM");
            initPush();
            setForeground();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent with sourceType "1" tells the server the robot's state; other intents
        // only get the default handling.
        if (intent != null) {
            String type = intent.getStringExtra("sourceType");
            if (PUSH_TYPE_ADD.equals(type)) {
                noticeNetState();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends the park id, the stored talk channel and the user id; success does nothing, and
     * failures go to the base handlers plus a stack trace.
     */
    private void noticeNetState() {
        NoticeRequest request = new NoticeRequest();
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(mDataManager.getPrefEntry("pref_talk_channel"));
        request.setUserId(mDataManager.getUserInfo().getId());
        mCallService.noticeRobotState(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onFailedCall(BaseResponse error) {
                        super.onFailedCall(error);
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Promotes the service to foreground with an ongoing notification (id 9999); tapping it opens
     * an activity in this package on a new task.
     */
    private void setForeground() {
        Intent intent = new Intent("com.oecommunity.oeshop.action.DOORSERVICE_NOTIFY_CLICK");
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        startForeground(9999, new NotificationCompat.Builder(this).setContentTitle("车场管理服务").setContentText("").setSmallIcon(R.drawable.ic_launcher).setContentIntent(pi).setOngoing(true).build());
    }

    /**
     * Registers one receiver on the local broadcast manager, and later calls do nothing while one
     * is held. Hang-up uploads state "0" and talk uploads "2". Stop-alarm removes the pending
     * alarm messages, which ends the loop without calling stopVibrate.
     */
    public void registerMsgReceiver(String... filter) {
        if (mMsgReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            for (String temp : filter) {
                intentFilter.addAction(temp);
            }
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.pelrolio.robot.CALL.HANDUP".equals(action)) {
                        setCurCallState("0");
                    } else if ("com.pelrolio.robot.CALL.TALK".equals(action)) {
                        setCurCallState("2");
                    } else if ("com.pelrolio.robot.STOP.ALARM".equals(action)) {
                        if (mHandler != null) {
                            mHandler.removeMessages(WHAT_START_PLAY);
                            mHandler.removeMessages(WHAT_START_WAIT);
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver, intentFilter);
        }
    }

    /**
     * Uploads the user's call status for the current park and talk channel; the reply is not used.
     */
    private void setCurCallState(String state) {
        CallState request = new CallState();
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(mDataManager.getPrefEntry("pref_talk_channel"));
        request.setUserId(mDataManager.getUserInfo().getId());
        request.setUserStatus(state);
        mParkRecordService.uploadCallState(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onFailedCall(BaseResponse error) {
                        super.onFailedCall(error);
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Fetches push settings for the park and user, then either creates the shared PushManager or
     * reconnects the existing one.
     */
    private void initPush() {
        PushRequest request = new PushRequest();
        request.setParkId(mDataManager.getCurParkId());
        request.setUid(mDataManager.getUserInfo().getId());
        Log.e("GHG", "request " + request.toString());
        mParkRecordService.getPushInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<PushResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<PushResponse> baseResponse) {
                        PushResponse pushResponse = baseResponse.getData();
                        if (pushResponse != null) {
                            if (cloudPM == null) {
                                ServerConfig config = new ServerConfig();
                                PushResponse.PushAccount pushAccount = pushResponse.getPushAccount();
                                // The account block wins when it carries a host; otherwise the
                                // top-level URL, port, name, token and key are used.
                                if (pushAccount != null && !TextUtils.isEmpty(pushAccount.getHost())) {
                                    config.setHostName(pushAccount.getHost());
                                    config.setPort(pushAccount.getPort());
                                    config.setDeviceid(pushAccount.getId());
                                    config.setToken(pushAccount.getToken());
                                    config.setPrivateKey(pushAccount.getPrivateKey());
                                } else {
                                    config.setHostName(pushResponse.getPushUrl());
                                    config.setPort(pushResponse.getPort());
                                    config.setDeviceid(pushResponse.getUname());
                                    config.setToken(pushResponse.getToken());
                                    config.setPrivateKey(pushResponse.getPrivateKey());
                                }
                                cloudPM = PushManager.getInstance(getApplicationContext(), config);
                            } else {
                                // An existing manager keeps its first config: if connected it only
                                // logs in again, otherwise it connects.
                                if (cloudPM.isConnected()) {
                                    cloudPM.login();
                                } else {
                                    cloudPM.connect();
                                }
                            }
                            // The reply can arrive after onDestroy, and registering then would
                            // leave a listener on the static manager.
                            if (!mDestroyed) {
                                initPushManager();
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<PushResponse> error) {
                        super.onFailedCall(error);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    private void initPushManager() {
        // Each push is reported as read and handled if it carries a non-empty action. It is
        // reported as executed 2 seconds later, and the sleep blocks the thread that delivers the
        // message.
        mPushListener = new BaseEventListener() {
            @Override
            public void onMessageReceived(Object obj) {
                if (obj instanceof PushData) {
                    PushData pushData = (PushData) obj;
                    pushData.setReadTime(new Timestamp(System.currentTimeMillis()));
                    cloudPM.reportToRead(pushData);
                    String extra = pushData.getAction();
                    if (!TextUtils.isEmpty(extra)) {
                        dealMessage(extra);
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    pushData.setExecuteTime(new Timestamp(System.currentTimeMillis()));
                    cloudPM.reportToExecute(pushData);
                }
            }
        };
        cloudPM.registerListener(mPushListener);
    }

    private void dealMessage(String extra) {
        // Parses the action JSON into a PushModel and branches on its type code; unknown codes are
        // ignored.
        PushModel info = new Gson().fromJson(extra, PushModel.class);
        if (info != null) {
            Log.e("GHG", info.toString());
            Intent intent;
            switch (info.getTypeC()) {
                case "8061":
                    // Closes any open VIP screen before showing and speaking the new notice.
                    App.get(this).closeActivity(VipMsgActivity.class);
                    alarmUtils.showVipNotification(this, getString(R.string.title_vip_notify), info);
                    SpeakPlayer.getInstance(this).play(getString(R.string.voice_vip_notify));
                    break;
                case "8010":
                    LinphoneManager linphoneManager = LinphoneManager.getInstance();
                    if (linphoneManager != null) {
                        // When streams are already running, the push is dropped: no ringing and no
                        // list update.
                        if (linphoneManager.getStreamsRunningFlag()) {
                            return;
                        }
                        linphoneManager.startRinging();
                    }
                    // Launches the call list if it is absent. Otherwise it hands the call over by
                    // a synchronous broadcast, so the list updates before this method continues.
                    if (!App.get(this).containActivity(CallListActivity.class)) {
                        intent = new Intent(this, CallListActivity.class);
                        intent.putExtra("DATA", info);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        intent = new Intent();
                        intent.putExtra("TYPE", PUSH_TYPE_ADD);
                        intent.putExtra("DATA", info);
                        intent.setAction("com.pelrolio.robot.CALL.PUSH");
                        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
                    }
                    break;
                case "8050":
                    // Falls through after hanging up, so both codes send the same end-of-call
                    // broadcast.
                    CallUtils.hangUp();
                case "8030":
                    intent = new Intent();
                    intent.putExtra("TYPE", PUSH_TYPE_OVER);
                    intent.putExtra("DATA", info);
                    intent.setAction("com.pelrolio.robot.CALL.PUSH");
                    LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
                    break;
                case "7015":
                    // Status "1" opens an alarm: the key is recorded, any running round is
                    // cancelled, and a new loop starts with type 2 for device type "23" and type 1
                    // otherwise. Any other status removes one key and stops everything only when
                    // no keys remain.
                    if ("1".equals(info.getAlarmStatus())) {
                        excList.add(info.getChannelId() + "_" + info.getDeviceType());
                        mHandler.removeMessages(WHAT_START_PLAY);
                        mHandler.removeMessages(WHAT_START_WAIT);
                        if ("23".equals(info.getDeviceType())) {
                            sendWaitMsg(2);
                        } else {
                            sendWaitMsg(1);
                        }
                    } else {
                        excList.remove(info.getChannelId() + "_" + info.getDeviceType());
                        if (excList.size() == 0) {
                            mHandler.removeMessages(WHAT_START_PLAY);
                            mHandler.removeMessages(WHAT_START_WAIT);
                            alarmUtils.cancalNoticification();
                            alarmUtils.stopVibrate();
                        }
                    }
                    break;
                case "8060":
                    if ("1".equals(info.getAlarmStatus())) {
                        excList.add(info.getChannelId() + "_" + info.getAlarmType());
                        mHandler.removeMessages(WHAT_START_PLAY);
                        mHandler.removeMessages(WHAT_START_WAIT);
                        // The sound type is the alarm type plus 2, e.g. alarm type "3" gives 5,
                        // and an empty alarm type counts as 1, giving 3. A non-numeric alarm type
                        // makes parseInt throw NumberFormatException.
                        int temp = 1;
                        if (!TextUtils.isEmpty(info.getAlarmType())) {
                            temp = Integer.parseInt(info.getAlarmType());
                        }
                        sendWaitMsg(temp + 2, info.getContent());
                    } else {
                        excList.remove(info.getChannelId() + "_" + info.getAlarmType());
                        if (excList.size() == 0) {
                            mHandler.removeMessages(WHAT_START_PLAY);
                            mHandler.removeMessages(WHAT_START_WAIT);
                            alarmUtils.cancalNoticification();
                            alarmUtils.stopVibrate();
                        }
                    }
                    break;
                case "7016":
                    Log.e("DutyService", "-" + info.getContent());
                    break;
            }
        }
    }

    private void getCurDutyState() {
        // Reports duty status with the value 2 and blank coordinates; the reply decides whether
        // the service keeps running.
        if (mParkAppService != null) {
            int parkId = -1;
            String park = mDataManager.getCurParkId();
            if (!TextUtils.isEmpty(park)) {
                parkId = Integer.parseInt(park);
            }
            mParkAppService.setDutyStatus(parkId, mDataManager.getToken(), mDataManager.getUserInfo().getId()
                    , mDataManager.getUnitId(), "", "", 2
                    , mDataManager.getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<DutyResponse>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<DutyResponse> reponse) {
                            DutyResponse dutyResponse = reponse.getData();
                            if (dutyResponse != null) {
                                // Only duty status "1" keeps the service. Any other status, null
                                // data, a failed call or an error stops it, and the stored duty
                                // flag records the outcome.
                                if (!PUSH_TYPE_ADD.equals(dutyResponse.getDutyStatus())) {
                                    stopSelf();
                                    mDataManager.setPrefBoolean("pref_duty_state", false);
                                } else {
                                    mDataManager.setPrefBoolean("pref_duty_state", true);
                                }
                            } else {
                                stopSelf();
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse<DutyResponse> reponse) {
                            stopSelf();
                        }

                    }, new ThrowableAction(this) {
                        @Override
                        public void call(Throwable throwable){
                            stopSelf();
                        }
                    });
        }
    }

    private void sendDutyMsg() {
    }

    /**
     * Schedules the next vibrate round 300000 ms (5 minutes) after a sound.
     */
    private void sendPlayMsg(int type) {
        Message message = mHandler.obtainMessage(WHAT_START_WAIT);
        message.arg1 = type;
        mHandler.sendMessageDelayed(message, 300000);
    }

    /**
     * Starts vibration and the pass exception notice, then plays the sound 2000 ms later; arg1
     * carries the type through every round.
     */
    private void sendWaitMsg(int type) {
        alarmUtils.startVibrate(this, mDataManager.getVibrateSet() , getString(R.string.title_pass_exce),
                getString(R.string.content_pass_exce), type);
        Message message = mHandler.obtainMessage(WHAT_START_PLAY);
        message.arg1 = type;
        mHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * Works like the other overload but uses the alarm title and the server's content in the text.
     * Later rounds go through sendWaitMsg(int), so they show the exception title.
     */
    private void sendWaitMsg(int type, String des) {
        alarmUtils.startVibrate(this, mDataManager.getVibrateSet(), getString(R.string.title_pass_alarm),
                "通道出现" + des + ",请查看", type);
        Message message = mHandler.obtainMessage(WHAT_START_PLAY);
        message.arg1 = type;
        mHandler.sendMessageDelayed(message, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so no alarm round runs after the service is gone; the
        // static push manager itself is kept.
        mDestroyed = true;
        mHandler.removeMessages(WHAT_UPDATE_LOC);
        mHandler.removeMessages(WHAT_START_PLAY);
        mHandler.removeMessages(WHAT_START_WAIT);
        if (cloudPM != null) {
            cloudPM.unRegisterListener(mPushListener);
        }
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMsgReceiver);
            mMsgReceiver = null;
        }
        if (alarmUtils != null) {
            alarmUtils.stopVibrate();
        }
    }

    /**
     * Stores and uploads zero coordinates rather than a real position.
     */
    private void getCurLocation() {
        mDataManager.setPrefEntry("pref_location_lng", "0");
        mDataManager.setPrefEntry("pref_location_lat", "0");
        updateDutyLoc("0", "0");
    }

    private void updateDutyLoc(String longitude, String latitude) {
        // Uses -1 as the park id when none is stored; a non-numeric stored id makes parseInt
        // throw.
        int parkId = -1;
        String park = mDataManager.getCurParkId();
        if (!TextUtils.isEmpty(park)) {
            parkId = Integer.parseInt(park);
        }
        if (mParkAppService != null) {
            mParkAppService.updateDutyLocation(parkId, mDataManager.getToken(), mDataManager.getUserInfo().getId()
                    , mDataManager.getUnitId(), longitude, latitude
                    , mDataManager.getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<DutyResponse>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<DutyResponse> baseResponse) {
                            Log.e("DUTY", "值班位置更新成功");
                        }

                        @Override
                        public void onFailedCall(BaseResponse<DutyResponse> error) {
                            super.onFailedCall(error);
                            Log.e("DUTY", "值班位置更新失败");
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            throwable.printStackTrace();
                        }
                    });
        }
    }



    /**
     * Dispatches the service's delayed messages by what code; the play and wait cases schedule
     * each other and so form the alarm loop.
     */
    private static class DutyHandler extends SafeHandler<DutyService> {

        public DutyHandler(DutyService objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            DutyService helper = getObj();
            switch (msg.what) {
                // Reconnects push if it is down, uploads the location, and starts the talk-back
                // service if it is not running.
                case WHAT_UPDATE_LOC:
                    //连接状态检测
                    if (cloudPM != null && !cloudPM.isConnected()) {
                        cloudPM.reConnect();
                    }
                    helper.getCurLocation();
                    helper.sendDutyMsg();
                    if (!Utils.isRunningService(getObj(), LinphoneService.class)) {
                        ServiceManager.startTalkBack(getObj());
                    }
                    break;
                case WHAT_START_PLAY:
                    helper.alarmUtils.startPlay(helper, msg.arg1);
                    helper.sendPlayMsg(msg.arg1);
                    break;
                case WHAT_START_WAIT:
                    helper.sendWaitMsg(msg.arg1);
                    break;
            }
        }
    }
}
