/*
 * Lists visitor records in one of two modes chosen by the "visitor_type" argument. The examine
 * list asks only for records in state 1, while the check list shows a plate search header and asks
 * for records matching the entered plate. BaseListFragment drives paging through loadData, and
 * results go through onDataLoadFinish into mDataList, which the adapter reads. Tapping a row opens
 * VisitorInfoFragment with that record. When that screen broadcasts ACTION_STATUS_CHANGED,
 * onMessageReceive finds the row by id and updates its state in place.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.lib.widget.InputMenu;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.VisitorAdapter;
import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.VisitorInfo;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VisitorListFragment extends BaseListFragment {
    public static final int TYPE_EXAMINE = 1;
    public static final int TYPE_CHECK = 2;
    /**
     * Broadcast action sent by VisitorInfoFragment after a successful approve or refuse; this
     * class registers for it in its constructor.
     */
    public static final String ACTION_STATUS_CHANGED = "com.pelrolio.robot.visitor.state";
    /**
     * Shared with the adapter built in createAdapter, so changes made here, as in
     * notifyListStatusChanged, appear after notifyDataSetChanged.
     */
    private final List<VisitorInfo> mDataList = new ArrayList<>();
    @Inject VisitorService visitorService;
    @Inject DataManager dataManager;
    @Bind(R.id.ll_visitor_head) LinearLayout mLlVisitorHead;
    @Bind(R.id.car_plate_edit) EditText mCarPlateEdit;
    @Bind(R.id.car_plate_search) Button mCarPlateSearch;
    /**
     * Plate filter that loadData uses for non-examine lists; it stays empty until a search runs
     * and is reset to empty when the input is too short.
     */
    private String mVisitorPlate = "";

    public VisitorListFragment() {
        // This runs in the constructor, so the services are set before any lifecycle callback and
        // the broadcast receiver is registered for each instance.
        App.getInjectGraph().inject(this);
        registerMsgReceiver(ACTION_STATUS_CHANGED);
    }

    /**
     * This is the construction path that sets the "visitor_type" argument, which getType reads
     * later.
     */
    public static VisitorListFragment createVisitorListFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("visitor_type", type);
        VisitorListFragment fragment = new VisitorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getType() == TYPE_CHECK) {
            mLlVisitorHead.setVisibility(View.VISIBLE);
        }
        new InputMenu(getActivity(), mCarPlateEdit, new InputMenu.TextConfirmListener() {
            @Override public void onConfirmText(String str) {
                confirmInputPlate();
            }
        });
        mCarPlateSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                confirmInputPlate();
            }
        });
    }

    private void confirmInputPlate() {
        String carNum = mCarPlateEdit.getText().toString();
        // Plates shorter than three characters are rejected: for "AB" the user sees a message, the
        // field is cleared and the search goes ahead with an empty plate instead.
        if (TextUtils.isEmpty(carNum) || carNum.length() < 3) {
            showMsg(R.string.car_home_least);
            mCarPlateEdit.setText("");
            carNum = "";
        }
        // Only the check list searches by plate; on the examine list the input does nothing beyond
        // the check above.
        if (getType() == TYPE_CHECK) {
            mPrlvSearchResult.setPageIndex(0);
            updateList(carNum);
        }
    }

    private int getType() {
        // Reads the argument set by createVisitorListFragment; a missing key reads as 0, which
        // loadData treats like TYPE_CHECK.
        return getArguments().getInt("visitor_type");
    }

    @Override public BaseAdapter createAdapter() {
        return new VisitorAdapter(getActivity(), mDataList);
    }

    @Override public void loadData(int pageIndex, int pageNumber) {
        int type = getType();
        VisitorInfo request = new VisitorInfo();
        // The park id is parsed as a decimal int, so a non-numeric id throws NumberFormatException
        // here before any request is sent.
        request.setTeamId(Integer.parseInt(dataManager.getCurParkId()));
        if (type == TYPE_EXAMINE) {
            request.setState(1);
        } else {
            request.setPlate(mVisitorPlate);
        }
        // Converts a page index into an item range: pageIndex 2 with pageNumber 20 gives start 20
        // and end 40.
        request.setPageStart((pageIndex - 1) * pageNumber);
        request.setPageEnd(pageIndex * pageNumber);
        visitorService.getVisitorList(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseAction<BaseResponse<List<VisitorInfo>>>(this) {
                @Override public void onSuccessedCall(BaseResponse<List<VisitorInfo>> response) {
                    onDataLoadFinish(mDataList, response.getData());
                }

                @Override public void onFailedCall(BaseResponse<List<VisitorInfo>> response) {
                    super.onFailedCall(response);
                    onDataLoadFailed();
                }

            }, new ThrowableAction(this) {
                @Override public void call(Throwable throwable) {
                    onDataLoadFailed();
                }
            });
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Request request = new Request();
        // The record travels as the "info" extra; VisitorInfoFragment reads it back and closes if
        // it is absent.
        request.putExtra("info", mDataList.get(position));
        request.setClass(VisitorInfoFragment.class);
        startFragment(request);
    }

    @Override public void onMessageReceive(Context context, Intent intent) {
        super.onMessageReceive(context, intent);
        switch (intent.getAction()) {
            case ACTION_STATUS_CHANGED:
                // The "id" and "status" extras carry the record id and its new state; a missing
                // status reads as 0.
                String id = intent.getStringExtra("id");
                int state = intent.getIntExtra("status", 0);
                notifyListStatusChanged(id, state);
                break;
        }
    }

    /**
     * Runs a fresh plate search. It stores the plate for later pages from loadData and always
     * requests the first range, items 0 to 20, with no state filter.
     */
    private void updateList(String plate) {
        mVisitorPlate = plate;
        VisitorInfo request = new VisitorInfo();
        request.setPlate(plate);
        request.setPageStart(0);
        request.setPageEnd(20);
        request.setTeamId(Integer.parseInt(dataManager.getCurParkId()));
        visitorService.getVisitorList(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<VisitorInfo>>>(this) {
            @Override public void onSuccessedCall(BaseResponse<List<VisitorInfo>> response) {
                onDataLoadFinish(mDataList, response.getData());
            }

            @Override public void onFailedCall(BaseResponse<List<VisitorInfo>> response) {
                super.onFailedCall(response);
                onDataLoadFailed();
            }
        }, new ThrowableAction(this) {
            @Override public void call(Throwable throwable) {
                onDataLoadFailed();
            }
        });
    }

    private void notifyListStatusChanged(String id, int state) {
        for (VisitorInfo item : mDataList) {
            // Stops at the first record whose id matches; if nothing matches, the list and adapter
            // are left untouched.
            if (item.getId().equals(id)) {
                item.setState(state);
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
