// Stand-in for ViewPagerIndicator: only the members this app calls.
package com.viewpagerindicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by the pager adapter of a CustomTabIndicator: it makes and fills the tab views.
 */
public interface CustomTabAdapter {

    View createTabView(ViewGroup parent);

    void setupTabView(View convertView, int position, boolean isSelected);
}
