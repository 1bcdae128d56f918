/*
 * Shows a paged list of system messages for the signed-in user. The constructor fills the two
 * injected fields from the app's graph. loadData asks ReviewService for one page using the stored
 * token, on an IO thread. Results come back on the main thread: a page goes to onDataLoadFinish
 * with the list the adapter holds, and a failed response or an error goes to onDataLoadFailed.
 */
package com.pelrolio.robot.ui.fragment.msg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.SystemAdapter;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.SystemItem;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemFragment extends BaseListFragment {
    @Inject
    ReviewService mReviewService;
    @Inject
    DataManager mDataManager;

    private List<SystemItem> mData = new ArrayList<>();

    /**
     * Injection runs at construction, so the service and data manager are set before any later
     * call such as loadData.
     */
    public SystemFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter and onDataLoadFinish get the same mData instance, so the list on screen and
        // the loaded pages share one list.
        return new SystemAdapter(getActivity(), mData);
    }

    /**
     * Clicking a row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void loadData(int currentPageSize, int curPageNumber) {
        // Page size, page number and token go in that order; callbacks run on the main thread
        // because observeOn comes after subscribeOn.
        mReviewService.searchSystemInfoByUser(currentPageSize, curPageNumber, mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<SystemItem>>(SystemFragment.this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<SystemItem> response) {
                        onDataLoadFinish(mData, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<SystemItem> response) {
                        // The base handling runs first, then the list is told the load failed.
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(SystemFragment.this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing errors also end in onDataLoadFailed, so the list is
                        // not left waiting.
                        super.onError(throwable);
                        throwable.printStackTrace();
                        onDataLoadFailed();
                    }
                });
    }
}
