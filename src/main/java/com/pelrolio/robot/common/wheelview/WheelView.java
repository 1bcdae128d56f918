package com.pelrolio.robot.common.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.pelrolio.robot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of rows from a {@link WheelViewAdapter} with the current row in the middle, between two
 * lines. Dragging or flinging turns it; when it stops it settles on the nearest row. Tapping a row
 * reports it to the clicking listeners.
 */
public class WheelView extends View {

    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = 5;
    private boolean mIsCyclic = false;
    /**
     * Height of one row, measured from the adapter's first row; 0 until there is a row.
     */
    private int mItemHeight = 0;
    /**
     * How far the rows are moved from their place, in pixels; positive moves them down. It stays
     * within one row, because every whole row passed changes the current item instead.
     */
    private int mScrollingOffset = 0;
    private boolean mIsScrollingPerformed;
    private boolean mIsJustifying;
    private int mLastScrollY;

    private Scroller mScroller;
    private GestureDetector mGestureDetector;
    private Paint mLinePaint;
    /**
     * The view last drawn in each row slot, handed back to the adapter as its cached view.
     */
    private SparseArray<View> mRowViews = new SparseArray<>();

    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                mIsJustifying = false;
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                startScrolling();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows counted from the middle one, e.g. -1 for the row just above it.
                int rows = Math.round((e.getY() - mScrollingOffset - getHeight() / 2f) / getItemHeight());
                int index = mCurrentItem + rows;
                int count = mViewAdapter.getItemsCount();
                if (mIsCyclic) {
                    index = (index % count + count) % count;
                }
                if (index >= 0 && index < count) {
                    for (OnWheelClickedListener listener : mClickingListeners) {
                        listener.onItemClicked(WheelView.this, index);
                    }
                }
                return true;
            }
        });
        mGestureDetector.setIsLongpressEnabled(false);
        mLinePaint = new Paint();
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.widget_wheel_line));
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        mRowViews.clear();
        mItemHeight = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Sets how many rows are shown; an odd number keeps the current row in the middle.
     */
    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    /**
     * A cyclic wheel goes on from the last row to the first and back.
     */
    public void setCyclic(boolean isCyclic) {
        mIsCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves the wheel to the row at once. An index out of range is taken round on a cyclic wheel
     * and held to the first or last row otherwise.
     */
    public void setCurrentItem(int index) {
        int count = mViewAdapter.getItemsCount();
        if (mIsCyclic && count > 0) {
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        mScroller.forceFinished(true);
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        if (index != mCurrentItem) {
            int oldValue = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, oldValue, index);
            }
        }
    }

    private int getItemHeight() {
        if (mItemHeight == 0 && mViewAdapter != null && mViewAdapter.getItemsCount() > 0) {
            View row = getRowView(0, 0);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = row.getMeasuredHeight();
        }
        return mItemHeight;
    }

    /**
     * The view of one row slot. Indexes past the ends go round on a cyclic wheel and give the
     * adapter's empty item (null draws nothing) otherwise.
     */
    private View getRowView(int slot, int index) {
        int count = mViewAdapter.getItemsCount();
        View row;
        if (mIsCyclic && count > 0) {
            row = mViewAdapter.getItem((index % count + count) % count, mRowViews.get(slot), null);
        } else if (index >= 0 && index < count) {
            row = mViewAdapter.getItem(index, mRowViews.get(slot), null);
        } else {
            row = mViewAdapter.getEmptyItem(mRowViews.get(slot), null);
        }
        if (row != null) {
            mRowViews.put(slot, row);
        }
        return row;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            return;
        }
        int width = getWidth();
        int centerTop = (getHeight() - itemHeight) / 2;
        // One more row on each side than shown, so rows slide in at the edges.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View row = getRowView(i + half, mCurrentItem + i);
            if (row != null) {
                row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                row.layout(0, 0, width, itemHeight);
                canvas.save();
                canvas.translate(0, centerTop + i * itemHeight + mScrollingOffset);
                row.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemHeight() == 0) {
            return true;
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A drag that ends without a fling settles at once; a fling settles when it runs out.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels. Each whole row passed makes the next or previous row the
     * current one. A wheel that is not cyclic goes no further than half a row past its ends.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = mViewAdapter.getItemsCount();
        mScrollingOffset += delta;
        int rows = mScrollingOffset / itemHeight;
        int index = mCurrentItem - rows;
        if (mIsCyclic) {
            index = (index % count + count) % count;
        } else if (index < 0) {
            rows = mCurrentItem;
            index = 0;
        } else if (index >= count) {
            rows = mCurrentItem - count + 1;
            index = count - 1;
        }
        mScrollingOffset -= rows * itemHeight;
        changeCurrentItem(index);
        if (!mIsCyclic) {
            if (index == 0) {
                mScrollingOffset = Math.min(mScrollingOffset, itemHeight / 2);
            }
            if (index == count - 1) {
                mScrollingOffset = Math.max(mScrollingOffset, -itemHeight / 2);
            }
        }
        invalidate();
    }

    /**
     * Turns the wheel to the nearest row: more than half a row moved goes on to the next one.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = mScrollingOffset;
        int distance;
        if (Math.abs(offset) > itemHeight / 2) {
            distance = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        } else {
            distance = -offset;
        }
        if (distance != 0) {
            mLastScrollY = 0;
            mIsJustifying = true;
            mScroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            doScroll(y - mLastScrollY);
            mLastScrollY = y;
            if (!mScroller.isFinished()) {
                invalidate();
            } else if (mIsJustifying) {
                mIsJustifying = false;
                finishScrolling();
            } else {
                justify();
            }
        }
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
