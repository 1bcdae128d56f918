/*
 * Builds the base URLs of the app's back-end services by joining host strings from string
 * resources with fixed path suffixes, and reads a weather key from the application meta-data.
 * Every getter resolves its resource again on each call through getDefaultValue, so nothing is
 * cached and the held Context must stay usable for the life of this object.
 */
package com.pelrolio.robot.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelrolio.robot.R;

/**
 * 程序配置管理器
 */
public class ConfigManager{
    private final Context mContext;

    public ConfigManager(Context mContext) {
        this.mContext = mContext;
    }

    public String getHostAppCommon_yihao() {
        return getDefaultValue(R.string.pref_default_host_yihao01_app_api)
                + "/yihao01-app-api/app";
    }

    public String getHostAppCommon() {
        return getDefaultValue(R.string.pref_default_host_propertycloud_app_api)
                + "/yihao01-switch-api";
    }
    public String getHostImg() {
        return  getDefaultValue(R.string.pref_default_host_propertycloud_app_api)
                +"/yihao01-img-center";
    }

    public String getHostAppCommon1() {
        return getDefaultValue(R.string.pref_default_host_propertycloud_app_api) + "/yihao01-parkcloud-server/outapi/switchapi";
    }

    public String getCloundAppCommon() {
        return getDefaultValue(R.string.pref_default_host_propertycloud_cloud_api) + "/yihao01-ecommunity-cloud";
    }

    /**
     * Resolves a string resource id through the held Context; every host and weather getter goes
     * through here.
     */
    private String getDefaultValue(int id){
        return mContext.getString(id);
    }

    public String getCurWeather() {
        return getDefaultValue(R.string.pref_default_host_weather);
    }


    /**
     * Returns null if the package lookup fails, after printing the stack trace, or if the manifest
     * has no JUHE_WEATHER_KEY entry, since Bundle.getString gives null for a missing key.
     */
    public String getWeatherKey() {
        String weatherKey = null;
        try {
            ApplicationInfo appInfo = null;
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            weatherKey = appInfo.metaData.getString("JUHE_WEATHER_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return weatherKey;
    }
}
