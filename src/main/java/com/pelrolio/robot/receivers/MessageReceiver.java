/*
 * Handles clicks on push notifications. onReceive injects its managers on every call, then handles
 * only ACTION_MESSAGE_CLICK. For the alarm type it stops vibration, cancels the notification and
 * relaunches the wrapped target intent, but only when that intent resolves to an activity in this
 * package. Any other type is parsed as a number and routed by jumpByType. doLogout clears the
 * session and shows a blocking dialog whose buttons both lead to the login page.
 */
package com.pelrolio.robot.receivers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talleno.lib.helper.Utils;
import com.talleno.visalintercom.LinphoneService;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.AlarmUtils;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.MyNotificationManager;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.models.bean.JpushBean;
import com.pelrolio.robot.ui.activity.MainActivity;

import javax.inject.Inject;

/**
 * 云推送广播接受
 */
public class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_CLICK = "com.pelrolio.robot.message.click";
    public static final String EXTRAS_MSUGGESID = "msuggesid";
    private static final String TAG = "JPush";
    /**
     * Holds the same key as EXTRAS_REQ_ID, so both read the same extra.
     */
    public static final String ID = "id";
    public static final String EXTRAS_TARGET = "target";
    public static final String EXTRAS_TYPE = "type";
    public static final String EXTRAS_REQ_ID = "id";

    @Inject
    ConfigManager mConfigManager;

    @Inject
    MyNotificationManager mNotiManager;
    @Inject
    DataManager mDataManager;

    /**
     * Set while the logout dialog is showing and cleared by each button and by cancel.
     */
    private AlertDialog mLoginDialog;

    /**
     * Fields are injected when a broadcast arrives: a host may create manifest receivers before
     * the application has built its graph.
     */
    public MessageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens here instead of in the constructor, so the fields are null until the
        // first broadcast has run this line.
        App.getInjectGraph().inject(this);
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + (bundle == null ? "" : printBundle(bundle)));

        if (ACTION_MESSAGE_CLICK.equals(intent.getAction())) {
            String type = intent.getStringExtra(EXTRAS_TYPE);
            if ("type_alarm".equals(type)) {
                AlarmUtils alarmUtils = new AlarmUtils();
                alarmUtils.stopVibrate();
                alarmUtils.cancalNoticification();
                Intent target = intent.getParcelableExtra(EXTRAS_TARGET);
                // An unresolvable or null target, or one that belongs to another package, is only
                // logged and never started.
                if (isOwnActivity(context, target)) {
                    // Removes every URI grant flag, so relaunching the target cannot pass read,
                    // write, persistable or prefix URI permissions on behalf of this app.
                    target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    context.startActivity(target);
                } else {
                    Log.d(TAG, "[MyReceiver] Ignored target - " + target);
                }
            } else {
                String id = intent.getStringExtra(EXTRAS_REQ_ID);
                jumpByType(context, type, id);
            }
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }



    /**
     * Returns true only when the intent resolves through the package manager to a component whose
     * package equals this app's package name.
     */
    private static boolean isOwnActivity(Context context, Intent target) {
        if (target == null) {
            return false;
        }
        ComponentName component = target.resolveActivity(context.getPackageManager());
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    private void jumpByType(Context context, String type, String id) {
        // A null or non-numeric type makes parseInt throw NumberFormatException. Type "1" opens
        // MainActivity with the arguments 2, 0, 0, and any other number does nothing.
        switch (Integer.parseInt(type)) {
            case 1:
                MainActivity.startMainActivity(context, 2, 0,0);
                break;
        }
    }

    /**
     * Returns at once when no token is stored. Otherwise it stops LinphoneService if it is running
     * and clears the user info. It shows the dialog only when there is a current activity to host
     * it.
     */
    private void doLogout(Context context, String title, String packageString, JpushBean jpushBean) {
        if (TextUtils.isEmpty(mDataManager.getToken())) {
            return;
        }
        Activity activity = App.get(context).getCurActivity();
        if (Utils.isRunningService(activity, LinphoneService.class)) {
            ServiceManager.stopLinServer(activity);
        }
        ProviderModule.getDataManager(context).clearUserInfo();
        if (activity != null) {
            mLoginDialog = new AlertDialog.Builder(activity)
                    .setTitle(title).setMessage(packageString)
                    .setNegativeButton(R.string.name_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //退出到登陆界面
                            OEHelper.enterLoginPage(context);
                            mLoginDialog = null;
                        }
                    }).setPositiveButton(R.string.name_relogin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //退出到登陆界面
                            OEHelper.enterLoginPage(context);
                            mLoginDialog = null;
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mLoginDialog = null;
                        }
                    }).create();
            // With both cancel options off, only the two buttons can close the dialog, so the user
            // has to go through to the login page.
            mLoginDialog.setCanceledOnTouchOutside(false);
            mLoginDialog.setCancelable(false);
            mLoginDialog.show();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Bundle.getString returns null for values that are not Strings, so such keys are logged
        // as "null".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
        }
        return sb.toString();
    }
}
