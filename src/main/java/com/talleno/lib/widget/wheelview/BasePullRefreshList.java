package com.talleno.lib.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.talleno.lib.widget.pullrefresh.BasePullRefresh;
import com.talleno.lib.widget.ultra_ptr.PtrFrameLayout;

/**
 * 带有分页的下拉刷新列表基类
 * <p>
 * Keeps the page index and size. A refresh asks the listener for the first page, a load-more for
 * the page after the last one loaded.
 */
public abstract class BasePullRefreshList extends BasePullRefresh {

    protected int mPageIndex;
    protected int mPageSize = 10;
    /**
     * Holds one less than the first page number, so pages are numbered from 1 unless
     * setStartPageIndex says otherwise. mPageIndex equal to this means no page has loaded since
     * the last refresh.
     */
    protected int startPageIndex = 0;//列表起始页

    protected boolean isEmpty = false;//当前列表是否未空
    protected boolean hasMore = true;//当前是否还有更过数据可加载

    protected PullRefreshListener mPullRefreshListener;

    public BasePullRefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPageIndex = startPageIndex;
    }

    /**
     * Stores one less than the given page, so the first request asks for exactly that page. Call
     * it before the first load.
     */
    public void setStartPageIndex(int startPageIndex) {
        this.startPageIndex = startPageIndex - 1;
        mPageIndex = this.startPageIndex;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        // A refresh restarts paging, so onLoadSuccessed treats the result as the first page.
        mPageIndex = startPageIndex;
        loadNextPage();
    }

    /**
     * Asks for the page after the last one loaded. The index only advances on a non-empty
     * success, so after a failure the same page is requested again.
     */
    protected void loadNextPage() {
        if (mPullRefreshListener != null) {
            mPullRefreshListener.onLoadData(mPageIndex + 1, mPageSize);
        }
    }

    /**
     * @return 是否清空整个集合
     */
    public boolean isClearAllData() {
        // True until a non-empty page has been accepted since the last refresh.
        return mPageIndex == startPageIndex;
    }

    /**
     * @return true：没有数据，false：有数据
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * @return true：还有更多，false：没有更多
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * No bounds check is made. The next request asks for PageIndex + 1.
     */
    public void setPageIndex(int PageIndex) {
        this.mPageIndex = PageIndex;
    }

    public void setPageSize(int PageSize) {
        this.mPageSize = PageSize;
    }

    public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
        this.mPullRefreshListener = pullRefreshListener;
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
