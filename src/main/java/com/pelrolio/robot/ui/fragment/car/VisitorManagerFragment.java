/*
 * Hosts the visitor screens as three tabs in a view pager: register, examine and check.
 * initViewPager builds the tab list through createModuleData, backs the pager with an adapter over
 * that list using the child fragment manager, and then links the indicator to the pager. onRelease
 * passes the release on to each tab's fragment.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.TabBaseViewPagerAdapter;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.models.bean.TabBaseMoudle;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class VisitorManagerFragment extends CommunityFragment {


    @Bind(R.id.frg_need_indicator) TabPageIndicator mFrgNeedIndicator;
    @Bind(R.id.frg_need_viewpager) ViewPager mFrgNeedViewpager;

    /**
     * Tab opened first; nothing here changes it from 0, and initViewPager resets it to 0 if it
     * falls outside the tab list.
     */
    private int mDefaultModule = 0;

    protected List<TabBaseMoudle> mShowModuleData = new ArrayList<>();

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBarTitle(R.string.title_manage_visitor);
        initViewPager();
    }

    @Override protected int getContentViewLayoutId() {
        return R.layout.fragment_need;
    }

    private void initViewPager() {
        // createModuleData only appends, so clearing first keeps the tabs from doubling if the
        // view is created again.
        mShowModuleData.clear();
        createModuleData();
        FragmentManager fm = getChildFragmentManager();
        TabBaseViewPagerAdapter mMainViewPagerAdapter = new TabBaseViewPagerAdapter(fm, mShowModuleData);
        mFrgNeedViewpager.setAdapter(mMainViewPagerAdapter);
        // 保证底部切换栏正确跳转
        if (mDefaultModule < 0 || mDefaultModule >= mShowModuleData.size()) {
            mDefaultModule = 0;
        }
        // The pager is set up before the indicator is attached to it, and both are moved to the
        // same tab.
        mFrgNeedViewpager.setCurrentItem(mDefaultModule, false);
        mFrgNeedIndicator.setViewPager(mFrgNeedViewpager);
        mFrgNeedIndicator.setCurrentItem(mDefaultModule);
    }





    public void createModuleData() {
        mShowModuleData.add(new TabBaseMoudle(App.getAppContext().getString(R.string.visitor_register), new VisitorRegisterFragment()));
        // Arguments 1 and 2 are the values of TYPE_EXAMINE and TYPE_CHECK, so the list order
        // decides which tab is which.
        mShowModuleData.add(new TabBaseMoudle(App.getAppContext().getString(R.string.visitor_examine), VisitorListFragment.createVisitorListFragment(1)));
        mShowModuleData.add(new TabBaseMoudle(App.getAppContext().getString(R.string.visitor_check), VisitorListFragment.createVisitorListFragment(2)));
    }

    @Override public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override public void onRelease() {
        super.onRelease();
        for (TabBaseMoudle taskModule : mShowModuleData) {
            taskModule.getBaseFragment().onRelease();
        }
    }
}
