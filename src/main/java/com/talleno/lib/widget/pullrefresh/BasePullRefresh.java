/*
 * Abstract pull-to-refresh container that fills the frame with a MultiStateView and installs a
 * refresh handler that delegates to two abstract hooks. When the state view is in state 0, the
 * pull check asks the subclass through onCheckContentCanDoRefresh. In any other state it falls
 * back to the default pull-down check on the content view. A started refresh is forwarded to the
 * subclass's onRefreshBegin. The attachState and setViewState overloads pass straight to the state
 * view, so callers choose which view each state shows.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talleno.lib.widget.MultiStateView;
import com.talleno.lib.widget.ultra_ptr.PtrDefaultHandler;
import com.talleno.lib.widget.ultra_ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.PtrHandler;

/**
 * 自定义带有加载状态提示组件
 *
 */

public abstract class BasePullRefresh extends DefaultPtrlFrameLayout {

    /**
     * Created in the constructor after the superclass has installed the header, so every public
     * method and subclass hook can use it without a null check.
     */
    protected MultiStateView mMultiStateView;

    public BasePullRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPullRefreshView(context, attrs);
    }

    /**
     * Consulted only while the state view is in state 0; return false to block the pull even when
     * the content is scrolled to its top.
     */
    public abstract boolean onCheckContentCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * 响应更新事件
     *
     * @param frameLayout
     */
    public abstract void onRefreshBegin(PtrFrameLayout frameLayout);

    private void initPullRefreshView(Context context, AttributeSet attrs) {
        mMultiStateView = new MultiStateView(getContext());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMultiStateView.setLayoutParams(p);
        addView(mMultiStateView);
        // Replaces whatever handler the superclass had, so subclasses react to pulls only through
        // the two abstract methods.
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean isViewAllow;
                // Only state 0 defers to the subclass. Every other state uses the library's
                // default scroll-position test, so pulling still works while a non-content state
                // view is shown.
                if (mMultiStateView.getViewState() == 0) {
                    //状态为正常状态并且回调子类是否允许更新
                    isViewAllow = onCheckContentCanDoRefresh(frame, content, header);
                } else {
                    isViewAllow = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return isViewAllow;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Qualified with the outer class because the anonymous handler has its own
                // onRefreshBegin of the same signature.
                BasePullRefresh.this.onRefreshBegin(frame);
            }
        });
    }

    public void autoRefreshData() {
        autoRefresh();
    }

    /**
     * 添加状态UI
     *
     * @param viewState
     * @param viewBuilder
     */
    public void attachState(int viewState, MultiStateView.ViewBuilder viewBuilder) {
        mMultiStateView.attachState(viewState, viewBuilder);
    }

    /**
     * 添加状态UI
     *
     * @param viewState
     * @param layoutId
     */
    public void attachState(int viewState, @LayoutRes int layoutId) {
        mMultiStateView.attachState(viewState, layoutId);
    }

    /**
     * 设置当前状态
     *
     * @param viewState
     */
    public void setViewState(int viewState) {
        mMultiStateView.setViewState(viewState);
    }
}
