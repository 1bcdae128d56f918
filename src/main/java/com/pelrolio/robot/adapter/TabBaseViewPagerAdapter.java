/*
 * Feeds a ViewPager with one fragment page per TabBaseMoudle, taking each page's fragment and
 * title from the module at the same index. Because it works as a FragmentStatePagerAdapter, pages
 * outside the retained range are destroyed and only their saved state is kept.
 */
package com.pelrolio.robot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelrolio.robot.models.bean.TabBaseMoudle;

import java.util.List;

public class TabBaseViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    List<TabBaseMoudle> mShowModuleData;

    public TabBaseViewPagerAdapter(FragmentManager fm, List<TabBaseMoudle> data) {
        super(fm);
        mShowModuleData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment the module holds rather than building a new one on each call.
        return mShowModuleData.get(position).getBaseFragment();
    }

    @Override
    public int getCount() {
        return mShowModuleData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mShowModuleData.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat each page as gone on notifyDataSetChanged and
        // call getItem again, so a changed list shows its new fragments.
        return POSITION_NONE;
    }
}
