/*
 * Supplies the Dagger component with the app's managers, a Gson instance, a converter built on it
 * and a configured OkHttp client. The DataManager, DataBaseManager, ConfigManager and
 * FragmentFactory providers delegate to static lazy getters, so code outside the graph that calls
 * those getters shares one instance with injected code. MyNotificationManager is looked up through
 * BaseModule's reference helpers and created only when that lookup yields null. The Context and
 * Application these providers need come from another module listed on the component.
 */
package com.pelrolio.robot.data;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrolio.robot.base.BaseModule;
import com.pelrolio.robot.common.CustomHttpLogInterceptor;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataBaseManager;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.FragmentFactory;
import com.pelrolio.robot.manager.MyNotificationManager;
import com.pelrolio.robot.network.http.CustomGsonConverter;
import com.pelrolio.robot.network.http.CustomInterceptor;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@dagger.Module
public class ProviderModule extends BaseModule {
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes, the size limit for the on-disk HTTP response cache.
     */
    private static final int DISK_CACHE_SIZE = 8 * 1024 * 1024;
    public static DataManager sDataManager;
    public static DataBaseManager sDatabaseManager;
    public static ConfigManager sConfigManager;
    public static FragmentFactory sFragmentFactory;

    /**
     * Static, so code that is not injected can reach the same instance Dagger hands out. The first
     * caller creates it, and later callers get that one.
     */
    public static FragmentFactory getFragmentFactory(){
        if(sFragmentFactory==null){
            sFragmentFactory=new FragmentFactory();
        }
        return sFragmentFactory;
    }

    @Provides
    @Singleton
    public FragmentFactory provideFragmentFactory() {
        return getFragmentFactory();
    }

    public static DataManager getDataManager(Context context) {
        if (sDataManager == null) {
            // The application context is stored rather than the one passed in, so an Activity
            // passed here is not held by this process-lifetime static field.
            sDataManager = new DataManager(context.getApplicationContext());
        }
        return sDataManager;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(Context app) {
        return getDataManager(app);
    }

    public static DataBaseManager getDataBaseManager(Context context) {
        if (sDatabaseManager == null) {
            sDatabaseManager = new DataBaseManager(context.getApplicationContext());
        }
        return sDatabaseManager;
    }

    public static ConfigManager getConfigManager(Context context) {
        if (sConfigManager == null) {
            sConfigManager = new ConfigManager(context.getApplicationContext());
        }
        return sConfigManager;
    }

    @Provides
    @Singleton
    ConfigManager provideConfigManager(Context app) {
        return getConfigManager(app);
    }

    @Singleton
    @Provides
    OkHttpClient provideOkHttpClient(Application app) {
        OkHttpClient client = new OkHttpClient();
        File cacheDir = new File(app.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
        client.setCache(cache);

        // The pool keeps 0 idle connections with a 0 ms keep-alive, so connections are not reused
        // between requests.
        client.setConnectionPool(new ConnectionPool(0, 0L));
        // 10 * 1 = 10 seconds each for reads and writes. The connect timeout is not set here.
        client.setReadTimeout(10 * 1, TimeUnit.SECONDS);
        client.setWriteTimeout(10 * 1, TimeUnit.SECONDS);

        // Application interceptors run in list order. In debuggable builds, the log interceptor sees
        // the request before CustomInterceptor changes it.
        if ((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            client.interceptors().add(new CustomHttpLogInterceptor().setLevel(CustomHttpLogInterceptor.Level.BODY));
        }
        // This interceptor is added in every build type, after the log interceptor when that one
        // is present.
        client.interceptors().add(new CustomInterceptor());
        return client;
    }



    @Singleton
    @Provides
    public DataBaseManager provideDataBaseManager(Context context) {
        return getDataBaseManager(context);
    }


    @Singleton
    @Provides
    public CustomGsonConverter provideCustomGsonConverter(Gson gson) {
        return CustomGsonConverter.create(gson);
    }

    @Singleton
    @Provides
    Gson provideGson() {
        // With HTML escaping disabled, characters such as < > & = are written as-is instead of as
        // unicode escapes.
        return  new GsonBuilder().disableHtmlEscaping().create();

    }

    /**
     * This provider is unscoped, so Dagger calls it for every request. Reuse comes only from the
     * reference cache checked below.
     */
    @Provides
    MyNotificationManager provideMyNotificationManager(Context context){
        MyNotificationManager myNotificationManager=getReferenceInstance(MyNotificationManager.class);

        if(myNotificationManager==null){
            myNotificationManager=new MyNotificationManager(context);
            weakReferenceInstance(myNotificationManager,MyNotificationManager.class);
        }
        return myNotificationManager;
    }
}
