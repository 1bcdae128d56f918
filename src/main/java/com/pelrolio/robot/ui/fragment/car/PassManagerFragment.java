/*
 * Hosts the entry and exit lane lists as two tabs. onViewCreated fills mModuleList with one
 * PassListFragment per direction, gives the list to a pager adapter on the child fragment manager,
 * links the tab indicator to the pager and selects the first tab, the entry list.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.TabBaseViewPagerAdapter;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.models.bean.TabBaseMoudle;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PassManagerFragment extends CommunityFragment {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_pass_manager;
    }

    List<TabBaseMoudle> mModuleList = new ArrayList<>();

    @Bind(R.id.tpi_labels)
    TabPageIndicator mTpiLabels;
    @Bind(R.id.vp_fragments)
    ViewPager mVpFragments;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setBarTitle(R.string.car_grid_passway);

        // Must run before the adapter is built, since the adapter receives mModuleList.
        initShowData();

        // The child fragment manager keeps the two list fragments nested inside this fragment.
        FragmentManager fm = this.getChildFragmentManager();
        TabBaseViewPagerAdapter mMainViewPagerAdapter = new TabBaseViewPagerAdapter(fm, mModuleList);
        mVpFragments.setAdapter(mMainViewPagerAdapter);

        // init tabpagerindicator
        mTpiLabels.setViewPager(mVpFragments);
        mVpFragments.setCurrentItem(0);
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    private List<TabBaseMoudle> initShowData() {
        // Clearing first keeps the list at exactly two tabs when the view is created again.
        mModuleList.clear();
        mModuleList.add(new TabBaseMoudle(getString(R.string.pass_title_entry), PassListFragment.createPassListFragment(PassListFragment.TYPE_ENTRY)));
        mModuleList.add(new TabBaseMoudle(getString(R.string.pass_title_exit), PassListFragment.createPassListFragment(PassListFragment.TYPE_EXIT)));
        return mModuleList;
    }

}
