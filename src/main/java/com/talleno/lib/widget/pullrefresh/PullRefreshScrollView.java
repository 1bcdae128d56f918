/*
 * ScrollView pull-to-refresh built on BasePullRefresh. A ScrollViewBuilder supplies the layout
 * attached as state 0 of the state view, and its ScrollView's position decides whether a pull may
 * start. An optional OnRefreshListener can veto pulls and is told when a refresh begins. Without a
 * listener, each refresh completes at once. getScrollView needs setContentBuilder or
 * initDefaultView to have run first.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.talleno.lib.R;
import com.talleno.lib.widget.MultiStateView;
import com.talleno.lib.widget.ultra_ptr.PtrDefaultHandler;
import com.talleno.lib.widget.ultra_ptr.PtrFrameLayout;

/**
 * ScrollView 下拉刷新
 *
 */

public class PullRefreshScrollView extends BasePullRefresh {

    ScrollViewBuilder mContentBuilder;
    OnRefreshListener mRefreshBeginListener;

    public PullRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean isAllow;
        // Order matters: the listener's veto wins, then the builder's ScrollView is tested, and
        // only with no builder does the frame's content view decide.
        if (mRefreshBeginListener != null && !mRefreshBeginListener.onCheckContentCanDoRefresh()) {
            isAllow = false;
        } else if (mContentBuilder != null) {
            isAllow = PtrDefaultHandler.checkContentCanBePulledDown(frame, mContentBuilder.getScrollView(), header);
        } else {
            isAllow = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return isAllow;
    }

    /**
     * 设置 ScrollView 控件，自定义layout
     *
     * @param viewBuilder
     */
    public void setContentBuilder(ScrollViewBuilder viewBuilder) {
        mContentBuilder = viewBuilder;
        // Attached as state 0 and shown at once; state 0 is the only state in which
        // BasePullRefresh calls onCheckContentCanDoRefresh.
        mMultiStateView.attachState(0, mContentBuilder);
        mMultiStateView.setViewState(0);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frameLayout) {
        if (mRefreshBeginListener != null) {
            mRefreshBeginListener.onRefreshBegin();
        } else {
            // With no listener, nothing in this class would end the refresh, so the header is
            // closed immediately.
            refreshComplete();
        }
    }

    /**
     * 设置下拉监听
     *
     * @param listener
     */
    public void setOnRefreshBeginListener(OnRefreshListener listener) {
        mRefreshBeginListener = listener;
    }

    /**
     * 设置默认 ScrollView　样式
     */
    public void initDefaultView() {
        setContentBuilder(new DefaultScrollBuilder());
    }

    public ScrollView getScrollView() {
        return mContentBuilder.getScrollView();
    }

    /**
     * ScrollView layout 扩展
     */
    public static abstract class ScrollViewBuilder extends MultiStateView.ViewBuilder {
        /**
         * 获取 ScrollView 控件
         *
         * @return 获取控件
         */
        public abstract ScrollView getScrollView();
    }

    /**
     * ScrollView 下拉刷新回调
     */
    public interface OnRefreshListener {

        /**
         * 下拉刷新
         */
        public void onRefreshBegin();

        /**
         * 允许下拉刷新
         *
         * @return true：允许，false：不允许
         */
        public boolean onCheckContentCanDoRefresh();
    }

    /**
     * Inner, not static, so it can only be created through a PullRefreshScrollView instance, as
     * initDefaultView does.
     */
    public class DefaultScrollBuilder extends ScrollViewBuilder {

        ScrollView mScrollView;

        @Override
        public int getLayoutId() {
            return R.layout.view_pullrefresh_scrollview;
        }

        @Override
        public void initView(View view) {
            // The cast requires the layout's root to be a ScrollView; until initView runs,
            // getScrollView returns null.
            mScrollView = (ScrollView) view;
        }

        @Override
        public ScrollView getScrollView() {
            return mScrollView;
        }
    }
}
