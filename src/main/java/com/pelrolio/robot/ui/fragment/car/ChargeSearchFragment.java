/*
 * Screen that lists charge records for the current park and operator over a chosen time range and
 * shows the total amount and count. The list's first header holds start and end pickers and a
 * search button, and the dates picked are stored in mStartDate and mEndDate. Clicking search
 * checks permission and the range in check, then initRequest builds the request and search runs it
 * on the io scheduler. The response refills mData, which the adapter shares, and adds a second
 * header with totals. A bar that mirrors those totals is shown once the picker header scrolls out
 * of view.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.helper.TextViewUtils;
import com.talleno.lib.helper.TimeUtils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.ChargeAdapter;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.timepicer.SlideDateTimeListener;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.ChargeItem;
import com.pelrolio.robot.models.request.PayListRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeSearchFragment extends CommunityFragment implements View.OnClickListener{


    /**
     * START_FLAG and END_FLAG are the two values CURRENT_FLAG takes, telling the picker callback
     * which bound a chosen date sets.
     */
    public static final int START_FLAG = 0;
    public static final int END_FLAG = 1;
    /**
     * Static, so the value is shared by every instance of this fragment; onClick sets it just
     * before opening the picker.
     */
    public static int CURRENT_FLAG = -1;

    @Inject ParkCommonService mCashpayService;
    @Inject DataManager       mDataManager;

    private static final String TAG = "ChargeSearchFragment";
    @Bind(R.id.charge_search_lv)
    ListView mChargeSearchLv;
    @Bind(R.id.charge_search_tmoney)
    TextView mChargeSearchTmoney;
    @Bind(R.id.charge_search_tcount)
    TextView mChargeSearchTcount;
    @Bind(R.id.charge_search_invis)
    RelativeLayout mChargeSearchInvis;
    //header
    protected TextView mChargeHeaderStart;
    protected TextView  mChargeHeaderEnd;
    protected Button  mChargeHeaderBtn;
    /**
     * Backing list handed to ChargeAdapter; search mutates it in place and then notifies the
     * adapter, so it must not be replaced.
     */
    private List<ChargeItem>  mData = new ArrayList<>();
    private ChargeAdapter mChargeAdapter;

    /**
     * Totals header added to the list after the first non-empty result; null while no such header
     * is attached.
     */
    private View mMSpecialHeaderView;
    private TextView mTMoney;
    private TextView mTCount;

    /**
     * Search bounds, defaulted in initView to today and replaced by the picker; check rejects the
     * search if either is null.
     */
    Date mStartDate;
    Date mEndDate;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_charge_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection sets mCashpayService and mDataManager, which initRequest and search read
        // later.
        App.getInjectGraph().inject(this);
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_charge_search_header,null);
        initView(mHeaderView);
        // Added before any other header, so the picker header is list position 0 and the totals
        // header, when present, follows it.
        mChargeSearchLv.addHeaderView(mHeaderView);
        mChargeAdapter = new ChargeAdapter(getActivity(),mData);
        mChargeSearchLv.setAdapter(mChargeAdapter);
        mChargeSearchLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem is 0 only while the picker header is at the top, so from
                // position 1 on the pinned totals bar stands in for it.
                if(firstVisibleItem >= 1){
                    mChargeSearchInvis.setVisibility(View.VISIBLE);
                }else {
                    mChargeSearchInvis.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v ) {
        switch (v.getId()){
            case R.id.charge_header_start:
                CURRENT_FLAG = START_FLAG;
                initTimePicer();
                break;

            case R.id.charge_header_end:
                CURRENT_FLAG = END_FLAG;
                initTimePicer();
                break;


            // Search runs only with the charge_detailQuery permission and only when check reports
            // no problem, since check returns true on an invalid range.
            case R.id.charge_header_btn:
                if (PermissionManager.hasPermission("charge_detailQuery")) {
                    if (!check()) {
                        initRequest();
                    }
                } else {
                    showMsg(R.string.hint_no_permission);
                }

                break;
        }
    }
    /**
     * Called only after check passed, so both dates are non-null here; the park id is sent as a
     * string and both bounds as epoch milliseconds.
     */
    private void initRequest() {
        PayListRequest request = new PayListRequest();
        request.setParkId(""+mDataManager.getParkInfo().parkId);
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setSearchStartTime(mStartDate.getTime());
        request.setSearchEndTime(mEndDate.getTime());
        search(request);
    }

    private void search(PayListRequest request) {
        // The dialog opened here is closed on each of the three outcomes: success, failed response
        // and thrown error.
        ProgressDlgHelper.openDialog(getActivity());
        mCashpayService.getParkInCashPayList(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<ChargeItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<ChargeItem> listResp) {
                        ProgressDlgHelper.closeDialog();
                        // A null list leaves the previous rows in mData, while an empty list
                        // clears them and falls into the empty branch below.
                        if (listResp.getListData() != null) {
                            mData.clear();
                            mData.addAll(listResp.getListData());
                        }
                        // With no rows, the totals header is detached and forgotten, so the next
                        // non-empty result inflates a fresh one.
                        if (mData.size() == 0) {
                            showMsg(R.string.load_empty);
                            mChargeSearchLv.removeHeaderView(mMSpecialHeaderView);
                            mMSpecialHeaderView = null;
                            mChargeAdapter.notifyDataSetChanged();
                        }
                        if(mData != null && mData.size() > 0){
                            // The totals header is inflated and added only once, then reused, so
                            // repeated searches do not stack headers.
                            if(mMSpecialHeaderView == null) {
                                mMSpecialHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_special_header,null);
                                mTMoney = (TextView) mMSpecialHeaderView.findViewById(R.id.special_header_tmoney);
                                mTCount = (TextView) mMSpecialHeaderView.findViewById(R.id.special_header_tcount);
                                mChargeSearchLv.addHeaderView(mMSpecialHeaderView);
                            }

                            // The same total amount and count are written both to the list header
                            // and to the pinned bar shown while scrolling.
                            TextViewUtils.setSpeText(getActivity(), mTMoney, getString(R.string.charge_search_totalmoneys), R.style.TextNormalStyle, listResp.getTotalCharge() + "元", R.style.TextRedStyle);
                            TextViewUtils.setSpeText(getActivity(), mTCount, getString(R.string.charge_search_totalcounts), R.style.TextNormalStyle, listResp.totalCount() + "笔", R.style.TextRedStyle);
                            TextViewUtils.setSpeText(getActivity(), mChargeSearchTmoney, getString(R.string.charge_search_totalmoneys), R.style.TextNormalStyle,  listResp.getTotalCharge() + "元", R.style.TextRedStyle);
                            TextViewUtils.setSpeText(getActivity(), mChargeSearchTcount, getString(R.string.charge_search_totalcounts), R.style.TextNormalStyle,  listResp.totalCount() + "笔", R.style.TextRedStyle);
                            mChargeAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailedCall(BaseListResponse<ChargeItem> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Worked example: start day 1 at 00:00:00 and end day 3 at 23:59:59 is under three days and
     * passes; end day 4 at 00:00:01 is over and is rejected.
     */
    private boolean check() {
        // Returns true, after showing a message, when a bound is missing or the range is inverted or
        // too wide.
        if(mStartDate == null || mEndDate == null) {
            showMsg(R.string.charge_search_tips2);
            return true;
        }
        long mStartDateTime = mStartDate.getTime();
        long mEndDateTime = mEndDate.getTime();
        // 3 × 24 × 3600 × 1000 ms; a span of exactly this length is still accepted because the
        // test is strictly greater.
        long threeDay = 259200000L;
        if(mEndDateTime < mStartDateTime || mEndDateTime - mStartDateTime> threeDay) {
            showMsg(R.string.charge_search_tips);
            return true;
        }
        return false;
    }

    /**
     * 弹出时间选择框（时间控制）
     * */
    private void initTimePicer(){
        // The picker opens on the current date and time in 24-hour mode; cancelling leaves both
        // bounds unchanged.
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // A date picked for one bound sets that bound and redraws only its header
                        // label; the other bound is untouched.
                        if( CURRENT_FLAG == START_FLAG){
                            mStartDate = date;
                            TextViewUtils.setSpeText(getActivity(), mChargeHeaderStart, getString(R.string.charge_search_begins), R.style.TextNormalStyle, TimeTools.longToTimeStr(mStartDate.getTime()), R.style.TextGreenStyle);

                        }else if(CURRENT_FLAG == END_FLAG){
                            mEndDate = date;
                            TextViewUtils.setSpeText(getActivity(), mChargeHeaderEnd, getString(R.string.charge_search_ends), R.style.TextNormalStyle, TimeTools.longToTimeStr(mEndDate.getTime()), R.style.TextGreenStyle);
                        }
                    }
                    @Override
                    public void onDateTimeCancel() {
                    }
                }).setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();
    }

    /**
     * Looks up the picker header's views and sets this fragment as their click listener. It also
     * presets the range to today from 00:00:00 to 23:59:59, so a search can run without opening a
     * picker.
     */
    private void initView(View view){
        mChargeHeaderStart = (TextView) view.findViewById(R.id.charge_header_start);
        mChargeHeaderStart.setOnClickListener(this);
        //初始化开始时间
        String timeStart = TimeUtils.getTime("yyyy-MM-dd")+" 00:00:00";
        mChargeHeaderStart.setText(getString(R.string.charge_search_begin,timeStart));
        mStartDate = TimeUtils.getDateFStr(timeStart);


        mChargeHeaderEnd = (TextView) view.findViewById(R.id.charge_header_end);
        mChargeHeaderEnd.setOnClickListener(this);
        //初始化结束时间
        String timeEnd = TimeUtils.getTime("yyyy-MM-dd")+" 23:59:59";
        mChargeHeaderEnd.setText(getString(R.string.charge_search_end,timeEnd));
        mEndDate = TimeUtils.getDateFStr(timeEnd);


        mChargeHeaderBtn = (Button) view.findViewById(R.id.charge_header_btn);
        mChargeHeaderBtn.setOnClickListener(this);

    }
}
