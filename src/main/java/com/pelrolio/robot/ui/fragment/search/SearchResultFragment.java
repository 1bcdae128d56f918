/*
 * Base fragment for search result screens. It owns a pull-to-refresh list, the rows it shows and
 * the current search text. Subclasses supply onSearchingBegin to run the request, then call
 * handleData or onHandleError with the outcome. onViewCreated reads the first search text from the
 * request extra and calls autoRefresh. The list view's load listener then passes each page index
 * and size to onSearchingBegin. A different text entered in the search bar calls autoRefresh
 * again.
 */
package com.pelrolio.robot.ui.fragment.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import butterknife.Bind;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.SearchResultAdapter;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.widgets.EmptyViewBuilder;
import com.pelrolio.robot.models.bean.TextItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultFragment extends CommunityFragment {

    public static final String EXTRA_CONTENT = "CONTENT";
    private static final String TAG = "SearchResultFragment";

    @Bind(R.id.prlv_search_result)
    PullRefreshListView mPrlvSearchResult;

    private SearchResultAdapter mAdapter;

    /**
     * Holds the rows the adapter shows. The adapter is built over this same list, so the list is
     * changed in place.
     */
    private List<TextItem> mShowData;

    private String mCurSearchContent;
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Set when page 1 is requested and cleared in handleData, so only a first-page load scrolls
     * the list back to the top.
     */
    private boolean isRefresh;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.SEARCH;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShowData = new ArrayList<>();
        // The list and adapter must exist before initView, which sets this adapter on the list
        // view.
        mAdapter = new SearchResultAdapter(getContext(), mShowData);
        setSearchHintText(R.string.search_hint);
        initView();
        // The text must be stored before autoRefresh, because the load listener passes
        // mCurSearchContent to onSearchingBegin.
        mCurSearchContent = getRequest().getStringExtra(EXTRA_CONTENT);
        mPrlvSearchResult.autoRefresh();
    }

    private void initView() {
        ListView listView = mPrlvSearchResult.getListView();
        listView.setDivider(new ColorDrawable(getColor(R.color.divider_default)));
        listView.setDividerHeight(getDimen(R.dimen.space1));
        listView.setAdapter(mAdapter);

        mPrlvSearchResult.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onLoadData(int pageIndex, int pageSize) {
                if (pageIndex == 1)
                    isRefresh = true;
                onSearchingBegin(mCurSearchContent, pageIndex, pageSize);
            }
        });
        // state 2: empty result, state 1: load error
        mPrlvSearchResult.attachState(2,
                new EmptyViewBuilder(R.string.load_empty, R.mipmap.icon_empty));
        mPrlvSearchResult.attachState(1,
                new EmptyViewBuilder(R.string.load_error, R.mipmap.icon_empty));
    }

    public void handleData(List<TextItem> result, List orileData) {
        // The list view decides whether to clear, and new rows are added only when onLoadSuccessed
        // accepts the raw records.
        if (mPrlvSearchResult.isClearAllData())
            mShowData.clear();
        if (mPrlvSearchResult.onLoadSuccessed(orileData)) {
            mShowData.addAll(result);
        }
        mAdapter.notifyDataSetChanged();
        if (isRefresh) {
            mPrlvSearchResult.getListView().smoothScrollToPosition(0);
            mPrlvSearchResult.getListView().setSelection(0);
            isRefresh = false;
        }
    }

    public void onHandleError() {
        mPrlvSearchResult.onLoadMoreError(-1, null);
    }

    @Override
    public void onSearchResult(String result) {
        super.onSearchResult(result);
        Log.d(TAG, "onSearchResult ");
        // Empty text only shows a toast, and repeating the current text does nothing; for example,
        // searching the same text twice loads only once.
        if (TextUtils.isEmpty(result))
            toastMsg(R.string.search_toast_empty_error);
        else if (!result.equals(mCurSearchContent)) {
            mCurSearchContent = result;
            mPrlvSearchResult.autoRefresh();
        }
    }

    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    protected List<TextItem> getShowData() {
        return mShowData;
    }

    protected void onSearchingBegin(String content, int pageIndex, int pageSize) {
        setSearchText(content);
        hide();
    }

    private void hide() {
        // Needs an attached activity, since getActivity supplies the input method service.
        InputMethodManager mImm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
