/*
 * Searches cars by plate number in the current park. The results are listed under a header that
 * holds the plate input, a search button and three mutually exclusive mode toggles. Every way of
 * starting a search goes through confirmInputPlate: input-menu confirm, the throttled button, or
 * any toggle click. confirmInputPlate resets paging and calls loadData. loadData needs at least
 * three characters and chooses one of three service calls from the toggle flags. On success it
 * tags the results by mode, passes them to the base list's onDataLoadFinish, and then shows or
 * hides the empty layout.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.talleno.lib.widget.InputMenu;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.CarSearchSummaryAdapter;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.CarSearchSummary;
import com.pelrolio.robot.models.request.PlateRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 车牌搜索
 */
public class CarDetailFragment extends BaseListFragment implements View.OnClickListener {
    @Inject
    ParkAppService service;
    @Inject
    ParkCommonService commonService;
    @Inject
    DataManager mDataManager;
    /**
     * confirmInputPlate always restarts the search at page 0 with 10 rows per page.
     */
    private static final int PAGE_START = 0;
    private static final int PAGE_SIZE = 10;
    private List<CarSearchSummary> mData = new ArrayList<>();
    private CarDetailFragment.ViewHolder mHeaderViewHolder;
    /**
     * One of three mode flags. onClick keeps at most one of them true. When all three are false,
     * loadData runs the default lookup with carType 0.
     */
    private boolean temporaryCar = false;
    private boolean temporaryCarPay = false; //临时 - 缴费查询
    private boolean receiveCarPay = false;   //接待车
    private LinearLayout mLayoutEmpty;
    private Map<String, List<CarSearchSummary>> cache = new HashMap<>();

    public CarDetailFragment() {
        App.getInjectGraph().inject(this);
    }

    @Override
    public CommunityFragment.ActionBarType getActionBarType() {
        return CommunityFragment.ActionBarType.DEFAULT;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setBarTitle(R.string.car_detail_title);
        // The empty-state layout belongs to the fragment view, not to the list header. loadData
        // shows or hides it after each successful response.
        mLayoutEmpty = (LinearLayout) v.findViewById(R.id.ll_car_empty);
    }

    @Override
    public boolean supporEmpytAndError() {
        // Returns false, leaving the empty state to mLayoutEmpty in loadData.
        return false;
    }

    @Override
    public BaseAdapter createAdapter() {
        // The header is built here. loadData reads mHeaderViewHolder without a null check, so it
        // depends on createAdapter having run first.
        initHeader();
        return new CarSearchSummaryAdapter(getActivity(), mData);
    }

    private void initHeader() {
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_detail_header, null);
        mHeaderViewHolder = new CarDetailFragment.ViewHolder(mHeaderView);
        // Confirming text in the input menu starts a new search, the same as the search button
        // does.
        new InputMenu(getActivity(), mHeaderViewHolder.mEtSearch, new InputMenu.TextConfirmListener() {
            @Override
            public void onConfirmText(String text) {
                confirmInputPlate();
            }
        });
        mHeaderViewHolder.mTemporaryCar.setOnClickListener(this);
        mHeaderViewHolder.mTemporaryCarPay.setOnClickListener(this);
        mHeaderViewHolder.mCarReceiveSearch.setOnClickListener(this);
        // A plate passed in the request pre-fills the input box but does not start a search by
        // itself.
        String carNum = getRequest().getStringExtra("carNum");
        if (!TextUtils.isEmpty(carNum)) {
            mHeaderViewHolder.mEtSearch.setText(carNum);
        }
        mListView.addHeaderView(mHeaderView);
        // throttleFirst lets the first click through and drops any others in the next 2 seconds.
        // For example, taps at 0 s, 1 s and 2.5 s run two searches, one at 0 s and one at 2.5 s.
        RxView.clicks(mHeaderViewHolder.btnSearch).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        confirmInputPlate();
                    }
                });
    }

    @Override
    public void loadData(final int pageint, final int pageNum) {
        int carType ;
        // Only the default lookup uses carType. It is 1 when the temporary toggle is on and 0
        // otherwise.
        carType = temporaryCar ? 1 : 0;  //carType 传1表示访客临时车,传0表示业主月租车   临时卡-缴费查询 carType:2
        String mSearch = mHeaderViewHolder.mEtSearch.getText().toString();

        //检查车牌最小号数
        if (!TextUtils.isEmpty(mSearch) && mSearch.length() >= 3) {
            // Input shorter than three characters, for example "AB", never reaches the network,
            // and the else branch shows a message instead. The flags are checked in order: pay
            // search first, then receive search, then the default lookup.
            Observable<BaseListResponse<CarSearchSummary>> listResponseObservable =null;
            if (temporaryCarPay) {

                // The pay-record search sends a request body holding the park id and the plate,
                // and it does not use this method's paging parameters.
                PlateRequest plateRequest = new PlateRequest();
                plateRequest.setTeamId(mDataManager.getCurParkId());
                plateRequest.setPlate(mSearch);
                listResponseObservable =  commonService.searchPayRecord(plateRequest);
            }else if(receiveCarPay){
                // pageNum is passed before pageint. From confirmInputPlate this means 10 and then
                // 0.
                listResponseObservable =  commonService.searchReceiveState(mSearch,mDataManager.getCurParkId(),pageNum,pageint);
            }else{
                // The default lookup does not use the paging parameters either.
                listResponseObservable = service.findMonthOrTempCarInfoByPlate(mDataManager.getCurParkId(),mDataManager.getToken(), mSearch, carType);
            }

            listResponseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseListResponse<CarSearchSummary>>(CarDetailFragment.this) {

                @Override
                public void onSuccessedCall(BaseListResponse<CarSearchSummary> response) {
                    List<CarSearchSummary> carSearchSummaryList = response.getListData();
                    // The flags are read when the response arrives, so they reflect the toggles at
                    // that moment rather than when the request was sent. Every pay-search result
                    // is given carType 2.
                    if (temporaryCarPay) {

                        if (carSearchSummaryList != null && carSearchSummaryList.size() > 0) {
                            for (CarSearchSummary carSearchSummary : carSearchSummaryList) {
                                carSearchSummary.setCarType(2);
                            }
                        }
                    }
                    // Receive-search results get both carType 2 and searchType 2. A null or empty
                    // list skips the tagging but still goes to onDataLoadFinish.
                    if(receiveCarPay){

                        if (carSearchSummaryList != null && carSearchSummaryList.size() > 0) {
                            for (CarSearchSummary carSearchSummary : carSearchSummaryList) {
                                carSearchSummary.setCarType(2);
                                carSearchSummary.setSearchType(2);
                            }
                        }

                    }
                    onDataLoadFinish(mData, carSearchSummaryList);
                    // Visibility is decided after the base list has merged the page, so an empty
                    // result list shows the empty layout.
                    if (mData == null || mData.size() == 0) {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutEmpty.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailedCall(BaseListResponse<CarSearchSummary> response) {
                    super.onFailedCall(response);
                    onDataLoadFailed();
                }
            }, new ThrowableAction(CarDetailFragment.this) {
                @Override
                public void call(Throwable throwable) {
                    //向前端发送UI错误消息
                    onDataLoadFailed();
                    throwable.printStackTrace();
                }
            });
        } else {
            showMsg(R.string.car_home_least);  //车牌位数最少3位
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Each toggle click flips its own flag and icon. Turning one toggle on turns the other two off
     * and resets their icons. Every click, whether it turns a toggle on or off, reruns the search
     * from page 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.temporary_car) {
            if (temporaryCar) {
                mHeaderViewHolder.mTemporaryCar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                temporaryCar = false;
            } else {
                mHeaderViewHolder.mTemporaryCar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan_pre, 0, 0, 0);
                temporaryCar = true;
                if(temporaryCarPay){
                    mHeaderViewHolder.mTemporaryCarPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                    temporaryCarPay = false;
                }
                if(receiveCarPay){
                    mHeaderViewHolder.mCarReceiveSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                    receiveCarPay = false;
                }

            }
            // This runs after the flags are updated, so loadData sees the new mode.
            confirmInputPlate();
        } else if(v.getId() == R.id.temporary_car_pay){
            if (temporaryCarPay) {
                mHeaderViewHolder.mTemporaryCarPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                temporaryCarPay = false;
            } else {
                mHeaderViewHolder.mTemporaryCarPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan_pre, 0, 0, 0);
                temporaryCarPay = true;
                if(temporaryCar){
                    mHeaderViewHolder.mTemporaryCar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                    temporaryCar = false;
                }
                if(receiveCarPay){
                    mHeaderViewHolder.mCarReceiveSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                    receiveCarPay = false;
                }

            }
            confirmInputPlate();
        }else if (v.getId() == R.id.car_receive_search) {
            if (receiveCarPay) {
                mHeaderViewHolder.mCarReceiveSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                receiveCarPay = false;
            } else {
                mHeaderViewHolder.mCarReceiveSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan_pre, 0, 0, 0);
                receiveCarPay = true;
                if(temporaryCar){
                    mHeaderViewHolder.mTemporaryCar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                    temporaryCar = false;
                }
                if(temporaryCarPay){
                    mHeaderViewHolder.mTemporaryCarPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_gouxuan, 0, 0, 0);
                    temporaryCarPay = false;
                }

            }
            confirmInputPlate();
        }
    }

    private void confirmInputPlate() {
        // Resets the result list's page index to 0 before loading, so later page loads continue
        // from the first page of the new search.
        mPrlvSearchResult.setPageIndex(0);
        loadData(PAGE_START, PAGE_SIZE);
        // Scrolls back to the top so the new results are seen from their first row.
        mPrlvSearchResult.getListView().smoothScrollToPosition(0);

    }

    /**
     * viewholder
     */
    static class ViewHolder {
        @Bind(R.id.et_search)
        EditText mEtSearch;
        @Bind(R.id.temporary_car)
        TextView mTemporaryCar;
        @Bind(R.id.btn_search)
        Button btnSearch;
        @Bind(R.id.temporary_car_pay)
        TextView mTemporaryCarPay;
        @Bind(R.id.car_receive_search)
        TextView mCarReceiveSearch;


        /**
         * Binding happens in the constructor, so all five fields are set as soon as the holder
         * exists.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
