/*
 * Shows one page-loaded list of QualityItem records requested through
 * PropertyService.findRoomList4Approve for the current unit id and token, plus the status that
 * newInstance stored in the fragment's arguments. Requests run on the IO scheduler and report on
 * the main thread. Results are merged into mData by onDataLoadFinish, a failed response leads to
 * onDataLoadFailed, and a thrown error leads to onDataLoadNoInternet. An auth-change broadcast
 * removes the item whose id it names, and tapping a row opens HouseDetailFragment with that row's
 * id.
 */
package com.pelrolio.robot.ui.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.HouseListAdapter;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.AnswerListItem;
import com.pelrolio.robot.models.bean.QualityItem;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HouseListFragment extends BaseListFragment {

    private static final String TAG = "HouseListFragment";
    @Inject
    DataManager mDataManager;
    @Inject
    PropertyService mService;
    @Inject
    WyService mWyService;
    @Inject
    ReviewService mReviewService;

    /**
     * Backing list for HouseListAdapter; it is filled by onDataLoadFinish and shrunk by
     * notifyQualityChanged, and onItemClick indexes it by position.
     */
    private List<QualityItem> mData = new ArrayList<>();
    private AnswerListItem mAnswerItem;
    int type = 0;


    /**
     * status is stored in the arguments under EXTRA_STATUS; HouseFragment passes 1 and 2, and
     * loadData sends it with every request.
     */
    public static HouseListFragment newInstance(int status) {
        HouseListFragment fragment = new HouseListFragment();
        Bundle args = new Bundle();
        args.putInt(HouseFragment.EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    public HouseListFragment() {
        super();
        // Injection happens in the constructor, so the services are set before any lifecycle call
        // such as onStart or loadData.
        App.getInjectGraph().inject(this);
        registerMsgReceiver("com.pelrolio.robot.change.AUTH");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list refreshes on every start, not only the first.
        mPrlvSearchResult.autoRefreshData();
    }

    @Override
    public BaseAdapter createAdapter() {
        return new HouseListAdapter(getActivity(), mData);
    }

    @Override
    public void loadData(int pageIndex, int pageNumber) {
        // getArguments() is read on each call, so the fragment must be made through newInstance;
        // one built with only the constructor has no arguments.
        mService.findRoomList4Approve(mDataManager.getUnitId(), pageIndex, pageNumber, getArguments().getInt(HouseFragment.EXTRA_STATUS), mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<QualityItem>>(HouseListFragment.this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<QualityItem> response) {
                        onDataLoadFinish(mData, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<QualityItem> response) {
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(HouseListFragment.this) {
                    @Override
                    public void call(Throwable throwable) {
                        onDataLoadNoInternet();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        switch (intent.getAction()) {
            case "com.pelrolio.robot.change.AUTH":
                String id = intent.getStringExtra("id");
                // status falls back to 5 when the intent has no such extra; the item is removed
                // from the list either way.
                int status = intent.getIntExtra("status", 5);
                notifyQualityChanged(id, status);
                break;
        }
    }

    private void notifyQualityChanged(String id, int status) {
        for (QualityItem item : mData) {
            // Only the first item with a matching id is changed and removed. The break right after
            // remove stops the for-each before its iterator moves over the modified list. A null
            // id matches nothing.
            if (item.getId().equals(id)) {
                item.setStatus(status);
                mData.remove(item);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Request request = new Request(HouseDetailFragment.class);
        request.putExtra("qualityId", mData.get(position).getId());
        DetailActivity.startFragment(getActivity(), request);
    }
}
