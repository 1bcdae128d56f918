/*
 * Pull-to-refresh frame preconfigured with a PullRefreshHeader and fixed tuning values, applied by
 * each of the three constructors through init. The header is set both as the header view and as a
 * registered UI handler, so it receives the frame's pull progress. PullRefreshGridView reuses the
 * public constants to get the same feel without extending this class.
 */
package com.talleno.lib.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.talleno.lib.widget.ultra_ptr.PtrFrameLayout;
import com.talleno.lib.widget.ultra_ptr.header.PullRefreshHeader;

/**
 * 自定义带有下拉刷新容器组件
 *
 */

public class DefaultPtrlFrameLayout extends PtrFrameLayout {

    public static final int DURATION_TO_CLOSE = 800;
    public static final float RESISTANCE = 1.7f;
    public static final float RATIO_OF_HEADER_HEIGHT_TO_REFRESH = 1.2f;
    public static final int DURATION_TO_CLOSE_HEADER = 800;

    /**
     * Created in init, so it exists once any constructor returns; setOnDragLayoutListener depends
     * on that.
     */
    private PullRefreshHeader mPullRefreshHeader;

    public DefaultPtrlFrameLayout(Context context) {
        super(context);
        init();
    }

    public DefaultPtrlFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DefaultPtrlFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化下拉刷新组件
     */
    public void init() {
        mPullRefreshHeader = new PullRefreshHeader(getContext());
        setResistance(RESISTANCE);
        setRatioOfHeaderHeightToRefresh(RATIO_OF_HEADER_HEIGHT_TO_REFRESH);
        setDurationToClose(DURATION_TO_CLOSE);
        setDurationToCloseHeader(DURATION_TO_CLOSE_HEADER);
        setHeaderView(mPullRefreshHeader);
        addPtrUIHandler(mPullRefreshHeader);
        // Horizontal drags are ignored for pull purposes, which keeps sideways swipes from
        // starting a refresh.
        disableWhenHorizontalMove(true);
    }

    /**
     * 设置下拉
     *
     * @param onScrollListener
     */
    public void setOnDragLayoutListener(PullRefreshHeader.OnScrollListener onScrollListener) {
        mPullRefreshHeader.setOnScrollListener(onScrollListener);
    }
}
