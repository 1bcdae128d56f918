/*
 * Shows a paged list of suggestion items for the user's current unit and keeps that list in step
 * with change broadcasts. loadData requests one page from wyService with the fixed category 2 and
 * hands the result to the base list through onDataLoadFinish. The SuggesAdapter renders the shared
 * mData list. A "com.pelrolio.robot.change.SUGGESTION" broadcast marks the matching item's status
 * as 2, and tapping a row opens its detail screen. The type field is written in getActionBarType
 * and read in onViewCreated, so the title is set only if getActionBarType has already stored 1.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.SuggesAdapter;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.SuggesItem;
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

public class SuggestionsFragment extends BaseListFragment {

    @Inject
    DataManager mDataManager;

    @Inject
    WyService wyService;

    /**
     * Stays 0 until getActionBarType reads the request's "type" extra; only the value 1 shows an
     * action bar and a title.
     */
    int type = 0;

    /**
     * The adapter and the load callbacks both work on this same list instance, so edits made here
     * show up after notifyDataSetChanged.
     */
    private List<SuggesItem> mData = new ArrayList<SuggesItem>();

    /**
     * Injection runs in the constructor, so mDataManager and wyService are set before any
     * lifecycle or load call.
     */
    public SuggestionsFragment() {
        App.getInjectGraph().inject(this);
        registerMsgReceiver("com.pelrolio.robot.change.SUGGESTION");
    }

    @Override
    public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        // Actions other than the suggestion change are left to the super call above.
        switch (intent.getAction()) {
            case "com.pelrolio.robot.change.SUGGESTION":
                notifyListChanged(intent.getStringExtra("id"));
                break;
        }
    }

    /**
     * Scans mData in order and updates only the first item whose id equals the given one. It
     * refreshes the adapter once and stops. If no id matches, nothing changes.
     */
    public void notifyListChanged(String id) {
        for (SuggesItem item : mData) {
            if (item.getId().equals(id)) {
                item.setStatus(2);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (type == 1) {
            setBarTitle(R.string.need_suggestion);
        }
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        // With no request, NONE is returned and type keeps its previous value.
        Request request = getRequest();
        if (request == null)
            return CommunityFragment.ActionBarType.NONE;
        // A missing extra yields -1, which gives NONE just as any value other than 1 does.
        type = request.getIntExtra("type", -1);
        return type == 1 ? CommunityFragment.ActionBarType.DEFAULT : CommunityFragment.ActionBarType.NONE;
    }

    @Override
    public BaseAdapter createAdapter() {
        return new SuggesAdapter(getActivity(), mData);
    }

    @Override
    public void loadData(int pageIndex, int pageSize) {
        // With no logged-in user, no request is sent and neither onDataLoadFinish nor
        // onDataLoadFailed is called.
        User userinfo = mDataManager.getUserInfo();
        if (userinfo != null) {
            Unit unitInfo = mDataManager.getCurUnitInfo();
            final String unitId = unitInfo.getId();
            // The unit id, category 2, page index, page size and user token go to the service. The
            // call runs on the io scheduler and delivers on the main thread, so mData is only
            // changed on the UI thread.
            wyService.findComplainListbyUnitId(unitId, 2, pageIndex, pageSize, userinfo.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseListResponse<SuggesItem>>(getActivity()) {
                        @Override
                        public void onSuccessedCall(BaseListResponse<SuggesItem> response) {
                            onDataLoadFinish(mData, response.getListData());
                        }

                        @Override
                        public void onFailedCall(BaseListResponse<SuggesItem> response) {
                            // The base action handles the failed response first, then the list is
                            // told the load failed.
                            super.onFailedCall(response);
                            onDataLoadFailed();
                        }
                    }, new ThrowableAction(getActivity()) {
                        @Override
                        public void call(Throwable throwable) {
                            // A thrown error in the stream also ends the load as failed, so the
                            // pull-refresh state does not stay pending.
                            onDataLoadFailed();
                        }
                    });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes straight into mData, and the id travels under the key
        // "mSuggesId" to SuggesDetailFragment inside DetailActivity.
        Request request = new Request(SuggesDetailFragment.class);
        request.putExtra("mSuggesId", mData.get(position).getId());
        DetailActivity.startFragment(getActivity(), request);
    }
}
