// Stand-in for cube-sdk (in.srain.cube.views): only the members this app calls.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Vertical LinearLayout holding a list (the first AbsListView child, or one it creates) and under
 * it a footer line. When the list, showing rows of data, is scrolled to its last item and more
 * items are expected, the handler's onLoadMore is called once; the next call waits for
 * loadMoreFinish. After loadMoreError, loading resumes when the footer (showing the error) is
 * tapped.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private AbsListView mAbsListView;
    private TextView mFooterView;
    private LoadMoreHandler mLoadMoreHandler;
    private boolean mLoading;
    private boolean mHasMore;
    private boolean mEmpty;
    private boolean mError;
    private String mErrorMessage;

    public LoadMoreContainerBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * The list made when none was added before loadListView().
     */
    protected abstract AbsListView createListView();

    protected AbsListView getAbsListView() {
        return mAbsListView;
    }

    /**
     * Takes the list child added with addView (or creates one) and watches its scrolling.
     */
    public void loadListView() {
        for (int i = 0; i < getChildCount() && mAbsListView == null; i++) {
            if (getChildAt(i) instanceof AbsListView) {
                mAbsListView = (AbsListView) getChildAt(i);
            }
        }
        if (mAbsListView == null) {
            mAbsListView = createListView();
            addView(mAbsListView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header and footer rows are no data: a list showing only them has nothing loaded
                // yet (its first page comes from a refresh), so there is nothing to continue.
                int rows = totalItemCount;
                if (view instanceof ListView) {
                    rows -= ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
                }
                if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryLoadMore();
                }
            }
        });
    }

    @Override
    public void useDefaultFooter() {
        mFooterView = new TextView(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mError) {
                    mError = false;
                    tryLoadMore();
                }
            }
        });
        addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mError = false;
        mEmpty = emptyResult;
        mHasMore = hasMore;
        updateFooter();
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mLoading = false;
        mError = true;
        mErrorMessage = errorMessage;
        updateFooter();
    }

    private void tryLoadMore() {
        if (mLoading || mError || !mHasMore || mLoadMoreHandler == null) {
            return;
        }
        mLoading = true;
        updateFooter();
        mLoadMoreHandler.onLoadMore(this);
    }

    private void updateFooter() {
        if (mFooterView == null) {
            return;
        }
        if (mLoading) {
            mFooterView.setText("加载中…");
        } else if (mError) {
            mFooterView.setText(TextUtils.isEmpty(mErrorMessage) ? "加载失败" : mErrorMessage);
        } else if (!mHasMore && !mEmpty) {
            mFooterView.setText("没有更多了");
        } else {
            mFooterView.setVisibility(GONE);
            return;
        }
        mFooterView.setVisibility(VISIBLE);
    }

    /**
     * The list gets the height the footer leaves, whatever height its layout params ask for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAbsListView != null) {
            LayoutParams lp = (LayoutParams) mAbsListView.getLayoutParams();
            lp.height = 0;
            lp.weight = 1f;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
