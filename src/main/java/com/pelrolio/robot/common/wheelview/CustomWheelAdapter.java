package com.pelrolio.robot.common.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolio.robot.R;

import java.util.List;

/**
 * Wheel adapter of plain text rows of a fixed height.
 */
public class CustomWheelAdapter implements WheelViewAdapter {

    private Context mContext;
    private List<String> mItems;
    private int mItemHeight;

    /**
     * @param itemHeight row height in pixels
     */
    public CustomWheelAdapter(Context context, List<String> items, int itemHeight) {
        mContext = context;
        mItems = items;
        mItemHeight = itemHeight;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        TextView textView = cachedView == null ? createTextView() : (TextView) cachedView;
        textView.setText(mItems.get(index));
        return textView;
    }

    /**
     * Rows past the ends of the list are left blank.
     */
    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return null;
    }

    /**
     * The list is fixed once the adapter is made, so there are no changes to report.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        textView.setHeight(mItemHeight);
        // The wheel draws rows without adding them to a parent; a TextView needs layout params to
        // take new text once it has been laid out.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
        return textView;
    }
}
