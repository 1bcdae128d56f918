/*
 * Posts status-bar notifications for push messages. Each one carries a one-shot PendingIntent that
 * broadcasts com.pelrolio.robot.message.click within this app, with the push ids, type and an
 * optional target intent as extras, so the click is handled by whatever receives that action. A
 * static counter gives each notification and its PendingIntent its own id, so earlier notices are
 * neither replaced nor overwritten.
 */
package com.pelrolio.robot.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.JpushBean;

import javax.inject.Inject;

/**
 * 应用通知栏管理器
 */
public class MyNotificationManager {
    private static final String TAG = "NotificationManager";

    private final NotificationManager mNotificationManager;
    private final Context mContext;
    private String appName;
    @Inject
    DataManager mDataManager;
    public MyNotificationManager(Context context) {
        // Injection fills mDataManager and must run before any member uses it.
        App.getInjectGraph().inject(this);
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mContext = context;
        appName = mContext.getResources().getString(R.string.app_name);
        new Gson();
    }

    private int nofityId = 100000;

    private int localNofityId = 200000;

    /**
     * Static, so ids keep rising across instances: incremented before use, the first notice gets
     * id 1, the next 2, and so on.
     */
    private static int mId = 0;

    public void showNotification(int type, String title, String text, Intent intent,String regId,String id,String typeC){
        if(intent!=null) {
            // These flags take effect when the target is later launched: a new task, with any
            // activities above an existing copy of it cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if(title==null)
            title=appName;

        Intent intentt = new Intent("com.pelrolio.robot.message.click"); //intent action类型
        intentt.putExtra("id", regId);
        intentt.putExtra("type", typeC);
        intentt.putExtra("target", intent);

        intentt.putExtra("id", id);
        intentt.setPackage(mContext.getPackageName());
        mId++;

        // A distinct request code per notice keeps PendingIntents with the same action from being
        // merged; FLAG_ONE_SHOT lets each be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,mId,intentt,PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setSmallIcon(R.drawable.ic_oe_app)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        mNotificationManager.notify(mId, notification);
    }

    public void notifyNeedSugges(String title, String text, JpushBean jpushBean) {
      // typeC must be a decimal integer string, or Integer.parseInt throws NumberFormatException
      // before anything is shown.
      int  i = Integer.parseInt(jpushBean.getTypeC());
       Log.d(TAG, "i == "+i);

        showNotification(i,title,text,null,""+jpushBean.getReqId(),jpushBean.getId(),jpushBean.getTypeC());
    }


    public void notifyMsgSystem(String title, String text, JpushBean jpushBean) {
        return;
    }

    public void notifyNeedAnswerDetail(String title, String text, JpushBean jpushBean) {

        return;
    }


    public void cancelAll() {
        mNotificationManager.cancelAll();
    }
}
