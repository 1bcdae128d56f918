package com.talleno.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn through a circular mask, for avatars.
 */
public class MaskedImage extends ImageView {

    private Path mMask = new Path();

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fills the shorter side and is centred on the view.
        mMask.reset();
        mMask.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mMask);
        super.onDraw(canvas);
        canvas.restore();
    }
}
