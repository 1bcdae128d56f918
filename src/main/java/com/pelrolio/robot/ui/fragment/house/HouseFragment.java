/*
 * Shows a tab strip over a ViewPager with two HouseListFragment tabs, status 1 and status 2,
 * titled from string resources, and rebuilds those tabs when a local unit-change broadcast
 * arrives. Injection and pager setup happen in onViewCreated. There, createModuleData fills
 * mShowModuleData, which backs both the adapter and the indicator. The broadcast receiver is
 * registered in the constructor, and intents arriving while the fragment is not resumed are queued
 * in mReceiverCached and replayed by onResume. onRelease releases every tab fragment and
 * unregisters the receiver.
 */
package com.pelrolio.robot.ui.fragment.house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.TabBaseViewPagerAdapter;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.FragmentFactory;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.TabBaseMoudle;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HouseFragment extends CommunityFragment {

    private static final String TAG = "HouseFragment";
    @Inject
    FragmentFactory mFragmentFactory;
    @Bind(R.id.frg_need_indicator)
    TabPageIndicator mFrgNeedIndicator;
    @Bind(R.id.frg_need_viewpager)
    ViewPager mFrgNeedViewpager;

    /**
     * Tab list shared by the adapter and the indicator; its order is the page order, so setPage(0)
     * shows the first module that passed addModule.
     */
    protected List<TabBaseMoudle> mShowModuleData = new ArrayList<>();
    public static final String EXTRA_STATUS = "extra_status";

    private TabBaseViewPagerAdapter mAdapter;

    private BroadcastReceiver mMsgReceiver;
    /**
     * Intents received while the fragment was not resumed, kept in arrival order until onResume.
     */
    private List<Intent> mReceiverCached = new ArrayList<>();

    public HouseFragment() {
        super();
        // Registering here makes the receiver listen from construction, before any view exists,
        // which is why intents can arrive early and must be queued.
        registerMsgReceiver("com.pelrolio.robot.CHANGE.UNIT");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);

        setBarTitle(R.string.house_title);

        initViewPager();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_need;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        for (TabBaseMoudle taskModule : mShowModuleData) {
            taskModule.getBaseFragment().onRelease();
        }
        unregisterReceiver();
    }

    private void initViewPager() {
        createModuleData();
        FragmentManager fm = getChildFragmentManager();
        mAdapter = new TabBaseViewPagerAdapter(fm, mShowModuleData);
        mFrgNeedViewpager.setAdapter(mAdapter);
        mFrgNeedIndicator.setViewPager(mFrgNeedViewpager);
    }

    /**
     * Each old tab fragment gets onRelease before the list is cleared. The same list instance is
     * then refilled, so the adapter built in initViewPager sees the new tabs once
     * notifyDataSetChanged is called.
     */
    public void createModuleData() {
        for (TabBaseMoudle taskModule : mShowModuleData) {
            taskModule.getBaseFragment().onRelease();
        }
        mShowModuleData.clear();
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.house_need_review), HouseListFragment.newInstance(1)));
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.house_have_done), HouseListFragment.newInstance(2)));
    }

    /**
     * 对每个模块的权限做对应的判断处理
     */
    public void addModule(TabBaseMoudle module) {
        // A module joins the list when its permission is null or PermissionManager grants it; a
        // rejected module simply gets no tab.
        String permission = module.getPermission();
        if (PermissionManager.hasPermission(permission) || permission == null)
            mShowModuleData.add(module);
    }


    public void setPage(int page) {
        mFrgNeedViewpager.setCurrentItem(page);
    }

    private void unregisterReceiver() {
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMsgReceiver);
            mMsgReceiver = null;
        }
    }

    public void registerMsgReceiver(String... filter) {
        IntentFilter intentFilter = new IntentFilter();
        for (String temp : filter) intentFilter.addAction(temp);
        // The receiver object is created once; a later call reuses it and registers it with the
        // new actions.
        if (mMsgReceiver == null) {
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isInResume()) onMessageReceive(intent);
                    else mReceiverCached.add(intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver, intentFilter);
    }

    public void onMessageReceive(Intent intent) {
        switch (intent.getAction()) {
            case "com.pelrolio.robot.CHANGE.UNIT":
                createModuleData();
                mAdapter.notifyDataSetChanged();
                mFrgNeedIndicator.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replay waits until at least one tab exists, so with no tabs, for example when no module
        // passed its permission check, queued intents stay queued. Removing from index 0 handles
        // them oldest first.
        if (mShowModuleData.size() != 0) {
            while (!mReceiverCached.isEmpty()) {
                onMessageReceive(mReceiverCached.remove(0));
            }
        }
    }
}
