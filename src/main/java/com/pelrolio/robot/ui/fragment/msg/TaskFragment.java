/*
 * Lists task messages page by page and opens one in detail when it is clicked. loadData asks the
 * service for the current unit's messages on an IO thread and hands the result, back on the main
 * thread, to onDataLoadFinish together with mData, the list the adapter from createAdapter was
 * built over. Failed responses and thrown errors both end in onDataLoadFailed. onItemClick reads
 * the clicked item from that same list.
 */
package com.pelrolio.robot.ui.fragment.msg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.TaskAdapter;
import com.pelrolio.robot.apis.WyService;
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

public class TaskFragment extends BaseListFragment {
    private List<TaskItem> mData = new ArrayList<TaskItem>();
    @Inject
    WyService service;
    @Inject
    DataManager mDataManager;
    private TaskAdapter mTaskAdapter;

    public TaskFragment() {
        // Injection runs as soon as the fragment is constructed rather than in a lifecycle
        // callback.
        App.getInjectGraph().inject(this);
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter is built over mData itself, so the items shown and the items onItemClick
        // reads come from one list.
        mTaskAdapter = new TaskAdapter(getActivity(), mData);
        return mTaskAdapter;
    }

    @Override
    public void loadData(int pageIndex, int pageNumber) {
        User userinfo = mDataManager.getUserInfo();
        // With no logged-in user nothing is requested, and neither onDataLoadFinish nor
        // onDataLoadFailed is called.
        if (userinfo != null) {
            Unit unitInfo = mDataManager.getCurUnitInfo();
            String unitId = unitInfo.getId();
            // pageIndex and pageNumber are passed to the service unchanged, along with the current
            // unit id and the user's token.
            service.routineMsgListByUnit(unitId, 2, pageIndex, pageNumber, userinfo.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseListResponse<TaskItem>>(this) {
                        @Override
                        public void onSuccessedCall(final BaseListResponse<TaskItem> response) {
                            onDataLoadFinish(mData, response.getListData());
                        }

                        @Override
                        public void onFailedCall(final BaseListResponse<TaskItem> response) {
                            super.onFailedCall(response);
                            onDataLoadFailed();
                        }
                    }, new ThrowableAction(this){
                        // A thrown error is reported to the list as a failed load, the same way a
                        // failed response is.
                        @Override
                        public void call(Throwable throwable) {
                            onDataLoadFailed();
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taskId goes into the request, so TaskDetailFragment reads projectTypeId as -1 and
        // uses its suggestion layout. After the detail screen starts, the item is marked viewed
        // locally with setIsView(1) and the adapter redraws; nothing here sends that mark to the
        // server.
        TaskItem taskItem = mData.get(position);
        Request request = new Request(TaskDetailFragment.class);
        request.putExtra("taskId", mData.get(position).getId());
        DetailActivity.startFragment(getActivity(), request);
        taskItem.setIsView(1);
        mTaskAdapter.notifyDataSetChanged();
    }
}
