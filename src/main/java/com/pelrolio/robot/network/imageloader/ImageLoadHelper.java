/*
 * Loads remote images into Android views through Glide. Most static methods first normalize the
 * url with getUrl, then apply their own placeholder, error image or rounded-corner transform. A
 * null or empty url either shows a fixed default resource or leaves the view as it is. One
 * overload passes the url unchanged to a caller-supplied bitmap target. The instance method
 * downloads the file on its own thread and reports the cached file path through a listener.
 */
package com.pelrolio.robot.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelrolio.robot.R;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoadHelper {

    /**
     * A null or empty url sets the default head at once without starting a request; otherwise the
     * same image serves as placeholder while loading and as fallback on failure.
     */
    public static void loadUserHead(Context context, ImageView imageView, String url) {
        if (url != null && !url.equals("")) {
            String realUrl = getUrl(url);
            Glide.with(context)
                    .load(realUrl)
                    .error(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.default_head);
        }
    }

    // A url may have the form "base#name1,name2,..."; the base joined with the first name is used.
    private static String getUrl(String url) {
        String realUrl;
        String[] group = url.split("#");
        if (group.length == 1) {
            realUrl = group[0];
        } else {
            String[] strings = group[1].split(",");
            realUrl = group[0] + strings[0];
        }
        return realUrl;
    }



    /**
     * Nothing is done for a null or empty url, so the view keeps whatever it showed before.
     */
    public static void loadImageWithNothing(Context context, ImageView imageView, String url) {
        if (url != null && !url.equals("")) {
            String realUrl = getUrl(url);
            Glide.with(context)
                    .load(realUrl)
                    .into(imageView);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url, int defalutImage, int errorImage, int redius) {
        if (url != null && !url.equals("")) {
            String realUrl = getUrl(url);
            Glide.with(context)
                    .load(realUrl)
                    .transform(new GlideRoundTransform(context, redius))
                    .placeholder(defalutImage)
                    .error(errorImage)
                    .into(imageView);
        }
    }

    public static void loadImageWithCorner(Context context, ImageView imageView, String url, int corner) {
        if (url != null && !url.equals("")) {
            String realUrl = getUrl(url);
            Glide.with(context)
                    .load(realUrl)
                    .transform(new GlideRoundTransform(context, corner))
                    .into(imageView);
        }
    }

    public static void loadFamilyImage(Context context, ImageView imageView, String url){
        if (url != null && !url.equals("")) {
            String realUrl = getUrl(url);
            Glide.with(context)
                    .load(realUrl)
                    .error(R.mipmap.iv_default_image)
                    .placeholder(R.mipmap.iv_default_image)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.iv_default_image);
        }
    }

    /**
     * The url is used as given, without getUrl or a null check; the bitmap is center-cropped to w
     * by h and all cache variants are kept on disk.
     */
    public static void loadImage(Context context, String url, int w, int h, SimpleTarget<Bitmap> mSimple) {
        Glide.with(context).load(url).asBitmap().override(w, h).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(mSimple);
    }

    private getBitmapListener getBitmapListener;
    public void loadImageWithBitmap(final Context context, final String url, getBitmapListener getBitmapListener) {
        this.getBitmapListener = getBitmapListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // future.get blocks until Glide has downloaded the file, which is why this runs on
                // a new thread; the listener is therefore called on that thread, not the main one,
                // and is not called if the download is interrupted or fails.
                FutureTarget<File> future =
                        Glide.with(context).load(url).downloadOnly(200, 150);
                File cacheFile = null;
                try {
                    cacheFile = future.get();
                    getBitmapListener.getBitMap(cacheFile.getAbsolutePath());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    public interface getBitmapListener{
        void getBitMap(String pathPic);
    }
}
