/*
 * Singleton that raises a network-loss alarm. When a user is logged in and on duty, it vibrates if
 * the setting allows, posts a status-bar notice that opens MainActivity, speaks a warning through
 * SpeakPlayer, and stops the vibration five seconds later on the main looper. Login, duty and
 * vibration settings are read fresh through ProviderModule's DataManager on each call.
 */
package com.pelrolio.robot.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.SpeakPlayer;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.ui.activity.MainActivity;

public class DevicesManager {
    private DevicesManager() {
    }

    /**
     * volatile is what makes the double-checked locking in getInstance correct, so no thread sees
     * a partly built instance.
     */
    private volatile static DevicesManager instance;

    public static DevicesManager getInstance() {
        if (instance == null) {
            synchronized (DevicesManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null)
                    instance = new DevicesManager();
            }
        }
        return instance;
    }

    private Uri getSystemDefultRingtoneUri(Context context) {
        return RingtoneManager.getActualDefaultRingtoneUri(context,
                RingtoneManager.TYPE_RINGTONE);
    }

    // 断网提醒：震动、通知栏提示并播放语音，5秒后停止震动
    public void startAlarm(Context context) {
        boolean isLogin = ProviderModule.getDataManager(context).isLogin();
        if (isLogin) {
            // Duty defaults to true, so a user who never set the duty state counts as on duty.
            boolean isDuty = ProviderModule.getDataManager(context).getPrefBoolean(DataManager.PREF_DUTY_STATE, true);
            if (isDuty) {
                {
                    //震动,循环事件
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (ProviderModule.getDataManager(context).getVibrateSet()) {
                        // 震动
                        long[] pattern = {0, 700, 300, 700, 300};
                        vibrator.vibrate(pattern, 1);
                    }
                    noticeUser(context);

                    playTime = 0;

                    SpeakPlayer.getInstance(context).play(context.getString(R.string.voice_network_warming));

                    // Posting to the main looper runs the cancel on the UI thread whatever thread
                    // called startAlarm; when vibration is off, the cancel has nothing to stop.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vibrator.cancel();
                        }
                    }, 5000);
                }
            }
        }
    }

    Vibrator vibrator;

    int playTime = 0;

    private void noticeUser(Context context) {
        //点击后的intent 目标activity
        Intent intent = new Intent(context, MainActivity.class);
        // Restricts the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String title = "断网通知";
        String text = "小壹网络断开，请检查是否网络正常";
        //状态栏提醒的必须参数
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setSmallIcon(R.drawable.ic_oe_app)
        .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)).setDefaults(Notification.DEFAULT_SOUND);
        //最后根据builder创建一个notification对象并通过notificationmanager的notify（）方法发送通知

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means a repeated alarm replaces the earlier notice instead of adding another;
        // request code 1 with FLAG_UPDATE_CURRENT likewise reuses one PendingIntent.
        manager.notify(17733, notification);
    }
}
