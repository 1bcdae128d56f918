/*
 * Keeps the background services alive whenever any broadcast arrives. If the user is logged in, it
 * starts DutyService and the talk-back service when either is not running. It then opens
 * KeepNetworkActivity when all four checks hold: no successful registration for at least 240000
 * ms, talk-back reports running, a network is available, and at least 60000 ms have passed since
 * the last launch.
 */
package com.pelrolio.robot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talleno.lib.helper.Utils;
import com.talleno.visalintercom.LinphoneService;
import com.talleno.visalintercom.api.TalkBackApi;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.ui.activity.KeepNetworkActivity;

public class KeepLiveReceiver extends BroadcastReceiver {

    private static final String TAG = "KeepLiveReceiver";
    /**
     * Static, so the throttle holds across receiver instances, since the system may create a new
     * one for each broadcast; it starts at 0, so the first check always passes.
     */
    private static long sLastInvokeActivityTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "接受到了广播=== " + intent.getAction());
        startLockScreenService(context);
    }

    private void startLockScreenService(Context context) {
        if (ProviderModule.getDataManager(context).isLogin()) {
            if (!Utils.isRunningService(context, DutyService.class)) {
                Intent dutyService = new Intent(context, DutyService.class);
                context.startService(dutyService);
            }
        }

        if (ProviderModule.getDataManager(context).isLogin() && !Utils.isRunningService(context, LinphoneService.class)) {
            TalkBackApi.getInstance(context).startTalkBackService();
        } else {
            Log.d(TAG, "LinphoneService not alive ");
        }
        long curTime = System.currentTimeMillis();
        // Example: a launch at t=100000 and now t=150000 gives 50000 < 60000, so the activity
        // cannot open again before t=160000.
        boolean isNeedInvoke = curTime - sLastInvokeActivityTime >= 60000;
        boolean isNetworkDisconnect = curTime - TalkBackApi.getInstance(context).getLastRegisteSuccessTime() >= 240000;
        boolean isInRunning = TalkBackApi.getInstance(context).isInRunning();
        boolean isNetworkAva = Utils.isNetworkAvailable(context);
        Log.i("haha", "keepLive isNeedInvoke:" + isNeedInvoke + " isNetworkDisconnect:" + isNetworkDisconnect + " isInRunning:" + isInRunning + " isNetworkAva:" + isNetworkAva);
        if (isNeedInvoke && isNetworkDisconnect && isInRunning && isNetworkAva) {
            // Set only when the activity actually launches, so broadcasts that fail the other
            // checks do not push back the next attempt.
            sLastInvokeActivityTime = System.currentTimeMillis();
            Intent mIntent = new Intent(context, KeepNetworkActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

}
