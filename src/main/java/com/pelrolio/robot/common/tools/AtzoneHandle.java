/*
 * Reads city lists as JSON from app assets with Gson and keeps each parsed list behind a static
 * WeakReference. getHotCityData and getAllCityData return the cached list while the garbage
 * collector has not cleared it. Otherwise they re-read their own asset file through
 * getCityDataFromAssets and cache the new result.
 */
package com.pelrolio.robot.common.tools;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelrolio.robot.models.bean.LocationBean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.List;

public class AtzoneHandle {

    /**
     * Weakly held, so memory pressure can drop the list and force a fresh read on the next call.
     */
    private static WeakReference<List<LocationBean>> mHotCityData;
    private static WeakReference<List<LocationBean>> mCityData;

    public static List<LocationBean> getHotCityData(Context context) {
        List<LocationBean> data;
        if (mHotCityData != null && mHotCityData.get() != null) {
            return mHotCityData.get();
        } else {
            // After a read error this is null, and a reference to null is cached, so the next call
            // reads the file again.
            data = getCityDataFromAssets(context, "hot_citys.txt");
            mHotCityData = new WeakReference<>(data);
        }
        return data;
    }

    public static List<LocationBean> getAllCityData(Context context) {
        List<LocationBean> data;
        if (mCityData != null && mCityData.get() != null) {
            return mCityData.get();
        } else {
            data = getCityDataFromAssets(context, "citys.txt");
            mCityData = new WeakReference<>(data);
        }
        return data;
    }

    private static List<LocationBean> getCityDataFromAssets(Context context, String fileName) {
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        List<LocationBean> results = null;
        try {
            AssetManager am = context.getAssets();
            inputStream = am.open(fileName);
            bis = new BufferedInputStream(inputStream, 4096);
            Gson gson = new Gson();
            // Decodes with the platform default charset. A Gson parse error is not an IOException,
            // so it leaves this method after finally has closed the streams.
            results = gson.fromJson(
                    new InputStreamReader(bis, Charset.defaultCharset()),
                    new TypeToken<List<LocationBean>>() {

                    }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Any error while closing is only printed, and the list parsed so far is still
            // returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return results;
    }
}
