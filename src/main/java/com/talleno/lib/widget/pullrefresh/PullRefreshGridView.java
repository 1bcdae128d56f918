/*
 * Paged two-column grid inside a pull-to-refresh frame, with a load-more container wrapping the
 * grid. A pull and a scroll to the bottom both call PullRefreshListener.onLoadData with the page
 * after mPageIndex; a pull first resets mPageIndex to startPageIndex. The caller must report each
 * load through onLoadSuccessed or onLoadFailed. These update the footer, end the pull animation
 * and advance the page only on non-empty data. isClearAllData tells the caller whether incoming
 * data should replace the adapter contents or be appended.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talleno.lib.widget.ultra_ptr.PtrDefaultHandler;
import com.talleno.lib.widget.ultra_ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.PtrHandler;
import com.talleno.lib.widget.ultra_ptr.header.PullRefreshHeader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.List;

/**
 * 自定义带有下拉列表容器组件
 *
 */
public class PullRefreshGridView extends PtrFrameLayout {

    /**
     * Last page successfully loaded; equals startPageIndex before any page arrives, and both
     * request paths ask for mPageIndex + 1.
     */
    private int mPageIndex;
    private int mPageSize;
    /**
     * Screen densityDpi read once in init, used to turn the 5 dp grid spacing into pixels.
     */
    private int mDensity;
    /**
     * Kept one below the first page to request; the default -1 makes the first request page 0.
     */
    private int startPageIndex = -1;//列表起始页

    /**
     * True only after an empty result on the first page; cleared by any non-empty load or an empty
     * later page.
     */
    private boolean isEmpty = false;//当前列表是否未空
    private boolean hasMore = true;//当前是否还有更过数据可加载

    private GridViewWithHeaderAndFooter mGridView;
    private LoadMoreGridViewContainer mLoadMoreViewContainer;
    private PullRefreshListener mPullRefreshListener;

    public PullRefreshGridView(Context context) {
        super(context);
        mPageIndex = startPageIndex;
        mPageSize = 10;
        init();
    }

    public PullRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPageIndex = startPageIndex;
        mPageSize = 10;
        init();
    }

    public PullRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPageIndex = startPageIndex;
        mPageSize = 10;
        init();
    }

    /**
     * setStartPageIndex(1) stores 0, so a refresh requests page 1. It does not touch mPageIndex,
     * which takes the new value only when the next refresh begins.
     */
    public void setStartPageIndex(int startPageIndex) {
        this.startPageIndex = startPageIndex - 1;
    }

    private void init() {
        mLoadMoreViewContainer = new LoadMoreGridViewContainer(getContext());
        mGridView = new GridViewWithHeaderAndFooter(getContext());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLoadMoreViewContainer.setLayoutParams(p);
        mGridView.setLayoutParams(lp);
        addView(mLoadMoreViewContainer);
        // Nesting is frame → load-more container → grid, so the load-more container's footer
        // belongs to the grid.
        mLoadMoreViewContainer.addView(mGridView);

        mDensity = getContext().getResources().getDisplayMetrics().densityDpi;
        initPullRefreshView();
        initLoadMoreView();
        initListView();
    }

    /**
     * 初始化下拉刷新组件
     */
    public void initPullRefreshView() {
        PullRefreshHeader header = new PullRefreshHeader(getContext());
        setResistance(DefaultPtrlFrameLayout.RESISTANCE);
        setRatioOfHeaderHeightToRefresh(DefaultPtrlFrameLayout.RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
        setDurationToClose(DefaultPtrlFrameLayout.DURATION_TO_CLOSE);
        setDurationToCloseHeader(DefaultPtrlFrameLayout.DURATION_TO_CLOSE_HEADER);
        setHeaderView(header);
        addPtrUIHandler(header);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the grid's own scroll position, not the content view the frame passes in,
                // because the direct child is the load-more container.
                boolean isListAllow = PtrDefaultHandler.checkContentCanBePulledDown(frame, mGridView, header);
                // A missing listener never blocks the pull; a listener can only veto it.
                boolean onUserAllow = mPullRefreshListener == null ? true : mPullRefreshListener.checkCanDoRefresh();
                return isListAllow && onUserAllow;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting before the callback makes isClearAllData true while this first-page
                // load is pending, so the caller replaces rather than appends.
                mPageIndex = startPageIndex;
                if (mPullRefreshListener != null) {
                    mPullRefreshListener.onLoadData(mPageIndex + 1, mPageSize);
                }
            }
        });
    }

    /**
     * 初始哈加载更多
     */
    public void initLoadMoreView() {
        mLoadMoreViewContainer.loadListView();
        // Starts as not empty with more available, the same flags onLoadSuccessed passes after a
        // full page.
        mLoadMoreViewContainer.loadMoreFinish(false, true);
        mLoadMoreViewContainer.useDefaultFooter();
        mLoadMoreViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (mPullRefreshListener != null) {
                    // Requests the page after the last loaded one. mPageIndex has not advanced
                    // yet, so a failed load-more retries the same page.
                    mPullRefreshListener.onLoadData(mPageIndex + 1, mPageSize);
                }
            }
        });
        mLoadMoreViewContainer.loadMoreFinish(false, true);
    }

    /**
     * 加载成功（必须调用该方法）
     *
     * @param data 数据源
     * @return 列表是否有数据
     */
    public boolean onLoadSuccessed(List data) {
        // Null and empty lists are handled alike. On the first page the list is marked empty. On a
        // later page it just stops paging, and mPageIndex stays put.
        if (data == null || data.size() == 0) {
            if (mPageIndex == startPageIndex) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            hasMore = false;
        } else {
            isEmpty = false;
            // A short page ends paging: with page size 10, 7 items sets hasMore false. Exactly 10
            // keeps it true, and the next, empty page then stops it.
            hasMore = data.size() == mPageSize;
            mPageIndex++;
        }

        mLoadMoreViewContainer.loadMoreFinish(isEmpty, hasMore);
        // Ends the pull animation whether this load came from a pull or from load-more.
        refreshComplete();
        return !isEmpty;
    }

    /**
     * 列表是否没有绑定数据理论不会显示loading view
     *
     * @return true：没有数据，false：有数据
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * 判断是否还有更多
     *
     * @return true：还有更多，false：没有更多
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 初始化加载更多控件（注意：必须在加载成功之后调用或者加载失败的时候调用）
     *
     * @param isEmpty
     * @param hasMore
     * @param isError
     * @param errorMsg
     */
    public void initLoadMore(boolean isEmpty, boolean hasMore, boolean isError, String errorMsg) {
        if (isError) {
            mLoadMoreViewContainer.loadMoreError(-1, errorMsg);
        } else {
            mLoadMoreViewContainer.loadMoreFinish(isEmpty, hasMore);
        }
    }

    /**
     * @return 是否清空整个集合
     */
    public boolean isClearAllData() {
        // True from the start of a refresh until its first page succeeds, so check it before
        // calling onLoadSuccessed, which advances mPageIndex.
        return mPageIndex == startPageIndex;
    }

    /**
     * 加载异常
     *
     * @param t
     */
    public void onLoadFailed(Throwable t) {
        // Uses the throwable's message with error code -1.
        onLoadFailed(t.getMessage());
    }

    public void onLoadFailed(String msg) {
        onLoadFailed(-1, msg);
    }

    /**
     * Leaves mPageIndex and the stored flags unchanged, so the next request asks for the same page
     * again.
     */
    public void onLoadFailed(int errorCode, String msg) {
        mLoadMoreViewContainer.loadMoreError(errorCode, msg);
        refreshComplete();
    }

    /**
     * 初始化附件列表list
     */
    public void initListView() {
        mGridView.setNumColumns(2);
        // Converts 5 dp to pixels with integer division: at 480 dpi 2400/160 = 15 px, at 240 dpi
        // 1200/160 truncates to 7 px.
        mGridView.setVerticalSpacing(mDensity * 5 / DisplayMetrics.DENSITY_DEFAULT);
        mGridView.setHorizontalSpacing(mDensity * 5 / DisplayMetrics.DENSITY_DEFAULT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(lp);
        mGridView.setVerticalScrollBarEnabled(false);
    }

    /**
     * 开启刷新
     */
    public void autoRefreshData() {
        // Posting rather than calling directly defers autoRefresh until the caller has returned
        // and the UI queue runs it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 0);
    }

    public GridView getGridView() {
        return mGridView;
    }

    /**
     * 设置GridView适配器
     *
     * @param baseAdapter
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        mGridView.setAdapter(baseAdapter);
    }

    public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
        this.mPullRefreshListener = pullRefreshListener;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.mPageIndex = PageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int PageSize) {
        this.mPageSize = PageSize;
    }

    /**
     * 拉列表回调
     */
    public static abstract class PullRefreshListener {
        /**
         * 加载数据
         *
         * @param pageIndex
         * @param pageSize
         */
        public abstract void onLoadData(int pageIndex, int pageSize);

        /**
         * 是否允许刷新
         *
         * @return true：允许，false：不允许
         */
        public boolean checkCanDoRefresh() {
            return true;
        }
    }
}
