/*
 * Shows a paged list of quality items fetched from PropertyService and keeps it in step with
 * broadcasts. The constructor injects dependencies and subscribes to the auth-change action.
 * loadData requests a page on the IO scheduler and hands the result to the base list fragment on
 * the main thread. A matching broadcast drops that item from mData, and a tap opens the item's
 * detail screen; mData is the state all of these share.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.QualityAdapter;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;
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

public class QualityFragment extends BaseListFragment {

    /**
     * The adapter from createAdapter holds this same list, so changes here show after
     * notifyDataSetChanged.
     */
    private List<QualityItem> mData = new ArrayList<>();

    @Inject
    DataManager mDataManager;

    @Inject
    PropertyService mService;

    public QualityFragment() {
        // Injection runs in the constructor, so both services are set before any load or click
        // handler uses them.
        App.getInjectGraph().inject(this);
        registerMsgReceiver("com.pelrolio.robot.change.AUTH");
    }

    @Override
    public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        switch (intent.getAction()) {
            case "com.pelrolio.robot.change.AUTH":
                String qualityId = intent.getStringExtra("id");
                // The status defaults to 5 when the sender omits the extra.
                int status = intent.getIntExtra("status", 5);
                notifyQualityChanged(qualityId, status);
                break;
        }
    }

    private void notifyQualityChanged(String qualityId, int status) {
        // Stops at the first matching id; breaking right after remove keeps the for-each iterator
        // from stepping over the changed list, which would throw ConcurrentModificationException.
        // An unknown id changes nothing.
        for (QualityItem item : mData) {
            if (item.getId().equals(qualityId)) {
                item.setStatus(status);
                mData.remove(item);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public BaseAdapter createAdapter() {
        return new QualityAdapter(getActivity(), mData);
    }

    @Override
    public void loadData(int pageIndex, int pageNumber) {
        // The fixed 2 is passed as given; the paging values come from the base list fragment.
        mService.findRoomList4Approve(mDataManager.getUnitId(), pageIndex,
                pageNumber, 2, mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<QualityItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<QualityItem> response) {
                        onDataLoadFinish(mData, response.getListData());
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<QualityItem> response) {
                        super.onFailedCall(response);
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed response and a thrown error both end in onDataLoadFailed.
                        onDataLoadFailed();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Request request = new Request(QualityDetailFragment.class);
        // Indexing mData by position assumes adapter rows map one to one onto mData.
        request.putExtra("qualityId", mData.get(position).getId());
        DetailActivity.startFragment(getActivity(), request);
    }
}
