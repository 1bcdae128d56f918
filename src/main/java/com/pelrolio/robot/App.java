/*
 * Sets up process-wide state when the application starts and gives static access to it. onCreate
 * stores the instance in sInstance and registers lifecycle callbacks that keep mActivityList in
 * creation order. It then builds the Dagger InjectGraph from four module objects, registers the
 * update receiver and sends two broadcasts. The static getters read fields through sInstance, so
 * they only return values after onCreate has run; before that, getApplication returns null and the
 * module getters would throw. The activity helpers query or finish activities from the tracked
 * list.
 */
package com.pelrolio.robot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.pelrolio.robot.data.APIModules;
import com.pelrolio.robot.data.AppModule;
import com.pelrolio.robot.data.DaggerInjectGraph;
import com.pelrolio.robot.data.DaoModule;
import com.pelrolio.robot.data.InjectGraph;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.receivers.ServiceUpdateReceiver;

import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {

    public static final String TAG = "App";
    // 多module公有数据层
    private AppModule mAppModule;
    private DaoModule mDaoModule;
    private APIModules mAPIModule;
    private ProviderModule mProviderModule;
    //采用依赖注入方案
    private InjectGraph mInjectGraph;
    /**
     * Holds each activity between its onActivityCreated and onActivityDestroyed callbacks, in
     * creation order, so the last element is the most recently created activity still alive.
     */
    private List<Activity> mActivityList = new ArrayList<>();
    private ServiceUpdateReceiver mUpdateReceiver = new ServiceUpdateReceiver();

    /**
     * Returns the same object as getApplication, typed as Context; null until onCreate assigns
     * sInstance.
     */
    public static Context getAppContext() {
        return App.sInstance;
    }

    public static App sInstance;

    public static App getApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that any code reached from the steps below that calls getAppContext,
        // getApplication or getInjectGraph sees this instance.
        sInstance = this;

        // Activities created from now on are added to mActivityList and removed again when
        // destroyed.
        registerActivityLifecycleCallbacks();
        //初始化依赖注入
        mInjectGraph = createGraph(this);


        initDebugging();

        // Registers the receiver with this context, then signals a content change for the
        // base-data key through the receiver's static helper.
        mUpdateReceiver.registerSelf(this);
        ServiceUpdateReceiver.notifyContentChange("com.pelrolio.roboty.update.basedata");

        //发送广播，Intent动作：talleno.KEEP_ALIVE
        Intent intent = new Intent("talleno.KEEP_ALIVE");
        sendBroadcast(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded on platforms without native multidex support.
        MultiDex.install(this);
    }

    private boolean isNeedProtectService() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static InjectGraph getInjectGraph() {
        return getApplication().mInjectGraph;
    }

    private void initDebugging() {
    }

    public static void refWatcher(Object object) {
    }


    /**
     * 创建依赖注入引用
     */
    private InjectGraph createGraph(App application) {
        mAppModule = new AppModule(application);
        mDaoModule = new DaoModule();
        mAPIModule = new APIModules();
        mProviderModule = new ProviderModule();
        // The module instances stored in the fields are the ones passed to the builder, so
        // getAPIModule, getDaoModule and getProviderModule return the objects the graph was built
        // from.
        return DaggerInjectGraph.builder().appModule(mAppModule).daoModule(mDaoModule)
                .aPIModules(mAPIModule).providerModule(mProviderModule).build();
    }

    public static APIModules getAPIModule() {
        return getApplication().mAPIModule;
    }

    public static DaoModule getDaoModule() {
        return getApplication().mDaoModule;
    }

    public static ProviderModule getProviderModule() {
        return getApplication().mProviderModule;
    }

    /**
     * Matches on the exact runtime class, so a subclass of target does not count; returns false
     * when the list is empty.
     */
    public boolean containActivity(Class<? extends Activity> target) {
        boolean flag = false;
        for (Activity temp : mActivityList) {
            if (temp.getClass() == target) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Calls finish on every tracked activity whose exact class is target; each one leaves the list
     * later through onActivityDestroyed, not here.
     */
    public void closeActivity(Class<? extends Activity> target) {
        for (Activity temp : mActivityList) {
            if (temp.getClass() == target) {
                temp.finish();
            }
        }
    }

    /**
     * Returns the most recently created activity still tracked, which need not be the one in the
     * foreground; null when none are tracked.
     */
    public Activity getCurActivity() {
        if (mActivityList != null) {
            if (mActivityList.size() > 0) {
                return mActivityList.get(mActivityList.size() -1);
            }
        }
        return null;
    }

    public List<Activity> getActivityList() {
        if (mActivityList != null) {
            return mActivityList;
        }
        return null;
    }

    public static App get(Context context) {
        // The cast throws ClassCastException if the application context is not an App.
        return (App) context.getApplicationContext();
    }

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }
        });
    }
}
