/*
 * Base fragment for a paged pull-refresh list. Subclasses supply the adapter and loadData, then
 * report back through onDataLoadFinish, onDataLoadFailed or onDataLoadNoInternet. Those methods
 * update the list and the isEmpty, hasMore and isError flags. The adapter and flags outlive the
 * view, so when the view is recreated initPullRefresh reattaches the same adapter and restores
 * load-more state and scroll position instead of reloading. Local broadcasts registered in the
 * constructor are handled at once while resumed, or else queued and replayed in onResume. The
 * receiver is unregistered in onRelease.
 */
package com.pelrolio.robot.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.common.widgets.EmptyViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有上拉加载下拉刷新的基类
 */
public abstract class BaseListFragment extends CommunityFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = BaseListFragment.class.getSimpleName();

    /**
     * Assigned by BaseListFragment$$ViewBinder during ButterKnife binding.
     */
    @Bind(R.id.prlv_search_result)
    protected PullRefreshListView mPrlvSearchResult;
    /**
     * Created once by createAdapter and kept across view recreation.
     */
    private BaseAdapter mAdapter;
    public ListView mListView;

    private BroadcastReceiver mMsgReceiver;
    /**
     * Saved in onDestroyView and applied when a recreated ListView gets the adapter back.
     */
    private int mFirstVisiblePosition = 0;

    /**
     * State key for the no-internet view; keys 2 and 1 are used for the empty and error views.
     */
    public final int VIEW_STATE_NO_INTERNET = 5;

    private boolean isEmpty = false;
    private boolean isError = false;
    private boolean hasMore = true;
    /**
     * Gates the retry click on the no-internet view; set false by onDataLoadNoInternet.
     */
    private boolean hasInternet = true;

    /**
     * Intents that arrive while not resumed, replayed in arrival order by onResume.
     */
    private List<Intent> mReceiverCached = new ArrayList<>();

    /**
     * Registration runs at construction, before the fragment is attached, which is why
     * registerMsgReceiver uses the application context.
     */
    public BaseListFragment() {
        registerMsgReceiver("com.pelrolio.robot.CHANGE.UNIT");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPullRefresh();
    }

    private void initPullRefresh() {

        mPrlvSearchResult.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

            @Override
            public void onLoadData(int pageIndex, int pageSize) {
                loadData(pageIndex, pageSize);
            }
        });

        if (supporEmpytAndError()) {
            mPrlvSearchResult.attachState(2, new EmptyViewBuilder(
                    R.string.load_empty, R.mipmap.icon_empty));
            mPrlvSearchResult.attachState(1, new EmptyViewBuilder(
                    R.string.load_error, R.mipmap.icon_empty));

            mPrlvSearchResult.attachState(VIEW_STATE_NO_INTERNET,
                    new EmptyViewBuilder(R.string.no_internet, R.mipmap.icon_no_internet,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (!hasInternet) {
                                        loadData(1, 20);
                                    }
                                }
                            }));

        }
        // Page size 20 matches the retry and unit-change reloads, which request 20 too.
        mPrlvSearchResult.setPageSize(20);

        mListView = mPrlvSearchResult.getListView();
        mListView.setDividerHeight(getDimen(R.dimen.space0_5));
        mListView.setOnItemClickListener(this);

        // Three cases. On first creation, build the adapter and auto-refresh. When a recreated
        // ListView lacks the adapter, restore load-more state, adapter and position. When the
        // adapter is still attached, restore only load-more state.
        if (mAdapter == null) {
            mAdapter = createAdapter();
            mListView.setAdapter(mAdapter);
            mPrlvSearchResult.autoRefresh();
        } else {
            if (mListView.getAdapter() != mAdapter) {
                // Passes the flags stored by the last load, so the footer shows the same empty,
                // more or error state as before.
                mPrlvSearchResult.initLoadMore(isEmpty, hasMore, isError, null);
                mListView.setAdapter(mAdapter);
                // Restores the position saved in onDestroyView.
                mListView.setSelection(mFirstVisiblePosition);
            } else {
                mPrlvSearchResult.initLoadMore(isEmpty, hasMore, isError, null);
            }
        }
    }

    public abstract BaseAdapter createAdapter();

    public boolean supporEmpytAndError() {
        return true;
    }

    public abstract void loadData(int pageIndex, int pageSize);


    @Override
    public void onResume() {
        super.onResume();
        // Removing from index 0 replays the queue oldest first and leaves it empty.
        while (!mReceiverCached.isEmpty()) {
            onMessageReceive(getActivity(), mReceiverCached.remove(0));
        }
    }

    /**
     * Sends one broadcast per action, each carrying the same id and status; with no actions
     * nothing is sent.
     */
    public static void notifyDataChanged(Context context, String id, int status, String... action) {
        for (String temp : action) {
            Intent intent = new Intent(temp);
            intent.putExtra("id", id);
            intent.putExtra("status", status);
            notifyDataChanged(context, intent);
        }
    }

    public static void notifyDataChanged(Context context, int isAccept,
                                         String replyContent, String replyUserAccount,
                                         String replyUserName, String... action) {
        for (String temp : action) {
            Intent intent = new Intent(temp);
            intent.putExtra("replyContent", replyContent);
            intent.putExtra("isAccept", isAccept);
            intent.putExtra("replyUserName", replyUserName);
            intent.putExtra("replyUserAccount", replyUserAccount);
            notifyDataChanged(context, intent);
        }
    }

    public static void notifyDataChanged(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void registerMsgReceiver(String... filter) {
        IntentFilter intentFilter = new IntentFilter();
        for (String temp : filter) {
            intentFilter.addAction(temp);
        }
        // The receiver is created once; a later call registers the same receiver again with the
        // new filter.
        if (mMsgReceiver == null) {
            mMsgReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Queued intents are handled in onResume, so list work runs only while the
                    // fragment is resumed.
                    if (isInResume()) {
                        onMessageReceive(context, intent);
                    } else {
                        mReceiverCached.add(intent);
                    }
                }
            };
        }
        LocalBroadcastManager.getInstance(App.getAppContext()).registerReceiver(mMsgReceiver,
                intentFilter);
    }

    public void onMessageReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.pelrolio.robot.CHANGE.UNIT":
                // A unit change resets paging and reloads page 0 with size 20, then scrolls to the
                // top.
                mPrlvSearchResult.setPageIndex(0);
                loadData(0, 20);
                mAdapter.notifyDataSetChanged();
                mListView.invalidateViews();
                mListView.setSelection(0);
                break;
            default:
        }
    }

    private void unregisterReceiver() {
        if (mMsgReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMsgReceiver);
            mMsgReceiver = null;
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        unregisterReceiver();
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public PullRefreshListView getPlv() {
        return mPrlvSearchResult;
    }

    private void initHead() {
        TextView tv = new TextView(getActivity());
        tv.setHeight(0);
        mListView.addHeaderView(tv);
    }

    /**
     * When the list reports a full refresh, container is cleared first, so fresh data replaces the
     * old instead of adding to it. attatch is appended only if onLoadSuccessed accepts it. For
     * example, 20 items plus an accepted next page of 20 gives 40. The flags are cached for view
     * recreation.
     */
    public <T> void onDataLoadFinish(List<T> container, List<T> attatch) {
        if (mPrlvSearchResult.isClearAllData()) {
            container.clear();
        }

        if (mPrlvSearchResult.onLoadSuccessed(attatch)) {
            container.addAll(attatch);
        }
        isEmpty = mPrlvSearchResult.isEmpty();
        hasMore = mPrlvSearchResult.hasMore();
        isError = false;
        mAdapter.notifyDataSetChanged();
    }

    public void onDataLoadFailed() {
        // Sets isError, so a recreated view shows the error footer through initLoadMore.
        mPrlvSearchResult.onLoadMoreError(-1, null);
        isError = true;
    }

    public void onDataLoadNoInternet() {
        mPrlvSearchResult.setViewState(VIEW_STATE_NO_INTERNET);
        isError = true;
        hasInternet = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must be read before mListView is nulled; initPullRefresh uses it on the next view.
        mFirstVisiblePosition = mListView.getFirstVisiblePosition();
        mListView = null;
    }
}
