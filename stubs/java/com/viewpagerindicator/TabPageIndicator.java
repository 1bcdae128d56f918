// Stand-in for ViewPagerIndicator: only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tabs showing the adapter's page titles; the selected one is drawn in another colour.
 */
public class TabPageIndicator extends TabIndicatorBase {

    /**
     * Fixed colours and padding here; the library's tabs take their colour, padding and background
     * from a theme style instead.
     */
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF666666;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View createTab(ViewPager pager, ViewGroup parent, int position) {
        TextView tab = new TextView(getContext());
        CharSequence title = pager.getAdapter().getPageTitle(position);
        tab.setText(title == null ? "" : title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        return tab;
    }

    @Override
    void setupTab(ViewPager pager, View tab, int position, boolean selected) {
        tab.setSelected(selected);
        ((TextView) tab).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }
}
