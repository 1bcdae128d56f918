/*
 * Draws a 3x3 grid of circles, filling each one whose digit is in the string given to setPath and
 * outlining the rest. setPath stores the string and invalidates, so onDraw repaints.
 */
package com.pelrolio.robot.common.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture code: the cells whose digits (1 to 9) are in the code are
 * filled.
 */
public class LockIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mPath = "";

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "" clears every cell.
     */
    public void setPath(String code) {
        // Must not be null, since onDraw calls indexOf on it. Only which digits appear matters,
        // not their order or repeats.
        mPath = code;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        mPaint.setStrokeWidth(Math.max(1f, cell * 0.08f));
        for (int i = 0; i < 9; i++) {
            // Index i stands for digit '1' + i at column i % 3 and row i / 3. For example, i = 5
            // is '6' at column 2, row 1, so with a 30 px cell its centre is (75, 45).
            boolean selected = mPath.indexOf((char) ('1' + i)) >= 0;
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(selected ? Color.rgb(0x2d, 0x8c, 0xf0) : Color.GRAY);
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell * 0.3f, mPaint);
        }
    }
}
