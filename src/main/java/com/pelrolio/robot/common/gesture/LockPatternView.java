/*
 * Turns a drag across a square 3x3 grid into an ordered list of distinct cells and draws it. Each
 * down or move position is hit-tested by cellAt and handed to addCell, which also takes in a
 * skipped middle cell and tells the listener. Lift reports the whole list and cancel clears it.
 * onDraw reads the same mPattern: lines between cell centres, a trailing line to the finger while
 * mInProgress is set, and rings coloured by display mode.
 */
package com.pelrolio.robot.common.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of circles. Dragging across it builds a pattern, reported cell by cell and in full
 * when the finger lifts.
 */
public class LockPatternView extends View {

    /**
     * Nine instances are made once in the static block. Cell keeps Object's identity equality, so
     * List.contains works only because of() always hands out these shared objects.
     */
    public static class Cell {
        private static final Cell[][] sCells = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    sCells[r][c] = new Cell(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row and column must each be 0 to 2, or the array lookup throws.
         */
        public static Cell of(int row, int column) {
            return sCells[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Only Wrong changes the drawing, to red. Correct and Animate look the same in onDraw.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * For one drag the calls come as onPatternCleared on touch down, onPatternStart with the first
     * cell, onPatternCellAdded after each taken cell, and onPatternDetected on lift if any cell
     * was taken. The lists passed are copies.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cells in the order taken, each at most once; shared by touch handling and onDraw.
     */
    private final List<Cell> mPattern = new ArrayList<>();
    private OnPatternListener mListener;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mInStealthMode;
    private boolean mTactileFeedbackEnabled = true;
    /**
     * True from touch down until lift, cancel or clearPattern. While it is set, onDraw adds a line
     * from the last cell to mTouchX, mTouchY.
     */
    private boolean mInProgress;
    private float mDiameterFactor = 0.10f;
    private float mTouchX;
    private float mTouchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One digit per cell, 1 to 9 row by row: the top row left to right is "123".
     */
    public static String patternToString(List<Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (Cell cell : pattern) {
            // Appends row * 3 + column + 1, so row 1, column 2 gives 6. An empty list gives an
            // empty string.
            builder.append(cell.row * 3 + cell.column + 1);
        }
        return builder.toString();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // clearPattern sets this back to Correct, so a mode set here lasts only until the next
        // touch down.
        mDisplayMode = displayMode;
        invalidate();
    }

    /**
     * In stealth mode the path between the cells is not drawn.
     */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * Width of the drawn path as a share of a cell's size.
     */
    public void setDiameterFactor(float diameterFactor) {
        mDiameterFactor = diameterFactor;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        mInProgress = false;
        mDisplayMode = DisplayMode.Correct;
        invalidate();
        // Fires even when the pattern was already empty.
        if (mListener != null) {
            mListener.onPatternCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerOf(int index) {
        return cellSize() * (index + 0.5f);
    }

    private Cell cellAt(float x, float y) {
        float size = cellSize();
        // The cast cuts toward zero, so a point just left of or above the grid maps to 0. The
        // distance test below still rejects it, as it lies more than half a cell from the centre.
        int column = (int) (x / size);
        int row = (int) (y / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // Only the inner part of a cell counts, so a diagonal move between two cells does not
        // catch their neighbours.
        float dx = x - centerOf(column);
        float dy = y - centerOf(row);
        float hit = size * 0.35f;
        // With a cell of 100, (180, 60) lies 30 and 10 from the centre of row 0, column 1. 900 +
        // 100 is at most 1225, so it counts. (190, 90) gives 1600 + 1600 and is rejected.
        return dx * dx + dy * dy <= hit * hit ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (mPattern.contains(cell)) {
            return;
        }
        if (!mPattern.isEmpty()) {
            // Passing straight over an unused middle cell picks it up as well.
            Cell last = mPattern.get(mPattern.size() - 1);
            // Both sums are even only when each axis differs by 0 or 2, as from (0,0) to (2,2) or
            // to (0,2), whose middles are (1,1) and (0,1). The middle gets no haptic or callback
            // of its own and first shows up in this cell's list.
            if ((last.row + cell.row) % 2 == 0 && (last.column + cell.column) % 2 == 0) {
                Cell middle = Cell.of((last.row + cell.row) / 2, (last.column + cell.column) / 2);
                if (!mPattern.contains(middle)) {
                    mPattern.add(middle);
                }
            }
        } else if (mListener != null) {
            mListener.onPatternStart();
        }
        mPattern.add(cell);
        if (mTactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (mListener != null) {
            mListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // clearPattern sets mInProgress false, so the flag must be set after it.
                clearPattern();
                mInProgress = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // The lift position is not hit-tested, since this branch returns before cellAt.
                mInProgress = false;
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
        // Only the sampled positions are tested, so a cell crossed between two move events is
        // taken only when addCell adds it as a middle cell.
        Cell cell = cellAt(mTouchX, mTouchY);
        if (cell != null) {
            addCell(cell);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int color = mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2d, 0x8c, 0xf0);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stealth mode hides the lines and inner dots, but taken cells still get a coloured ring.
        if (!mInStealthMode && !mPattern.isEmpty()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(color);
            mPaint.setStrokeWidth(size * mDiameterFactor);
            Cell previous = null;
            for (Cell cell : mPattern) {
                if (previous != null) {
                    canvas.drawLine(centerOf(previous.column), centerOf(previous.row),
                            centerOf(cell.column), centerOf(cell.row), mPaint);
                }
                previous = cell;
            }
            if (mInProgress) {
                canvas.drawLine(centerOf(previous.column), centerOf(previous.row), mTouchX, mTouchY, mPaint);
            }
        }
        // Rings are 3% of a cell wide with radius 0.3 of a cell, and taken cells get a filled dot
        // of radius 0.1. With a cell of 100 that is 3, 30 and 10 px; the path lines are size *
        // mDiameterFactor, 10 px at the default 0.10.
        mPaint.setStrokeWidth(size * 0.03f);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean selected = mPattern.contains(Cell.of(r, c));
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(selected ? color : Color.GRAY);
                canvas.drawCircle(centerOf(c), centerOf(r), size * 0.3f, mPaint);
                if (selected && !mInStealthMode) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerOf(c), centerOf(r), size * 0.1f, mPaint);
                }
            }
        }
    }
}
