/*
 * Builds the charge management screen as two tabs in a ViewPager driven by a TabPageIndicator. The
 * tabs are titled from string resources and backed by an InsideChargeFragment and a
 * ChargeSearchFragment. onViewCreated injects dependencies, sets the bar title and builds the
 * pager. mShowModuleData drives both the pager adapter and onRelease, which forwards release to
 * every tab fragment.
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

/**
 * <p/>
 * 功能：收费管理
 */
public class ChargeManagerFragment extends CommunityFragment {
    private static final String TAG = "NeedFragment";

    /**
     * Tab shown first; out-of-range values fall back to 0 in initViewPager.
     */
    private int mDefaultModule = 0;
    @Bind(R.id.frg_need_indicator)
    TabPageIndicator mFrgNeedIndicator;
    @Bind(R.id.frg_need_viewpager)
    ViewPager mFrgNeedViewpager;

    protected List<TabBaseMoudle> mShowModuleData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here rather than in a constructor, so injected fields are ready only
        // from this point on.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.charge_manager_title);
        initViewPager();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_need;
    }

    private void initViewPager() {
        // Clearing first keeps tabs from doubling when the view is created again, since
        // createModuleData appends two tabs per call.
        mShowModuleData.clear();
        createModuleData();
        // The child fragment manager scopes the tab fragments to this fragment rather than to the
        // activity.
        FragmentManager fm = getChildFragmentManager();
        TabBaseViewPagerAdapter mMainViewPagerAdapter = new TabBaseViewPagerAdapter(fm, mShowModuleData);
        mFrgNeedViewpager.setAdapter(mMainViewPagerAdapter);
        // With two tabs, any value outside 0..1 becomes 0.
        if (mDefaultModule < 0 || mDefaultModule >= mShowModuleData.size()) {
            mDefaultModule = 0;
        }
        // false switches without animation; the indicator is attached after the adapter is set so
        // it can read the tabs from the pager.
        mFrgNeedViewpager.setCurrentItem(mDefaultModule, false);
        mFrgNeedIndicator.setViewPager(mFrgNeedViewpager);
        mFrgNeedIndicator.setCurrentItem(mDefaultModule);
    }

    /**
     * Appends two entries per call, each with a new fragment instance; the order here is the tab
     * order.
     */
    public void createModuleData() {
        mShowModuleData.add(new TabBaseMoudle(App.getAppContext().getString(R.string.charge_manager_inside), new InsideChargeFragment()));
        mShowModuleData.add(new TabBaseMoudle(App.getAppContext().getString(R.string.charge_manager_search), new ChargeSearchFragment()));

    }


    public void setPage(int page) {
        // The page index goes straight to the pager, and the view must be bound, otherwise
        // mFrgNeedViewpager is null.
        this.mFrgNeedViewpager.setCurrentItem(page);
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Forwards release to each tab's fragment after the base release.
        for (TabBaseMoudle taskModule : mShowModuleData) {
            taskModule.getBaseFragment().onRelease();
        }
    }
}
