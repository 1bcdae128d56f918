/*
 * Listens on the local broadcast bus. It does nothing until registerSelf injects mDataManager,
 * registers for the three update actions and attaches the preference listener; unRegisterSelf
 * reverses both. notifyContentChange sends an action synchronously. onReceive and the preference
 * listener only schedule work 50 ms later on a static pool. Base-data updates with a token refresh
 * permissions and start the services. User-info updates arouse the services, and unit-info updates
 * rebuild the push tags.
 */
package com.pelrolio.robot.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pelrolio.robot.App;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.manager.ServiceManager;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ServiceUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION_UPDATE_BASEDATA = "com.pelrolio.roboty.update.basedata";
    public static final String ACTION_UPDATE_UNITINFO = "com.pelrolio.roboty.update.unitInfo";
    public static final String ACTION_UPDATE_USERINFO = "com.pelrolio.roboty.update.userInfo";

    public static final String ACTION_START_WyINCALLFRAGMENT = "com.pelrolio.roboty.ui.fragment.wyincallfragment";

    public static final String ACTION_START_CCINCALLFRAGMENT = "com.pelrolio.roboty.ui.fragment.ccincallfragment";

    @Inject
    DataManager mDataManager;

    /**
     * One static pool is shared by every instance. With two threads, two scheduled tasks can run
     * at the same time.
     */
    public static final ScheduledExecutorService mThreadPool = Executors.newScheduledThreadPool(2);

    /**
     * sendBroadcastSync delivers before returning, but onReceive only schedules the work, so the
     * handling still finishes about 50 ms later on a pool thread.
     */
    public static void notifyContentChange(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcastSync(intent);
    }

    //注册本地广播和SharedPreferences监听
    public void registerSelf(Context context) {
        App.getInjectGraph().inject(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_BASEDATA);
        intentFilter.addAction(ACTION_UPDATE_USERINFO);
        intentFilter.addAction(ACTION_UPDATE_UNITINFO);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
        mDataManager.registerOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    private void executeTask(Runnable command) {
        //延迟50毫秒执行
        mThreadPool.schedule(command, 50, TimeUnit.MILLISECONDS);
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        executeTask(new Runnable() {
            @Override
            public void run() {
                // The switch on a String throws NullPointerException for a null action. Actions
                // outside the three cases fall through and do nothing.
                switch (intent.getAction()) {
                    //更新基本字段
                    case ACTION_UPDATE_BASEDATA:
                        String token = mDataManager.getToken();
                        // With an empty token it skips the permission refresh and the service
                        // start, but still configures the tags.
                        if (!TextUtils.isEmpty(token)) {
                            PermissionManager permissionManager = new PermissionManager(context);
                            permissionManager.refreshPermission(token,null);
                            //打开核心服务
                            ServiceManager.startDutyService(context);
                            ServiceManager.arouseService(context);
                        }
                        configTags(context);
                        break;
                    case ACTION_UPDATE_USERINFO:
                        token = mDataManager.getToken();
                        ServiceManager.arouseService(context);
                        break;
                    case ACTION_UPDATE_UNITINFO:
                        configTags(context);
                        break;
                }
            }
        });
    }

    /**
     * 配置云推送标签
     *
     * @param context context
     */
    private void configTags(Context context) {
        String unitId = mDataManager.getUnitId();
        HashSet<String> tags = new HashSet<>();
        tags.add(unitId);
    }

    /**
     * Kept in a field, so unRegisterSelf passes the same listener instance that registerSelf
     * added.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            executeTask(new Runnable() {
                @Override
                public void run() {
                    // The listener has no context of its own, so the application context is used.
                    onKeyChange(App.getAppContext(), key);
                }
            });

        }
    };

    //监听SharedPreferences
    public void onKeyChange(Context context, String key) {
    }

    public void unRegisterSelf(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        mDataManager.unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    /**
     * Compares serviceName with the fully qualified class name of each running service, so a
     * simple name never matches. It looks at no more than 40 services, so a service past that
     * limit is reported as not working.
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myManager.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

}
