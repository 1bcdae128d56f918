/*
 * Tracks one touch across a 3x3 grid sized to the view's smaller side, adding each newly reached
 * point's digit to mCode. It redraws the joined line, plus a trailing segment to the finger while
 * the touch lasts. When the finger lifts, the code goes to the callback: as input in edit mode, or
 * after a comparison with the stored password in verify mode. The drawn state stays until
 * clearDrawlineState's delayed runnable or the next touch clears it.
 */
package com.pelrolio.robot.common.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the 3x3 points of a GestureContentView and the line the finger draws through them. The
 * code is one digit per point, 1 to 9 row by row, the same form as LockPatternView.patternToString.
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        /**
         * Edit mode: the code just drawn.
         */
        void onGestureCodeInput(String inputCode);

        /**
         * Verify mode: the code matched the stored one.
         */
        void checkedSuccess();

        /**
         * Verify mode: the code did not match.
         */
        void checkedFail();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean mIsVerify;
    private final String mPassWord;
    private final GestureCallBack mCallBack;
    /**
     * Digits '1' to '9' in the order the points were reached; each digit appears at most once.
     */
    private final StringBuilder mCode = new StringBuilder();
    /**
     * True while a finger is down, so onDraw adds the segment from the last point to the touch.
     */
    private boolean mInProgress;
    /**
     * Set by a failed verify; it turns the line and selected points red until the state is
     * cleared.
     */
    private boolean mWrong;
    private float mTouchX;
    private float mTouchY;

    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            clearState();
        }
    };

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        mIsVerify = isVerify;
        mPassWord = passWord;
        mCallBack = callBack;
    }

    /**
     * Takes the line and the highlighted points away after delayMs.
     */
    public void clearDrawlineState(long delayMs) {
        // Removing a pending clear first makes a repeated call restart the delay instead of
        // queuing a second runnable.
        removeCallbacks(mClearRunnable);
        postDelayed(mClearRunnable, delayMs);
    }

    private void clearState() {
        mCode.setLength(0);
        mInProgress = false;
        mWrong = false;
        invalidate();
    }

    private float cellSize() {
        // Edge of one grid cell: a 300x450 view gives 100, and the grid sits in the top-left
        // 300x300.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // Indexes 0 to 8 run row by row, so the column is index % 3; index 5 is column 2, with its
        // centre at 2.5 cells.
        return cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        // The row is index / 3, so index 5 is row 1, with its centre at 1.5 cells.
        return cellSize() * (index / 3 + 0.5f);
    }

    private void addPointAt(float x, float y) {
        // A touch counts within 0.35 cell of a centre, which is 35 px for 100 px cells; this is a
        // little wider than the 0.3-cell rings that onDraw draws.
        float hit = cellSize() * 0.35f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            char digit = (char) ('1' + i);
            // A point already in mCode is skipped, and at most one point is added per event;
            // points crossed between two move events are not filled in.
            if (dx * dx + dy * dy <= hit * hit && mCode.indexOf(String.valueOf(digit)) < 0) {
                mCode.append(digit);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops a line still waiting to be cleared.
                removeCallbacks(mClearRunnable);
                // clearState resets mInProgress, so it must run before the flag is set to true.
                clearState();
                mInProgress = true;
                addPointAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addPointAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
                mInProgress = false;
                // A touch that reached no point leaves mCode empty and reports nothing to the
                // callback.
                if (mCode.length() > 0) {
                    String code = mCode.toString();
                    if (!mIsVerify) {
                        mCallBack.onGestureCodeInput(code);
                    } else if (code.equals(mPassWord)) {
                        mCallBack.checkedSuccess();
                    } else {
                        // mWrong stays set after the lift, so the red pattern remains on screen
                        // until clearDrawlineState or the next ACTION_DOWN.
                        mWrong = true;
                        mCallBack.checkedFail();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearState();
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int color = mWrong ? Color.RED : Color.rgb(0x2d, 0x8c, 0xf0);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(size * 0.05f);
        // Lines join consecutive digits: the code '159' draws one segment from index 0 to 4 and
        // another from 4 to 8.
        for (int i = 1; i < mCode.length(); i++) {
            int from = mCode.charAt(i - 1) - '1';
            int to = mCode.charAt(i) - '1';
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), mPaint);
        }
        if (mInProgress && mCode.length() > 0) {
            int last = mCode.charAt(mCode.length() - 1) - '1';
            // Trailing segment from the last reached point to the current touch position.
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mPaint);
        }
        mPaint.setStrokeWidth(size * 0.03f);
        for (int i = 0; i < 9; i++) {
            // A point is selected when its digit appears anywhere in mCode.
            boolean selected = mCode.indexOf(String.valueOf((char) ('1' + i))) >= 0;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(selected ? color : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), size * 0.3f, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), size * 0.1f, mPaint);
            }
        }
    }
}
