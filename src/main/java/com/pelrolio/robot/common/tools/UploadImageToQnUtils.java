/*
 * Compresses a list of image files, uploads them one at a time to Qiniu storage and hands the
 * resulting hashes to a QiniuTokenListener on the main thread. uploadImage asks the injected
 * QiNiuService for an upload token on an IO thread. When the token arrives, uploadImageToQN starts
 * a worker thread that shrinks each decodable image with getimage and compressImage, uploads every
 * file with uploadImgSigle, and deletes the temporary copies. Hashes are stored by position in
 * imageUrlMap so the listener gets them in input order. Set the listener with setPicCallback
 * before uploading, because every callback path checks it and does nothing while it is null.
 */
package com.pelrolio.robot.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.QiNiuService;
import com.pelrolio.robot.models.bean.ImgResponse;
import com.pelrolio.robot.models.bean.UploadRequest;
import com.pelrolio.robot.models.request.ImgRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.qiniu.http.Response;
import com.qiniu.storage.Configuration;
import com.qiniu.storage.Region;
import com.qiniu.storage.UploadManager;
import com.qiniu.storage.model.DefaultPutRet;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadImageToQnUtils {
    private String mDomain;
    /**
     * compressImage writes its files under UPLOAD_DIR, a folder inside AppUserDir on external
     * storage.
     */
    public static final String AppUserDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/property/";
    public static final String UPLOAD_DIR = AppUserDir+"imgcache/";
    private List<String> imageUrlList = new ArrayList<String>();
    /**
     * Orders upload positions ascending, so values() lists the hashes in the order of the uploaded
     * files.
     */
    private Map<Integer, String> imageUrlMap = new TreeMap<Integer, String>(new Comparator<Integer>() {
        @Override
        public int compare(Integer obj1, Integer obj2) {
            return obj1>obj2?1:-1;//升序
        }
    });
    /**
     * Set by the first token or upload failure so that those paths report failure only once; once
     * it is set, they stay silent for this instance.
     */
    private boolean mIsFailedcallBack = false;//防止重复回调

    @Inject
    QiNiuService mQiNiuService;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    QiniuTokenListener mQiniuTokenListener = null;
    private Context mContext;

    public UploadImageToQnUtils(Context context) {
        App.getInjectGraph().inject(this);
        mContext = context;
    }

    public void uploadImage(String biz, List<File> fileList, String xid, String isCallBack) {
        uploadImage(biz, fileList, xid, null, isCallBack);
    }

    /**
     * Only a null or empty xid starts an upload; with any other xid the call returns without doing
     * anything.
     */
    public void uploadImage(String biz, List<File> fileList, String xid, String json, String isCallBack) {
        if (TextUtils.isEmpty(xid)) {
            getUploadImageUrlNoXid(biz, fileList, json, isCallBack);
        }
    }

    private void getUploadImageUrlNoXid(String biz, final List<File> fileList, String json, String isCallBack) {
        UploadRequest re = new UploadRequest();
        re.biz = biz;
        re.json = json;
        if (!TextUtils.isEmpty(isCallBack)) {
            re.setIsCallBack(isCallBack);
        }

        // The client id sent with the token request depends on the configured network environment
        // string: "28" and "48" select one id, and any other value selects the other.
        final long clientId;
        String strNetWork = App.getAppContext().getString(R.string.pref_default_network_envir);
        if ("28".equals(strNetWork)) {
            clientId = 988633;
        } else if ("48".equals(strNetWork)) {
            clientId = 988633;
        } else {
            clientId = 10012;
        }
        ImgRequest imgRequest=new ImgRequest();
        imgRequest.setClientId(clientId);
        imgRequest.setBiz("persistent");
        // The token request runs on an IO thread and its callbacks run on the main thread; a
        // failed response and a thrown error are handled the same way.
        mQiNiuService.getQiniuToken(imgRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<ImgResponse>>(mContext) {
            @Override
            public void onSuccessedCall(BaseResponse<ImgResponse> imgResponse) {
                // Uploading starts only after a token arrives, because every put needs it.
                uploadImageToQN(imgResponse.getData().getUploadToken(), fileList);
            }

            @Override
            public void onFailedCall(BaseResponse<ImgResponse> data) {
                if (mQiniuTokenListener != null && !mIsFailedcallBack) {
                    mIsFailedcallBack = true;
                    mQiniuTokenListener.onFailedcallBack();
                }
            }
        }, new ThrowableAction(mContext) {
            @Override
            public void call(Throwable throwable) {
                if (mQiniuTokenListener != null && !mIsFailedcallBack) {
                    mIsFailedcallBack = true;
                    mQiniuTokenListener.onFailedcallBack();
                }
            }

        });
    }

    /**
     * Runs on a new thread because decoding, compressing and the Qiniu puts all block.
     */
    private void uploadImageToQN(final String token, final List<File> finalFileList) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                List<File> reallyAllFile = new ArrayList<>();
                for (File file : finalFileList) {
                    // A file whose bounds read as width or height 0 is sent unchanged; any other
                    // file is replaced by a downscaled JPEG copy in UPLOAD_DIR.
                    if (isBitmapEmpty(file.toString())) {
                        reallyAllFile.add(file);
                    } else {
                        Bitmap bitmap = getimage(file.toString());
                        File compressed = bitmap != null ? compressImage(bitmap) : null;
                        if (compressed != null) {
                            reallyAllFile.add(compressed);
                        } else if (mQiniuTokenListener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mQiniuTokenListener.onFailedcallBack();
                                }
                            });
                            // One image that can't be decoded or written stops the whole batch, so
                            // nothing is uploaded.
                            deleteCompressed(reallyAllFile, finalFileList);
                            return;
                        }
                    }
                }
                // Holding the instance lock keeps two batches on the same instance from mixing
                // entries in imageUrlMap; clearing it first drops hashes left over from an earlier
                // batch.
                synchronized (UploadImageToQnUtils.this) {
                    imageUrlMap.clear();
                    for (int i = 0; i < reallyAllFile.size(); i++) {
                        // Each upload finishes before the next one begins, and index i becomes the
                        // position used to order the hashes.
                        uploadImgSigle(reallyAllFile.get(i), token, i, reallyAllFile.size());
                    }
                }
                // The original files are kept; only the compressed copies are removed, after all
                // puts have returned.
                deleteCompressed(reallyAllFile, finalFileList);
            }
        });
        thread.start();
    }

    /**
     * Reads only the image bounds, without allocating pixels, and returns true when either
     * dimension is 0.
     */
    private boolean isBitmapEmpty(String srcPath) {
        // 加载图片的大小
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 这个isjustdecodebounds很重要
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts); // 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        return (w == 0 || h == 0);
    }

    /**
     * Deletes each file in files that is not also in originals, so only the copies made by
     * compressImage are removed.
     */
    private void deleteCompressed(List<File> files, List<File> originals) {
        for (File f : files) {
            if (!originals.contains(f)) {
                f.delete();
            }
        }
    }

    /**
     * Uploads one file with a blocking put and records its hash at pos. The call that fills the
     * last of filetotalSize positions builds the list and posts the success callback.
     */
    private void uploadImgSigle(File file, final String token, final int pos, final int filetotalSize) {
        try {
            String upHost = App.getAppContext().getString(R.string.pref_default_host_qiniu_up);
            // The upload host comes from resources and serves as both the source and the
            // accelerated host, with HTTPS domains turned off.
            Configuration cfg = new Configuration(new Region.Builder().srcUpHost(upHost).accUpHost(upHost).build());
            cfg.useHttpsDomains = false;
            // 实例化一个上传的实例
            UploadManager uploadManager = new UploadManager(cfg);

            // The file name is used as the storage key.
            Response response = uploadManager.put(Utils.getFileBytes(file.getPath()), file.getName(), token);
            DefaultPutRet putRet = new Gson().fromJson(response.bodyString(), DefaultPutRet.class);
            Log.i("UploadImageToQnUtils", "key=" + putRet.key + ",hash=" + putRet.hash);

            // The returned hash, not a URL, is what the listener receives for each image; an empty
            // hash counts as a failed upload.
            String url = putRet.hash;
            if (!TextUtils.isEmpty(url)) {
                imageUrlMap.put(pos, url);
                // Example: with 3 files, positions 0 and 1 fill the map without a callback, and
                // putting position 2 makes the size 3 and triggers it.
                if (imageUrlMap.size() == filetotalSize && mQiniuTokenListener != null) {
                    // A fresh list is made so that the Runnable keeps this batch's list even after
                    // a later batch replaces imageUrlList.
                    imageUrlList = new ArrayList<String>();
                    final List<String> urls = imageUrlList;
                    for (String val : imageUrlMap.values()) {
                        imageUrlList.add(val);
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mQiniuTokenListener.onSuccessedcallBack(urls, mDomain);
                        }
                    });
                }
            } else {
                if (mQiniuTokenListener != null && !mIsFailedcallBack) {
                    mIsFailedcallBack = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mQiniuTokenListener.onFailedcallBack();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UploadImageToQnUtils", "startUpload fail 1");
            // Network, read and parse errors end up here and are reported like an empty hash; the
            // remaining files of the batch are still attempted.
            if (mQiniuTokenListener != null && !mIsFailedcallBack) {
                mIsFailedcallBack = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mQiniuTokenListener.onFailedcallBack();
                    }
                });
            }
        }
    }

    /**
     * Both methods are called on the main thread.
     */
    public interface QiniuTokenListener {
        void onSuccessedcallBack(List<String> imageUrls, String domain);

        void onFailedcallBack();
    }

    /**
     * Returns this so the listener can be set in the same expression as the constructor.
     */
    public UploadImageToQnUtils setPicCallback(QiniuTokenListener qiniuTokenListener) {
        mQiniuTokenListener = qiniuTokenListener;
        return this;
    }


    /**
     * Decodes the image scaled down by a whole-number factor worked out from the screen size, and
     * returns null if the file can't be decoded.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts); // 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        float ww = (float) Utils.getWidth(mContext);
        float hh = (float) Utils.getsHeight(mContext);
        int be = 1;// be=1表示不缩放
        // Example: a 3000x2000 image on a 1080-wide screen gives be = (int)(3000/1080) = 2, so it
        // is decoded at reduced size. A square image, or one already within the screen, keeps be =
        // 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        return BitmapFactory.decodeFile(srcPath, newOpts);
    }

    /**
     * Encodes the bitmap as JPEG, lowering the quality until the data is at most 200 KB. It then
     * writes the data to a new timestamped file in UPLOAD_DIR and returns that file, or null if
     * writing failed. The bitmap is recycled in every case, so callers must not use it afterwards.
     */
    private File compressImage(Bitmap image) {
        BufferedOutputStream bufferedOutput = null;
        FileOutputStream output = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Example: data that is 500 KB at quality 100, then 320 KB at 90 and 190 KB at 80, stops
        // the loop; the quality never drops below 1.
        int options = 90;
        File file = null;
        // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
        while (baos.toByteArray().length / 1024.0 > 200) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;

            if (options <= 0) {
                options = 1;
            }
        }

        try {
            File path = new File(UPLOAD_DIR);
            String filepath = UPLOAD_DIR + "/" + System.currentTimeMillis() + ".png";
            Log.i("jun", "大小" + baos.toByteArray().length);
            file = new File(filepath);

            if (!path.exists()) {
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new FileOutputStream(file);
            bufferedOutput = new BufferedOutputStream(output);
            bufferedOutput.write(baos.toByteArray());
            baos.close();
            bufferedOutput.close();
            output.close();
        } catch (Exception e) {
            Log.i("jun", "aaaa");
            e.printStackTrace();
            // A partly written file is deleted and null is returned, which makes the caller report
            // failure and stop the batch.
            if (file != null) {
                file.delete();
            }
            file = null;
        } finally {
            try {
                if (bufferedOutput != null) {
                    bufferedOutput.close();
                }
                if (output != null) {
                    output.close();
                }
                baos.close();
                image.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

}
