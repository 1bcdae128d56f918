/*
 * Raises alarm feedback: repeating vibration, a high-priority notification, and a spoken warning
 * chosen by alarm type. The Vibrator and NotificationManager sit in static fields that the
 * constructor fills from the application context. An instance must therefore be created before any
 * method runs, and all instances share the two services. startVibrate and showVipNotification both
 * post under notification id 10001, so each replaces the other's notification. Tapping an alarm
 * notification sends a broadcast within the app that carries the DetailActivity intent.
 */
package com.pelrolio.robot.common.tools;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.SpeakPlayer;
import com.pelrolio.robot.push.PushModel;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment;

public class AlarmUtils{

    private static Vibrator mVibrator = null;
    private static NotificationManager mNotificationManager = null;
    public static final String EXTRA_CLICK_TYPE = "type_alarm";

    public AlarmUtils() {
        mVibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        mNotificationManager = (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void startVibrate(Context context, boolean openVir, String title, String content, int type){
        // Pattern entries alternate off and on times: wait 0 ms, vibrate 1000 ms, pause 1000 ms.
        // Repeat index 1 loops the vibrate and pause pair until cancel is called.
        long [] pattern = {0, 1000, 1000};
        if(openVir){
            mVibrator.vibrate(pattern,1);
        }
        // The notification is posted whether or not vibration was turned on.
        showNotification(context, 10001, title, content, type);
    }

    public void startPlay(Context context, int type) {
        // Stops any vibration started by startVibrate before speaking.
        mVibrator.cancel();
        int resId ;
        switch (type){
            // Types 2 and 4 share one message, and 1, 11 to 13 and any other unlisted value use
            // the general text. For example, type 3 speaks voice_car_stay_warming and type 12
            // speaks voice_alarm_warming.
            case 2:
            case 4:
                resId = R.string.voice_stay_warming;
                break;
            case 3:
                resId = R.string.voice_car_stay_warming;
                break;
            case 5:
                resId = R.string.voice_man_in_warming;
                break;
            case 6:
                resId = R.string.voice_car_in_warming;
                break;
            case 7:
                resId = R.string.voice_device_shake_warming;
                break;
            case 8:
                resId = R.string.voice_car_follow_warning;
                break;
            case 9:
                resId = R.string.voice_car_evasion_warming;
                break;
            case 10:
                resId = R.string.voice_black_warming;
                break;
            case 14:
                resId = R.string.voice_evasion_warming;
                break;
            default:
                resId = R.string.voice_alarm_warming;
                break;
        }
        SpeakPlayer.getInstance(context).play(context.getString(resId));
    }

    /**
     * Does nothing if no instance has been constructed yet.
     */
    public void stopVibrate(){
        if(mVibrator != null){
            mVibrator.cancel();
        }
    }

    private void showNotification(Context context, int notifyId, String title, String msg, int type){
        // Types 1 and 2 open the message screen with msgType 1, and every other type uses msgType
        // 0.
        boolean carAlarmMsg = type == 1 || type == 2;
        Intent msgService = new Intent(context, DetailActivity.class);
        Request r = new Request(CarMessageFragment.class);
        r.putExtra("msgType", carAlarmMsg ? 1 : 0);
        r.putExtra("sourceType", "msg");
        // The Request names the fragment DetailActivity is to show, together with its extras.
        msgService.putExtra("target", r);

        if (msgService != null) {
            msgService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // 通知点击动作
        Intent intent = new Intent("com.pelrolio.robot.message.click");
        // The click goes to a broadcast tagged with EXTRA_CLICK_TYPE, which carries the activity
        // intent under "target" instead of opening the activity directly.
        intent.putExtra("type", EXTRA_CLICK_TYPE);
        intent.putExtra("target", msgService);
        // Limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes each alarm overwrite the extras of the
        // earlier pending broadcast, and FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(msg)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        if (msgService != null) {
            notifBuilder.setContentIntent(pendingIntent);
        }

        // Reusing notifyId replaces any notification already shown under that id.
        mNotificationManager.notify(notifyId,notifBuilder.build());
    }

    /**
     * 显示VIP用户通知
     *
     * @param context
     * @param title
     * @param info
     */
    public void showVipNotification(Context context, String title, PushModel info) {
        String msg = info.getContent();
        Intent intent = new Intent("com.pelrolio.robot.action.OPEN_MSG");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        intent.putExtra("data", info);
        // Opens the message screen at once, and also posts a notification that opens it again when
        // tapped.
        context.startActivity(intent);
        // With flags 0, an existing PendingIntent for the same action and package is reused as it
        // is, extras included.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent, 0);
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(msg)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        mNotificationManager.notify(10001, notifBuilder.build());
    }

    /**
     * Removes every notification this app has posted, not only id 10001.
     */
    public void cancalNoticification(){
        mNotificationManager.cancelAll();
    }
}
