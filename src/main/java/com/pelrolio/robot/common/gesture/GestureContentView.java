package com.pelrolio.robot.common.gesture;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Square gesture pad: holds the GestureDrawline that shows the 3x3 points and takes the touches.
 * isVerify true compares each drawn code with passWord (checkedSuccess/checkedFail); false hands
 * the code to onGestureCodeInput.
 */
public class GestureContentView extends ViewGroup {
    private final GestureDrawline mDrawline;

    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        mDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(mDrawline);
    }

    /**
     * Adds this pad to parent, filling its width.
     */
    public void setParentView(ViewGroup parent) {
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void clearDrawlineState(long delayMs) {
        mDrawline.clearDrawlineState(delayMs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        mDrawline.measure(childSpec, childSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mDrawline.layout(0, 0, r - l, b - t);
    }
}
