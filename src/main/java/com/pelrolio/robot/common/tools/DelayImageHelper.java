/*
 * Loads images after a delay with bounded retries, and can first ask the park service for a
 * channel's current picture URL. loadPassImage throttles requests per channel through mRequestMap
 * and passes the returned URL to loadImage. loadImage records a Config in mConfigList and posts it
 * to mHandler, and DelayHandler hands it to executeImageLoad, whose Glide target reports to
 * onLoadSuccess or onLoadImageFailed. The failure path re-posts the same Config until its attempts
 * run out, and results reach the single OnImageCallback. onDestroy drops pending posts and sets
 * isDestroy, which later steps check before acting.
 */
package com.pelrolio.robot.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talleno.lib.helper.SafeHandler;
import com.pelrolio.robot.App;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.CurPictureItem;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 延时图片获取器
 *
 */
public class DelayImageHelper {

    /**
     * The only message code DelayHandler handles, and onDestroy removes every message with it.
     */
    private static final int WHAT_REFRESH = 1;
    //默认的最小等待毫秒
    private static final long MIN_WAIT_TIME = 5000;

    public Context mContext;

    /**
     * Filled by the injector during the constructor's inject call, which is why these fields are
     * package-private.
     */
    @Inject
    ParkCommonService mParkCommonService;
    @Inject
    DataManager mDataManager;

    private OnImageCallback mCallback;
    /**
     * Configs waiting or loading. Entries leave on success or after the last failed attempt, and
     * hasInLoading searches them.
     */
    private List<Config> mConfigList;
    /**
     * Set only by onDestroy and never reset, so results arriving after it are ignored.
     */
    private boolean isDestroy;

    //每个通道最近一次发起请求的时间
    Map<String, Long> mRequestMap = new HashMap<>();

    public interface OnImageCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFailed(String url);

        /**
         * Called when the channel picture request fails or returns no data, not when an image load
         * fails.
         */
        void onQequestFaild();
    }


    private class Config implements Serializable{

        public String imageUrl;
        public int imageWidth;
        public int imageHeight;
        /**
         * Attempts left, counting the current one, reduced by one on each failure.
         */
        public int retryCount;
        /**
         * Delay in milliseconds before each retry.
         */
        public long timeDistance;

    }

    private DelayHandler mHandler = new DelayHandler(this);

    /**
     * Forwards delayed WHAT_REFRESH messages to executeImageLoad and does nothing when getObj
     * yields null.
     */
    private static class DelayHandler extends SafeHandler<DelayImageHelper> {

        public DelayHandler(DelayImageHelper objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            switch (msg.what) {
                case WHAT_REFRESH: {
                    DelayImageHelper target = getObj();
                    if (target != null) {
                        target.executeImageLoad((Config) msg.obj);
                    }
                }
                break;
            }
        }
    }

    public DelayImageHelper(Context context) {
        mConfigList = new ArrayList<>();
        isDestroy = false;
        mContext = context;
        // Sets mParkCommonService and mDataManager, which loadPassImage needs.
        App.getInjectGraph().inject(this);
    }

    public void loadImage(String url, int width, int height){
        // Defaults: the first attempt comes after 2000 ms, retries 1000 ms apart, 4 attempts in
        // total.
        loadImage(url, 2000, 1000, 4, width, height);
    }

    public void loadImage(String url, long startDelayTime, long timeDistance, int tryCount, int width, int height) {
        Config config = new Config();
        config.imageUrl = url;
        config.imageHeight = height;
        config.imageWidth = width;
        config.retryCount = tryCount;
        config.timeDistance = timeDistance;
        mConfigList.add(config);
        // Only the first attempt waits startDelayTime, and later ones wait timeDistance.
        loadImage(config, startDelayTime);
    }

    private void executeImageLoad(final Config config) {
        if (isDestroy) {
            return;
        }
        // The target sends the outcome to onLoadSuccess or onLoadImageFailed, both for this same
        // Config.
        ImageLoadHelper.loadImage(mContext, config.imageUrl, config.imageWidth, config.imageHeight, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                onLoadSuccess(config, resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                onLoadImageFailed(config);
            }
        });
    }

    private void onLoadSuccess(Config config, Bitmap mBitmap) {
        if (isDestroy) {
            return;
        }
        // Removal is by identity because Config does not override equals, so another Config with
        // the same URL stays listed.
        mConfigList.remove(config);
        if (mCallback != null) {
            mCallback.onSuccess(config.imageUrl, mBitmap);
        }
    }

    private void onLoadImageFailed(Config config) {
        if (isDestroy) {
            return;
        }
        // With the default 4, failures leave 3, 2, 1 and then 0, so the fourth failure reports
        // onFailed after four attempts in all.
        config.retryCount--;
        if (config.retryCount > 0) {
            loadImage(config, config.timeDistance);
        } else {
            if (mCallback != null) {
                mCallback.onFailed(config.imageUrl);
            }
            mConfigList.remove(config);
        }
    }

    private void loadImage(Config config, long timeDistance) {
        // The message carries the Config itself, so retries reuse the same object and its reduced
        // count.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_REFRESH, config), timeDistance);
    }

    public void onDestroy() {
        // Clears every pending attempt for all URLs. Loads already handed to Glide still finish,
        // but the isDestroy checks drop their results.
        mHandler.removeMessages(WHAT_REFRESH);
        isDestroy = true;
    }

    public void setCallback(OnImageCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * True when a queued or loading Config has exactly this URL.
     */
    public boolean hasInLoading(String url) {

        for (Config mConfig : mConfigList) {
            if (mConfig.imageUrl.equals(url)) {
                return true;
            }
        }
        return false;
    }

    private void onRequstFailed(String channelId) {
        // Clearing the timestamp before the destroy check lets the next loadPassImage for this
        // channel go out at once. A successful request keeps its timestamp and so blocks repeats
        // for MIN_WAIT_TIME.
        mRequestMap.remove(channelId);
        if (isDestroy) {
            return;
        }
        if (mCallback != null) {
            mCallback.onQequestFaild();
        }
    }

    public void loadPassImage(final String channelId, final int width, final int height) {

        final Long time1 = mRequestMap.get(channelId);
        final long time2 = System.currentTimeMillis();

        // Example: a request at 0 ms blocks a second one at 3000 ms (3000 < 5000) but lets one at
        // 6000 ms through. A skipped call gives no callback at all.
        if (time1 != null && time2 - time1 < MIN_WAIT_TIME) {
            return;
        }
        mRequestMap.put(channelId, System.currentTimeMillis());

        // The request runs on the io scheduler, and both result handlers run on the main thread.
        this.mParkCommonService.getChannelCurrentPicture(mDataManager.getCurParkId(), channelId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CurPictureItem>>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CurPictureItem> response) {
                        CurPictureItem detail = response.getData();
                        if (detail != null) {
                            // Goes through the default-timed loadImage, so the picture arrives no
                            // sooner than 2000 ms later.
                            DelayImageHelper.this.loadImage(detail.getPictureUrl(), width, height);
                        } else {
                            onRequstFailed(channelId);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CurPictureItem> response) {
                        // An error reply, empty data and a thrown error all end in onRequstFailed,
                        // which clears the throttle for the channel.
                        super.onFailedCall(response);
                        onRequstFailed(channelId);
                    }
                }, new ThrowableAction(mContext) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        onRequstFailed(channelId);
                    }
                });
    }
}
