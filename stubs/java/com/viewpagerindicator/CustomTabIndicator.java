// Stand-in for ViewPagerIndicator: only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tabs whose views come from the pager's adapter, which must implement CustomTabAdapter.
 */
public class CustomTabIndicator extends TabIndicatorBase {

    public CustomTabIndicator(Context context) {
        this(context, null);
    }

    public CustomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View createTab(ViewPager pager, ViewGroup parent, int position) {
        return ((CustomTabAdapter) pager.getAdapter()).createTabView(parent);
    }

    @Override
    void setupTab(ViewPager pager, View tab, int position, boolean selected) {
        ((CustomTabAdapter) pager.getAdapter()).setupTabView(tab, position, selected);
    }
}
