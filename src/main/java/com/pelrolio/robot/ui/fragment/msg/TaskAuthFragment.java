/*
 * Shows a paged list of items for the current unit and opens a detail screen for a tapped item.
 * loadData sends the current unit's id, the page size, page number and the user's token to
 * PropertyService. Pages are passed to onDataLoadFinish with the list the adapter holds. Failures
 * go to onDataLoadFailed. A tap passes the item's id to TaskAuthDetaillFragment through
 * DetailActivity, then marks the row as viewed.
 */
package com.pelrolio.robot.ui.fragment.msg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.TaskAuthAdapter;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.TaskItem;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskAuthFragment extends BaseListFragment {

    @Inject
    DataManager mDataManager;
    @Inject
    PropertyService service;
    private List<TaskItem> mData = new ArrayList<>();
    /**
     * Kept so onItemClick can refresh rows after changing an item.
     */
    private TaskAuthAdapter mTaskAuthAdapter;

    public TaskAuthFragment() {
        App.getInjectGraph().inject(this);
    }


    @Override
    public BaseAdapter createAdapter() {
        mTaskAuthAdapter = new TaskAuthAdapter(getActivity(), mData);
        return mTaskAuthAdapter;
    }

    @Override
    public void loadData(int currentPageSize, int curPageNumber) {
        User userinfo = mDataManager.getUserInfo();
        // With no user, no request is made and neither onDataLoadFinish nor onDataLoadFailed is
        // called.
        if (userinfo != null) {
            Unit unitInfo = mDataManager.getCurUnitInfo();
            // The list is scoped to the current unit; getCurUnitInfo is expected to return a unit
            // here.
            String unitId = unitInfo.getId();
            service.routineMsgRoomListByUnit(
                    unitId,
                    currentPageSize,
                    curPageNumber,
                    userinfo.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseListResponse<TaskItem>>(getActivity()) {
                        @Override
                        public void onSuccessedCall(BaseListResponse<TaskItem> response) {
                            onDataLoadFinish(mData, response.getListData());
                        }

                        @Override
                        public void onFailedCall(BaseListResponse<TaskItem> response) {
                            super.onFailedCall(response);
                            onDataLoadFailed();
                        }
                    }, new ThrowableAction(getActivity()) {

                        // Overriding call replaces the base error handling, so an error only
                        // reports the failed load.
                        @Override
                        public void call(Throwable throwable) {
                            onDataLoadFailed();
                        }

                    });
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mData directly, so it must match the adapter's row order.
        TaskItem taskItem = mData.get(position);
        Request request = new Request(TaskAuthDetaillFragment.class);
        // The detail fragment reads this id back under the same key and treats -1 as missing.
        request.putExtra(TaskAuthDetaillFragment.QUALITYID, taskItem.getId());
        DetailActivity.startFragment(getActivity(), request);
        // The viewed flag is set only on the local item, and the adapter is refreshed to redraw
        // it.
        taskItem.setIsView(1);
        mTaskAuthAdapter.notifyDataSetChanged();
    }
}
