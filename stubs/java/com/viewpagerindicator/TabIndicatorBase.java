// Stand-in for ViewPagerIndicator: only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tabs, one a page of the ViewPager it is bound to. Tapping a tab switches the pager and
 * the pager's page changes move the selection. When the tabs fit they share the width evenly;
 * otherwise the row scrolls. Subclasses build and style the tab views.
 */
abstract class TabIndicatorBase extends HorizontalScrollView {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    TabIndicatorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * New view for the tab of page position.
     */
    abstract View createTab(ViewPager pager, ViewGroup parent, int position);

    /**
     * Shows tab as selected or not. Called for every tab whenever the selection changes.
     */
    abstract void setupTab(ViewPager pager, View tab, int position, boolean selected);

    /**
     * Binds to the pager, whose adapter must already be set, and builds the tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View tab = createTab(mViewPager, mTabLayout, position);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(mViewPager.getCurrentItem());
        requestLayout();
    }

    /**
     * Switches the pager to item; the tabs follow.
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        selectTab(item);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            setupTab(mViewPager, tab, i, i == position);
            if (i == position) {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }
}
