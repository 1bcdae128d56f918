/*
 * Shows a message screen of tabs in a view pager with a tab indicator, one child fragment per tab.
 * createModuleData builds the tab list, and addModule keeps a tab only when it names no permission
 * or PermissionManager grants it. A local broadcast for the unit-change action rebuilds the list
 * and refreshes the adapter and indicator. Intents that arrive while the fragment is not resumed
 * are queued and replayed in onResume. onRelease releases every tab fragment and unregisters the
 * receiver.
 */
package com.pelrolio.robot.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.TabBaseViewPagerAdapter;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.manager.FragmentFactory;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.TabBaseMoudle;
import com.pelrolio.robot.ui.fragment.msg.SystemFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MsgFragment extends LazyFragment {
    private static final String TAG = "MsgFragment";
    @Bind(R.id.frg_msg_indicator)
    TabPageIndicator mFrgmsgIndicator;
    @Bind(R.id.frg_msg_viewpager)
    ViewPager mFrgmsgViewpager;
    @Inject
    FragmentFactory mFragmentFactory;
    private TabBaseViewPagerAdapter mMainViewPagerAdapter;
    /**
     * Visible tabs in display order; the adapter holds this same list, so rebuilding it in place
     * must be followed by notifyDataSetChanged.
     */
    protected List<TabBaseMoudle> mShowModuleData = new ArrayList<>();


    private BroadcastReceiver mMsgReceiver;

    public MsgFragment() {
        // Registers at construction, before any view or injection exists.
        registerMsgReceiver("com.pelrolio.robot.CHANGE.UNIT");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injected before convertToContentView is called.
        App.getInjectGraph().inject(this);
        convertToContentView();
    }

    @Override
    public void initContentView() {
        setLeftVisible(View.GONE);
        setBarTitle(R.string.main_name_msg);
        initViewPager();
    }

    @Override
    public void refreshContentView() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_msg;
    }

    private void initViewPager() {
        createModuleData();
        FragmentManager fm = getChildFragmentManager();
        // The adapter keeps the same list instance that createModuleData clears and refills.
        mMainViewPagerAdapter = new TabBaseViewPagerAdapter(fm, mShowModuleData);
        mFrgmsgViewpager.setAdapter(mMainViewPagerAdapter);
        mFrgmsgIndicator.setViewPager(mFrgmsgViewpager);
    }

    public void createModuleData() {
        // Cleared first, so each call yields two or three tabs and never duplicates.
        mShowModuleData.clear();
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.msg_system), new SystemFragment()));
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.msg_auth), new TaskAuthFragment()));
        // This tab carries the permission "repair", so it appears only when PermissionManager
        // grants that permission.
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.msg_complain), new TaskFragment(),"repair"));
    }

    /**
     * 添加能显示的module
     * @param module
     */
    public void addModule(TabBaseMoudle module) {
        String permission = module.getPermission();
        // Tabs with a null permission are kept; the system and auth tabs pass this way, while the
        // repair tab depends on hasPermission.
        if (PermissionManager.hasPermission(permission) || permission == null) {
            mShowModuleData.add(module);
        }
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Each tab's child fragment is released here, before the receiver is removed.
        for (TabBaseMoudle taskModule : mShowModuleData) {
            taskModule.getBaseFragment().onRelease();
        }
        unregisterReceiver();
    }

    /**
     * 注销当前所有本地的广播接收器， 为了避免在某些页面出现广播延时问题（内存泄露问题， 在某个Fragment的方法进行回调， 而触发该回调的广播Receiver处在这个Fragment
     * 中没有被移除掉）。
     */
    private void unregisterReceiver() {
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMsgReceiver);
            mMsgReceiver = null;
        }
    }

    /**
     * 为了缓存消息接受时的Activity是在处显式状态
     */
    private List<Intent> mReceiverCached = new ArrayList<>();

    public void registerMsgReceiver(String... filter) {
        // The receiver object is created only once, but it is registered again on every call with
        // that call's filter.
        IntentFilter intentFilter = new IntentFilter();
        for (String temp : filter) {
            intentFilter.addAction(temp);
        }
        if (mMsgReceiver == null) {
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (isInResume()) {
                        onMessageReceive(intent);
                    } else {
                        mReceiverCached.add(intent);
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver, intentFilter);
    }

    public void onMessageReceive(Intent intent) {
        switch (intent.getAction()) {
            case "com.pelrolio.robot.CHANGE.UNIT":
                Log.d(TAG, "mShowModuleData.size 前==" + mShowModuleData.size());
                // Rebuilding makes new tab fragment instances; adapter and indicator are then both
                // refreshed so pages and titles match the new list.
                createModuleData();
                mMainViewPagerAdapter.notifyDataSetChanged();
                mFrgmsgIndicator.notifyDataSetChanged();
                Log.d(TAG, "mShowModuleData.size 后==" + mShowModuleData.size());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //消息接收的缓存
        if (mShowModuleData.size() != 0) {
            while (!mReceiverCached.isEmpty()) {
                // remove(0) replays in arrival order until the queue is empty.
                onMessageReceive(mReceiverCached.remove(0));
            }
        }
    }
}
