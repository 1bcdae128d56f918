package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talleno.lib.R;
import com.talleno.lib.widget.MultiStateView;
import com.talleno.lib.widget.ultra_ptr.PtrDefaultHandler;
import com.talleno.lib.widget.ultra_ptr.PtrFrameLayout;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * 自定义带有下拉刷新、上拉加载和状态提示的列表组件
 * <p>
 * The list, inside a load-more container, is the content state (0) of the state view. An empty
 * first page shows state 2 and a failure with nothing listed shows state 1, when the caller has
 * attached them.
 */
public class PullRefreshListView extends BasePullRefreshList {

    private ListView mListView;
    /**
     * Held here, so the content view stays the same while another state is shown.
     */
    private LoadMoreListViewContainer mLoadMoreViewContainer;

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView();
    }

    private void initListView() {
        mLoadMoreViewContainer = new LoadMoreListViewContainer(getContext());
        mListView = new ListView(getContext());
        mListView.setLayoutParams(new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mListView.setVerticalScrollBarEnabled(false);
        mLoadMoreViewContainer.addView(mListView);
        initLoadMoreView();

        attachState(MultiStateView.VIEW_STATE_CONTENT, new MultiStateView.ViewBuilder() {
            @Override
            public int getLayoutId() {
                return R.layout.view_pullrefresh_listview;
            }

            @Override
            public void initView(View view) {
                ((ViewGroup) view).addView(mLoadMoreViewContainer, new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMoreView() {
        mLoadMoreViewContainer.loadListView();
        mLoadMoreViewContainer.useDefaultFooter();
        mLoadMoreViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadNextPage();
            }
        });
        mLoadMoreViewContainer.loadMoreFinish(false, true);
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The list itself is checked, since the content is the state view wrapping it.
        boolean isListAllow = PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
        boolean onUserAllow = mPullRefreshListener == null ? true : mPullRefreshListener.checkCanDoRefresh();
        return isListAllow && onUserAllow;
    }

    /**
     * 加载成功（必须调用该方法）
     *
     * @param data 数据源
     * @return 列表是否有数据
     */
    public boolean onLoadSuccessed(List data) {
        if (data == null || data.size() == 0) {
            // An empty first page means the whole list is empty. An empty later page only ends
            // paging.
            isEmpty = mPageIndex == startPageIndex;
            hasMore = false;
        } else {
            isEmpty = false;
            // A short page ends paging.
            hasMore = data.size() == mPageSize;
            mPageIndex++;
        }
        setViewState(isEmpty && mMultiStateView.containState(MultiStateView.VIEW_STATE_EMPTY)
                ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        mLoadMoreViewContainer.loadMoreFinish(isEmpty, hasMore);
        refreshComplete();
        return !isEmpty;
    }

    /**
     * 初始化加载更多控件（注意：必须在加载成功之后调用或者加载失败的时候调用）
     */
    public void initLoadMore(boolean isEmpty, boolean hasMore, boolean isError, String errorMsg) {
        if (isError) {
            mLoadMoreViewContainer.loadMoreError(-1, errorMsg);
        } else {
            mLoadMoreViewContainer.loadMoreFinish(isEmpty, hasMore);
        }
    }

    public void onLoadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoadMoreViewContainer.loadMoreFinish(emptyResult, hasMore);
    }

    /**
     * 加载异常. The page index is left unchanged, so the next load-more retries the same page.
     * With no rows listed the error state is shown, when one is attached.
     */
    public void onLoadMoreError(int errorCode, String msg) {
        ListAdapter adapter = mListView.getAdapter();
        if ((adapter == null || adapter.isEmpty()) && mMultiStateView.containState(MultiStateView.VIEW_STATE_ERROR)) {
            setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        mLoadMoreViewContainer.loadMoreError(errorCode, msg);
        refreshComplete();
    }

    public void onLoadFailed(Throwable t) {
        onLoadFailed(t.getMessage());
    }

    public void onLoadFailed(String msg) {
        onLoadMoreError(-1, msg);
    }

    public ListView getListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }
}
