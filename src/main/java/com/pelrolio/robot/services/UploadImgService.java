/*
 * Started service that uploads a plate picture to Qiniu storage. Each start passes a picture name
 * and a file path. uploadQiniu first asks the park server, through the injected ParkCommonService,
 * for an upload token and the storage domain. It then either stores that domain in preferences or
 * calls uploadImgQiniu to push the file bytes with the token. The server reply is handled on an io
 * thread, so the blocking upload stays off the main thread, and every reply path of uploadQiniu
 * ends in stopSelf. uploadPassImg is a separate path that posts the picture as Base64 straight to
 * the park server.
 */
package com.pelrolio.robot.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.UploadPicRes;
import com.pelrolio.robot.models.bean.UploadResponse;
import com.pelrolio.robot.models.request.PlateImg;
import com.pelrolio.robot.models.request.UploadRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.storage.model.DefaultPutRet;

import java.io.File;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadImgService extends Service {

    private static final String TAG = "UploadImgService";

    @Inject
    ParkCommonService mParkRecordService;

    @Inject
    DataManager mDataManager;

    /**
     * Used only as a started service through onStartCommand; returning null refuses any binding.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills mParkRecordService and mDataManager; every upload call uses both, so injection has
        // to happen before any start command is handled.
        App.getInjectGraph().inject(this);
        if (mParkRecordService == null) {
            return;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With the default sticky result from super.onStartCommand, a restarted service can
        // receive a null intent; such a start uploads nothing.
        if (intent != null) {
            // image_name is either the storage name or the marker 1, and image is the local file
            // path that uploadImgQiniu reads.
            String pictureName = intent.getStringExtra("image_name");
            String picturePath = intent.getStringExtra("image");
            uploadQiniu(pictureName, picturePath);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 上传车牌
     *
     * @param pictureName
     * @param picturePath
     */
    public void uploadPassImg(String pictureName, String picturePath) {
        // Sends the whole file as Base64 in a single request for the current park; success leaves
        // the service running, while a failed reply or an error stops it.
        UploadRequest request = new UploadRequest();
        request.setPictureName(pictureName);
        request.setParkId(mDataManager.getCurParkId());
        request.setPictureFileStr(Utils.file2Base64(picturePath));
        mParkRecordService.uploadPlateImage(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<UploadResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UploadResponse> response) {
                    }

                    @Override
                    public void onFailedCall(BaseResponse<UploadResponse> response) {
                        stopSelf();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        stopSelf();
                    }
                });
    }

    /**
     * 上传七牛
     *
     * @param plateImgName 车牌号
     * @param picturePath  图片路径
     */
    public void uploadQiniu(final String plateImgName, final String picturePath) {
        /**
         * plateImgName=1, 表示测试链接,需要记住七牛的服务器链接
         */
        Log.i(TAG, "plateImgName=" + plateImgName);
        // setGetToken(true) makes this request ask for an upload token and the Qiniu domain URL
        // instead of sending picture data.
        PlateImg plate = new PlateImg();
        plate.setParkId(mDataManager.getCurParkId());
        plate.setPictureName(plateImgName);
        plate.setGetToken(true);
        // Both the request and its callbacks run on an io thread, because uploadImgQiniu blocks
        // while it sends the file.
        mParkRecordService.uploadPlateImage(plate)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new BaseAction<BaseResponse<UploadPicRes>>(App.getAppContext()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UploadPicRes> response) {
                        UploadPicRes uploadPicRes = response.getData();
                        if (uploadPicRes != null) {
                            // The name 1 only fetches the domain URL and saves it under
                            // pref_img_url; no file is read or sent.
                            if ("1".equals(plateImgName)) {
                                mDataManager.setPrefEntry("pref_img_url", uploadPicRes.getQiniuDomainUrl());
                            } else {
                                String token = uploadPicRes.getToken();
                                // Strips the domain URL from the name to get the storage key: if
                                // the domain is D and the name is D followed by p/1.jpg, the key
                                // is p/1.jpg; a name that does not contain D is used unchanged.
                                String name = plateImgName.replace(uploadPicRes.getQiniuDomainUrl(), "");
                                uploadImgQiniu(token, new File(picturePath), name);
                            }
                        }
                        // Reached after the synchronous upload returns or fails, and also when the
                        // response carries no data.
                        stopSelf();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<UploadPicRes> response) {
                        super.onFailedCall(response);
                        stopSelf();
                    }
                }, new ThrowableAction(App.getAppContext()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        stopSelf();
                    }
                });
    }

    /**
     * Uploads synchronously, so callers must not be on the main thread; it returns nothing and
     * reports failure only through the log.
     */
    public static void uploadImgQiniu(String token, File file, String picName) {
        try {
            // 同步上传文件内容到七牛
            String upHost = App.getAppContext().getString(R.string.pref_default_host_qiniu_up);
            // The upload host read from resources serves as both the source and the accelerated
            // host, and useHttpsDomains set to false keeps the upload on plain HTTP.
            Configuration cfg = new Configuration(new Region.Builder().srcUpHost(upHost).accUpHost(upHost).build());
            cfg.useHttpsDomains = false;
            UploadManager uploadManager = new UploadManager(cfg);
            // Reads the whole file into memory and puts it under the key picName, authorised by
            // the token.
            Response response = uploadManager.put(Utils.getFileBytes(file.getPath()),
                    picName, token);
            Gson gson = new Gson();
            // The JSON reply is parsed only so that the stored key and hash can be logged.
            DefaultPutRet putRet = gson.fromJson(response.bodyString(), DefaultPutRet.class);
            Log.i(TAG, "picName=" + picName + ",key=" + putRet.key + ",hash=" + putRet.hash);
        } catch (QiniuException ex) {
            ex.printStackTrace();
            // A QiniuException may carry the server response; it is logged when present.
            Response r = ex.response;
            if (r != null) {
                Log.e(TAG, r.toString());
            }
            Log.e(TAG, "startUpload fail");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "startUpload fail 1");
        }
    }
}
