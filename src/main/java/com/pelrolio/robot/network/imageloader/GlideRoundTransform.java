/*
 * Redraws a bitmap onto a same-size ARGB_8888 bitmap, taken from Glide's pool when one is free.
 * Only a rounded rectangle is filled with the source pixels, so the corners are left undrawn.
 */
package com.pelrolio.robot.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the image's corners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float mRadius;

    /**
     * @param dp corner radius in dp
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The radius is converted to pixels once; for example, 8 dp at density 2.0 gives 16 px.
        mRadius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result takes the source bitmap's own size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool gives null when it holds no bitmap of this size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints source pixels at their own coordinates. CLAMP matters only outside the
        // source, and the same-size rectangle never reaches there.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Including the radius gives transforms with different radii different cache keys, for
        // example the class name followed by 16.0.
        return getClass().getName() + mRadius;
    }
}
