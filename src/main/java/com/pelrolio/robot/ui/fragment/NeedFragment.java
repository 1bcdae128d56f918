/*
 * Shows a view pager of tab sub-fragments, keeping only the tabs whose permission the user holds.
 * The constructor registers a local broadcast receiver for a unit-change action, and that action
 * rebuilds the tab list and refreshes the adapter and indicator. A broadcast that arrives while
 * the fragment is not resumed is queued and replayed in onResume once tabs exist. onRelease
 * releases every listed tab fragment and unregisters the receiver.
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
import com.pelrolio.robot.ui.fragment.need.AnswerFragment;
import com.pelrolio.robot.ui.fragment.need.QualityFragment;
import com.pelrolio.robot.ui.fragment.need.SuggestionsFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NeedFragment extends LazyFragment {
    private static final String TAG = "NeedFragment";
    @Inject
    FragmentFactory mFragmentFactory;
    private TabBaseViewPagerAdapter mAdapter;
    @Bind(R.id.frg_need_indicator)
    TabPageIndicator mFrgNeedIndicator;
    @Bind(R.id.frg_need_viewpager)
    ViewPager mFrgNeedViewpager;
    /**
     * Tabs currently shown. The pager adapter is given this same list instance, and it is cleared
     * and refilled in place.
     */
    protected List<TabBaseMoudle> mShowModuleData = new ArrayList<>();
    //用于接收接受的消息
    private BroadcastReceiver mMsgReceiver;
    /**
     * Intents received while not resumed, in arrival order, drained by onResume.
     */
    private List<Intent> mReceiverCached = new ArrayList<Intent>();

    /**
     * Registration happens at construction, before any view exists, and lasts until onRelease.
     */
    public NeedFragment() {
        //注册广播
        registerMsgReceiver("com.pelrolio.robot.CHANGE.UNIT");
    }

    /**
     * 信息需求界面
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //对view进行注入
        convertToContentView();

        //fragment注入
        App.getInjectGraph().inject(this);

    }

    @Override
    public void initContentView() {
        initViewPager();
        setLeftVisible(View.GONE);
        setBarTitle(R.string.main_name_need);
    }

    @Override
    public void refreshContentView() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_need;
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    //生命周期方法
    @Override
    public void onRelease() {
        super.onRelease();
        //释放子Fragment
        for (TabBaseMoudle taskModule : mShowModuleData) {
            // Only tabs in the current list are released.
            taskModule.getBaseFragment().onRelease();
        }

        // Unregistering nulls mMsgReceiver, so a repeated onRelease skips this step.
        unregisterReceiver();
    }

    /**
     * 初始化VIewPager  管理子Fragment
     */
    private void initViewPager() {
        createModuleData();
        FragmentManager fm = this.getChildFragmentManager();
        // The adapter receives mShowModuleData itself; after a rebuild, onMessageReceive calls
        // notifyDataSetChanged on it.
        mAdapter = new TabBaseViewPagerAdapter(fm, mShowModuleData);
        mFrgNeedViewpager.setAdapter(mAdapter);
        mFrgNeedIndicator.setViewPager(mFrgNeedViewpager);
    }

    /**
     * 根据菜单权限,刷新展示的Module
     */
    public void createModuleData() {
        // Clearing first makes a repeated call replace the tab set instead of appending
        // duplicates.
        mShowModuleData.clear();
        //报事(权限)
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.need_suggestion), new SuggestionsFragment(), "repair"));
        //回访
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.need_answer), new AnswerFragment(), "review"));
        //品质抽查(无权限)
        addModule(new TabBaseMoudle(App.getAppContext().getString(R.string.need_quality), new QualityFragment()));
    }

    /**
     * 根据拥有的权限,刷新展示的(添加)
     */
    public void addModule(TabBaseMoudle module) {
        String permission = module.getPermission();
        // A module is kept when the user has its permission or when it has none (null). For
        // example, a user without "repair" sees two tabs.
        if (PermissionManager.hasPermission(permission) || permission == null) {
            mShowModuleData.add(module);
        }

    }

    /**
     * 设置当前页面
     */
    public void setPage(int page) {
        // The page index counts only the tabs that passed the permission filter, which may be
        // fewer than three.
        mFrgNeedViewpager.setCurrentItem(page);
    }

    //私有方法
    private void unregisterReceiver() {
        // The null check keeps a second call from unregistering again.
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mMsgReceiver);
            mMsgReceiver = null;
        }
    }

    /**
     * All given actions go into one filter. The receiver is created once and reused, so another
     * call registers the same receiver with a new filter.
     */
    public void registerMsgReceiver(String... filter) {
        IntentFilter intentFilter = new IntentFilter();
        for (String temp : filter) {
            intentFilter.addAction(temp);
        }
        if (mMsgReceiver == null) {
            mMsgReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A message is handled at once only while resumed; otherwise it is queued so
                    // UI updates wait for an active view.
                    if (isInResume()) {
                        onMessageReceive(intent);
                    } else {
                        mReceiverCached.add(intent);
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(App.getAppContext())
                .registerReceiver(mMsgReceiver, intentFilter);
    }

    /**
     * 即使处理消息
     */
    public void onMessageReceive(Intent intent) {

        String action = intent.getAction();

        switch (action) {
            case "com.pelrolio.robot.CHANGE.UNIT"://切换单位

                // Rebuilding re-reads permissions, so switching unit can add or remove tabs.
                createModuleData();// 添加tab页
                mAdapter.notifyDataSetChanged();
                // The indicator is notified separately from the adapter so that its tab strip
                // matches the new pages.
                mFrgNeedIndicator.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Until tabs exist, cached messages stay queued for a later resume.
        if (mShowModuleData.size() != 0) {
            // remove(0) replays messages in arrival order and empties the queue, so each one is
            // handled once.
            while (!mReceiverCached.isEmpty()) {
                onMessageReceive(mReceiverCached.remove(0));
            }
        }
    }

}
