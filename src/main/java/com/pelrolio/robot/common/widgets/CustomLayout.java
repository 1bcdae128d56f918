/*
 * Places the visible children in rows inside the padding, starting a new row when the next child
 * and its margins would pass the inner width. onMeasure and onLayout apply the same row rule, so
 * positions match the measured size. Every added child gets the shared click listener, so
 * selection lives in each child's selected state and is reported through the listener given to
 * setOnItemClick. Children need MarginLayoutParams, and the layout-params overrides supply them.
 */
package com.pelrolio.robot.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them into rows. Tapping a child toggles its
 * selected state and reports it to the {@link ItemClickLayoutLisener}.
 */
public class CustomLayout extends ViewGroup {

    /**
     * Stays null until setOnItemClick is called; taps still toggle selection while it is null.
     */
    private ItemClickLayoutLisener mItemClickLisener;

    private OnClickListener mChildClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flip happens first so the check below reads the new state: an unselected child
            // becomes selected and gets onItemClick, and a selected one gets onItemCancel.
            v.setSelected(!v.isSelected());
            if (mItemClickLisener != null) {
                if (v.isSelected()) {
                    mItemClickLisener.onItemClick(v);
                } else {
                    mItemClickLisener.onItemCancel(v);
                }
            }
        }
    };

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClick(ItemClickLayoutLisener itemClickLisener) {
        mItemClickLisener = itemClickLisener;
    }

    /**
     * Clears every selection without calling the listener.
     */
    public void cancelAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // ViewGroup's other addView overloads pass through this one, so views inflated from XML
        // get the listener too; it replaces any click listener the child already had.
        child.setOnClickListener(mChildClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test keeps a child wider than the row on the current row instead of
            // leaving an empty row. Example: with an inner width of 300 and children 120, 120 and
            // 120 wide, the third sees x = 240, and 240 + 120 > 300, so it starts row two at y
            // equal to the first row's height.
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            usedWidth = Math.max(usedWidth, x);
        }
        // The loop never adds the last row to y, so its height is added here; resolveSize then
        // fits both sizes to the parent's spec.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This must stay the same test as in onMeasure, or children land outside the height
            // that was measured.
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // x and y count margin-inclusive sizes, so only this child's own left and top margins
            // are added to place it.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this check are converted by generateLayoutParams(LayoutParams), so the
        // MarginLayoutParams casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    public interface ItemClickLayoutLisener {
        /**
         * The child was selected; the caller reads v.getId().
         */
        void onItemClick(View v);

        /**
         * The child was deselected.
         */
        void onItemCancel(View v);
    }
}
