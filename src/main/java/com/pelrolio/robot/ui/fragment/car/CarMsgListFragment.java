/*
 * Shows the current park's pass exception records in a paged list. The type stored in the fragment
 * arguments chooses between channel exceptions and device exceptions. loadData builds the matching
 * request and calls ParkCommonService on the io scheduler. Results arrive on the main thread and
 * go into mPassData, the same list instance that MsgDetailAdapter displays. showSearchResult
 * stores channel, plate and time filters, switches from today's view to search mode and reloads
 * page one, and tapping a channel-exception row opens ExceptionDetailFragment in DetailActivity
 * with that row's fields.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.TimeUtils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.MsgDetailAdapter;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.PassExcResponse;
import com.pelrolio.robot.models.request.DeviceExcRequest;
import com.pelrolio.robot.models.request.ExceListRequest;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p/>
 * 功能：车辆通行信息列表页
 */

public class CarMsgListFragment extends BaseListFragment {
    /**
     * Argument key read by getType; its int value selects between TYPE_CHANNEI and TYPE_DEVICE.
     */
    public static final String EXTRA_TYPE = "TYPE";
    /**
     * Any type other than this one takes the device branch in loadData, and onItemClick opens a
     * detail page only for this type.
     */
    public static final int TYPE_CHANNEI = 1;//通道异常列表
    public static final int TYPE_DEVICE = 2;// 设备异常列表

    @Inject
    DataManager mDataManager;
    @Inject
    ParkCommonService parkRecordService;
    private MsgDetailAdapter mManagerAdapter;
    /**
     * Passed by reference to the adapter and never reassigned, so rows change in place through
     * clear, addAll or onDataLoadFinish.
     */
    private List<PassExcResponse> mPassData = new ArrayList<>();

    /**
     * Filters set by showSearchResult; an empty string leaves that filter off the channel request,
     * and mChannelId holds comma-joined channel ids.
     */
    private String mChannelId = "";
    private String mStartTime = "";
    private String mEndTime = "";
    private String mPlate = "";
    /**
     * "0" is the default today view and showSearchResult sets "1"; only "0" counts as today mode
     * in loadData and its success handler.
     */
    private String mHandleStatus = "0";

    @Override
    public BaseAdapter createAdapter() {
        int type = getType();
        mManagerAdapter = new MsgDetailAdapter(getContext(), mPassData, type);
        return mManagerAdapter;
    }

    private int getType() {
        // getArguments() must be non-null, so build the fragment through createMsgListFragment; a
        // missing key yields 0, which loadData treats as the device type.
        return getArguments().getInt(EXTRA_TYPE);
    }

    public CarMsgListFragment() {
        // Fields are injected at construction, so mDataManager and parkRecordService are set
        // before any load or adapter call.
        App.getInjectGraph().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setDivider(null);
    }

    @Override
    public void loadData(final int pageIndex, int pageSize) {
        // Without a current park id nothing is requested and no load callback runs.
        String parkId = mDataManager.getCurParkId();
        if (TextUtils.isEmpty(parkId)) {
            return;
        }
        int type = getType();
        if (TYPE_CHANNEI == type) {
            // Parsing and re-stringing normalises the id, e.g. "007" becomes "7"; a non-numeric id
            // throws NumberFormatException here.
            ExceListRequest request = new ExceListRequest();            request.
                    setParkId(Integer.parseInt(parkId) + "");

            if (!TextUtils.isEmpty(mStartTime)) {
                request.setStartTime(mStartTime);
            }
            if (!TextUtils.isEmpty(mEndTime)) {
                request.setEndTime(mEndTime);
            }
            if (!TextUtils.isEmpty(mPlate)) {
                request.setPlateNum(mPlate);
            }
            if (!TextUtils.isEmpty(mChannelId)) {
                request.setChannelId(mChannelId);
            }
            // The handled status sent is always "0", independent of mHandleStatus, which here only
            // controls the date range and how results are merged.
            request.setHandleStatus("0");

            // Paging goes out as strings, e.g. page 2 of size 20 is sent as "2" and "20".
            request.setPageNum(pageIndex + "");
            request.setPageSize(pageSize + "");
            // In today mode the computed range replaces any start and end times set from the
            // search fields above.
            if ("0".equals(mHandleStatus)) {

                // Rounds the current local time (the zone's current offset, including DST) down
                // to a day boundary (86,400,000 ms), then shifts it back: 00:00 local time today.
                long today = ((System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24) -
                        TimeZone
                        .getDefault().getOffset(System.currentTimeMillis());
                // If local midnight is T, the end is T + 86,399,999 ms, i.e. 23:59:59.999 of the
                // same day.
                long todayEnd = today + 1000 * 60 * 60 * 24 - 1;
                request.setStartTime(TimeUtils.getTimeStr(today));
                request.setEndTime(TimeUtils.getTimeStr(todayEnd));
            }
            // The request runs on the io scheduler and callbacks run on the main thread, so
            // mPassData is only changed from the UI thread.
            parkRecordService.getAlarmList(request).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseAction<BaseResponse<List<PassExcResponse>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<PassExcResponse>> response) {

                            List<PassExcResponse> temp = response.getData();

                            if ("0".equals(mHandleStatus)) {

                                // Today mode does not clear mPassData here; merging the page into
                                // the list is left to onDataLoadFinish.
                                onDataLoadFinish(mPassData, temp);
                            } else {
                                // Search view: the first page clears old rows so results from an
                                // earlier query are not mixed in.
                                if (pageIndex == 1) {
                                    mPassData.clear();
                                }
                                onDataLoadFinish(mPassData, temp);
                            }

                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<PassExcResponse>> response) {
                            super.onFailedCall(response);
                            // A failed response here and a thrown error in the action below both
                            // end in onDataLoadFailed.
                            onDataLoadFailed();

                        }
                    }, new ThrowableAction(this) {

                        @Override
                        public void call(Throwable throwable) {
                            onDataLoadFailed();
                        }
                    });

        } else {
            // The device branch sends only the park id, with no filters, paging or date range, so
            // search fields do not affect this list.
            DeviceExcRequest request = new DeviceExcRequest();            request.
                    setParkId(Integer.parseInt(parkId) + "");
            parkRecordService.getDeviceExcList(request).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new BaseAction<BaseResponse<List<PassExcResponse>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<PassExcResponse>> response) {
                            // This branch updates the list by hand instead of through
                            // onDataLoadFinish. It clears when the view asks for a full reload and
                            // appends only when onLoadSuccessed accepts the data. It then ends
                            // load-more and refreshes the adapter.
                            if (mPrlvSearchResult.isClearAllData()) {
                                mPassData.clear();
                            }
                            if (mPrlvSearchResult.onLoadSuccessed(response.getData())) {
                                mPassData.addAll(response.getData());
                            }
                            mPrlvSearchResult.onLoadMoreFinish(false, false);
                            mManagerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailedCall(BaseResponse<List<PassExcResponse>> response) {
                            super.onFailedCall(response);
                            onDataLoadFailed();

                        }
                    }, new ThrowableAction(this) {

                        @Override
                        public void call(Throwable throwable) {
                            onDataLoadFailed();
                        }
                    });
        }


    }

    /**
     获取每个通道的第一条异常记录
     */
    private List<PassExcResponse> getFirstException(List<PassExcResponse> temp) {
        // Keeps the first record seen for each channel id in input order, e.g. channels A, B, A, C
        // give records A, B, C; null or empty input gives an empty list.
        List<PassExcResponse> result = new ArrayList<PassExcResponse>();
        List<String> channelIds = new ArrayList<>();
        if (temp != null && temp.size() > 0) {
            for (PassExcResponse passExcResponse : temp) {
                if (!channelIds.contains(passExcResponse.getChannelId())) {
                    result.add(passExcResponse);
                    channelIds.add(passExcResponse.getChannelId());
                }
            }
        }

        return result;

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only channel exceptions open a detail page; taps in the device list do nothing.
        int type = getType();
        if (TYPE_CHANNEI == type) {
            Request request = new Request();
            // Copies the tapped row's channel, plate, channel name, time, exception text and id
            // into the extras that ExceptionDetailFragment is started with.
            request.putExtra("channel", mPassData.get(position).getChannelId());
            request.putExtra("plate", mPassData.get(position).getPlateNum());
            request.putExtra("channel_name", mPassData.get(position).getChannelName());
            request.putExtra("time", mPassData.get(position).getCreateTime());
            request.putExtra("detail", mPassData.get(position).getExceptionTypeDes());
            request.putExtra("id", mPassData.get(position).getId());
            request.setClass(ExceptionDetailFragment.class);
            DetailActivity.startFragment(getActivity(), request);
        }
    }

    /**
     * Stores the type where getType reads it, e.g. createMsgListFragment(TYPE_DEVICE) yields a
     * device exception list.
     */
    public static CarMsgListFragment createMsgListFragment(int type) {
        CarMsgListFragment fragment = new CarMsgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;


    }


    public void showSearchResult(List<String> selectPass, String selectPlate, Date startDate, Date endDate) {

        // Joins the chosen channel ids with commas, e.g. ["3", "5"] gives "3,5"; null or empty
        // input gives "".
        StringBuilder sb = new StringBuilder();
        if (selectPass != null && selectPass.size() > 0) {
            for (int i = 0; i < selectPass.size(); i++) {
                if (i != selectPass.size() - 1) {
                    sb.append(selectPass.get(i) + ",");
                } else {
                    sb.append(selectPass.get(i));
                }
            }

        }

        mChannelId = sb.toString();
        // If the joined string contains "-1" anywhere, the channel filter is dropped, e.g. "3,-1"
        // becomes "" and no channel id is sent.
        if (!TextUtils.isEmpty(mChannelId) && mChannelId.contains("-1")) {
            mChannelId = "";
        }

        // An empty string from TimeUtils leaves that bound off the request in loadData.
        mStartTime = TimeUtils.getDate2Str(startDate);
        mEndTime = TimeUtils.getDate2Str(endDate);
        mPlate = selectPlate;
        // Switches to search mode, so loadData no longer forces today's range and a new search
        // replaces the list.
        mHandleStatus = "1";
        // Resets the view's page counter and loads page one with size 20; in search mode a
        // successful first page clears the old rows.
        mPrlvSearchResult.setPageIndex(1);
        loadData(1, 20);
        // This refresh runs before the fetched rows arrive; the success callback applies them
        // later on the main thread.
        mManagerAdapter.notifyDataSetChanged();
        mListView.invalidateViews();

    }
}
