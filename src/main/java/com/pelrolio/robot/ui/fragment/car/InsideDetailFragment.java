/*
 * Shows the parking fee record for one plate and lets an operator pick a discount and a charge
 * type, then settle the fee in cash. On view creation it reads the plate and a mode flag from the
 * fragment request, starts two list loads for the wheel pickers, and fetches the record through
 * one of two service calls chosen by the flag. A successful fetch fills the views and stores the
 * serial number that the cash payment later sends. Discount and charge-type picks from the wheel
 * dialog change the shared selection fields and re-fetch. Each call subscribes on the IO scheduler
 * and delivers on the main thread, with a progress dialog around the record and payment requests.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.ACache;
import com.talleno.lib.helper.TextViewUtils;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.wheelview.CustomWheelAdapter;
import com.pelrolio.robot.common.wheelview.WheelPicker;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.ChargeTypeInfo;
import com.pelrolio.robot.models.bean.FreeTypeInfo;
import com.pelrolio.robot.models.bean.InsideCarInfo;
import com.pelrolio.robot.models.request.ChargeRecordRequest;
import com.pelrolio.robot.models.request.PayCashRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 内部车缴费
 */
public class InsideDetailFragment extends CommunityFragment {
    private static final String TAG = "InsideDetailFragment";
    @Bind(R.id.iv_plate_pic)
    ImageView mIvPlatePic;
    @Bind(R.id.tv_plate_name)
    TextView mTvPlateName;
    @Bind(R.id.tv_plate_type)
    TextView mTvPlateType;
    @Bind(R.id.tv_entry_time)
    TextView mTvEntryTime;
    @Bind(R.id.tv_exit_time)
    TextView mTvExitTime;
    @Bind(R.id.tv_stay_time)
    TextView mTvStayTime;
    @Bind(R.id.tv_plate_discount)
    TextView mTvPlateDiscount;
    @Bind(R.id.tv_discount_count)
    TextView mTvDiscountCount;
    @Bind(R.id.tv_free_type)
    TextView mTvFreeType;
    @Bind(R.id.tv_charge_type)
    TextView mTvChargeType;
    @Bind(R.id.tv_charge_count)
    TextView mTvChargeCount;
    @Bind(R.id.bt_charge)
    Button mBtCharge;
    @Inject
    DataManager mDataManager;
    @Inject
    ParkCommonService mCashpayService;
    @Inject
    ParkAppService mParkAppService;
    /**
     * Filled only by a non-empty list response; stays null otherwise, which `onClick` checks
     * before opening the wheel.
     */
    private List<FreeTypeInfo> mFreeList;
    private List<ChargeTypeInfo> mChargeList;
    /**
     * Discount type sent with the cash payment. At 0 `setupView` shows the fetched deposit and "无"
     * as the discount; any other value keeps the chosen discount name and the "0元" amount set by
     * the wheel.
     */
    private int mCurFreeType = 0;
    private String mCurFreeName;
    private String mChargeTypeName;
    /**
     * Starts empty, so the first `getChargeRecord` request carries an empty charge type code until
     * one is picked from the wheel.
     */
    private String mCurChargeTypeCode = "";
    private boolean mIsSetChargeType;
    private String mPlate;
    private int mParkId;
    /**
     * Serial number of the fetched record; `payCash` sends it, and the pay button refuses to pay
     * while it is empty.
     */
    private String mSerNumber;
    public static final String PLATE = "plate";
    /**
     * Read from the request extra "findedly", defaulting to -1. Only the value 1 routes fetches to
     * `getChargeByNoParkCarEnter`; any other value uses `getChargeRecord`.
     */
    private int mFinding = -1;
    /**
     * Set only from a `getChargeRecord` response and passed as-is, possibly null, into the cash
     * payment request.
     */
    private Integer mTempOnlinePayFreeMinute;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_inside_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before anything below that reads `mDataManager` or the services, or
        // those fields are still null.
        App.getInjectGraph().inject(this);

        setBarTitle(R.string.charge_manager_inside);
        mBtCharge.setText(R.string.inside_detail_pay);

        initView();
        ACache.get(getContext());

        // The park id must be set before `loadBaseList` and the record fetch, because all of their
        // requests read it.
        mParkId = mDataManager.getParkInfo().parkId;
        Request request = getRequest();
        mPlate = request.getStringExtra(PLATE);
        mFinding = request.getIntExtra("findedly", -1);

        // The list loads and the record fetch run concurrently. Until the lists arrive, tapping
        // the pickers only shows the empty-list message.
        loadBaseList();

        if (mFinding == 1) {
            getChargeByNoParkCarEnter();
        } else {
            getChargeRecord();
        }
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Shows each label with an empty value so the layout reads correctly before any data is
     * loaded.
     */
    private void initView() {
        mTvPlateName.setText(getString(R.string.inside_detil_carnum, ""));
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, ""));
        mTvExitTime.setText(getString(R.string.inside_detail_outtime, ""));
        mTvStayTime.setText(getString(R.string.inside_detail_staytime, ""));
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, ""));
        mTvDiscountCount.setText(getString(R.string.inside_detail_salemoney, ""));
        mTvFreeType.setText(getString(R.string.inside_detail_saletype, ""));
        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, ""));
        mTvChargeCount.setText(getString(R.string.inside_detail_money, ""));
    }

    /**
     * 获取停车收费信息
     */
    private void getChargeRecord() {
        ChargeRecordRequest request = new ChargeRecordRequest();
        request.setParkId(mParkId);
        request.setPlate(mPlate);
        // On the first call this is the empty string. After a charge type is picked, it carries
        // the chosen code, so the server can return a fee for that type.
        request.setChargeTypeCode(mCurChargeTypeCode);

        // The dialog opened here is closed in every callback branch (success, failure and error),
        // so it does not stay on screen.
        ProgressDlgHelper.openDialog(getActivity());
        mCashpayService.getChargeRecord(request)
                .<BaseResponse<InsideCarInfo>>subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.<BaseResponse<InsideCarInfo>>mainThread())
                .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<InsideCarInfo> response) {
                        ProgressDlgHelper.closeDialog();
                        InsideCarInfo info = response.getData();
                        if (info != null) {
                            // A record that `isNeedReturn` accepts ends the screen with a message
                            // instead of being shown.
                            if (isNeedReturn(info)) {
                                showMsg(R.string.need_return);
                                finish();
                            } else {
                                setupView(info);
                                mSerNumber = info.getSerialNumber();
                                // Unlike the other fetch path, this one also keeps the online-pay
                                // free minutes for the later payment.
                                mTempOnlinePayFreeMinute = info.getTempOnlinePayFreeMinute();
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<InsideCarInfo> response) {
                        ProgressDlgHelper.closeDialog();
                        // Only a failure with code "437" leads anywhere: it opens
                        // `ImageListFragment` for the same plate and closes this screen. Other
                        // failure codes just close the dialog.
                        if ("437".equals(response.getCode())) {
                            Request request = new Request(ImageListFragment.class);
                            request.putExtra("plate", mPlate);
                            startFragment(request);
                            finish();
                        }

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
     * Same flow as `getChargeRecord`, used when `mFinding` is 1. It sends an empty channel number
     * instead of the charge type code and leaves `mTempOnlinePayFreeMinute` unchanged.
     */
    private void getChargeByNoParkCarEnter() {
        ChargeRecordRequest request = new ChargeRecordRequest();
        request.setParkId(mParkId);
        request.setPlate(mPlate);
        request.setChannelNo("");

        ProgressDlgHelper.openDialog(getActivity());
        mCashpayService.getChargeByNoParkCarEnter(request)
                .<BaseResponse<InsideCarInfo>>subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.<BaseResponse<InsideCarInfo>>mainThread())
                .subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<InsideCarInfo> response) {
                        ProgressDlgHelper.closeDialog();
                        InsideCarInfo info = response.getData();
                        if (info != null) {
                            if (isNeedReturn(info)) {
                                showMsg(R.string.need_return);
                                finish();
                            } else {
                                setupView(info);
                                mSerNumber = info.getSerialNumber();
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<InsideCarInfo> response) {
                        ProgressDlgHelper.closeDialog();
                        if ("437".equals(response.getCode())) {
                            Request request = new Request(ImageListFragment.class);
                            request.putExtra("plate", mPlate);
                            startFragment(request);
                            finish();
                        }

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
     * Decides from the order status and deposit whether the screen should close. Status 2 always
     * returns true. Statuses 1 and 3 return true only when the deposit is exactly 0.0. For
     * example, status 3 with deposit 5.0 gives false, while status 1 with deposit 0.0 gives true.
     * Any other status gives false.
     */
    private boolean isNeedReturn(InsideCarInfo info) {
        int orderStatus = info.getOrderStatus();
        if ((orderStatus == 1 && info.getDepositMoney() == 0.0)
                || orderStatus == 2
                || (orderStatus == 3 && info.getDepositMoney() == 0.0)) {
            return true;
        }

        return false;
    }


    /**
     * Fills every view from the record, but the amount line is written only when no discount is
     * selected, so a chosen discount's "0元" is not overwritten by the re-fetch.
     */
    private void setupView(InsideCarInfo info) {
        ImageLoadHelper.loadImageWithNothing(getActivity(), mIvPlatePic, info.getPictureUrl());
        mTvPlateName.setText(getString(R.string.inside_detil_carnum, mPlate));
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, Utils.checkEmptyStr(info.getBeginDate())));
        // The exit time is the device's current time in "yyyy-MM-dd HH:mm:ss" format, not a value
        // from the record.
        mTvExitTime.setText(getString(R.string.inside_detail_outtime, TimeUtils.getTime("yyyy-MM-dd HH:mm:ss")));
        // Status 3 shows the overtime stay with its own label. Other statuses show the normal stay
        // time, and an empty string from the record shows 0.
        if (info.getOrderStatus() == 3) {
            String stayTimeOut = info.getStayTimeOut();
            mTvStayTime.setText(getString(R.string.inside_detail_stayoutime, TextUtils.isEmpty(stayTimeOut) ? 0 : stayTimeOut));
        } else {
            String stayTime = info.getStayTime();
            mTvStayTime.setText(getString(R.string.inside_detail_staytime, TextUtils.isEmpty(stayTime) ? 0 : stayTime));
        }
        mTvPlateType.setText(info.getParkTypeText());
        String discountName = info.getDiscountName();
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, TextUtils.isEmpty(discountName) ? "无" : discountName));
        // Concatenating with "" turns the discount charge into a string before the empty check, so
        // a value such as 3.5 appears as "3.5".
        mTvDiscountCount.setText(getString(R.string.inside_detail_salemoney, Utils.checkEmptyStr(info.getDiscountCharge() + "")));

        // With no discount, the deposit is shown in the red style followed by "元". For example, a
        // deposit of 12.5 appears as "12.5元".
        if (mCurFreeType == 0) {
            TextViewUtils.setSpeText(getActivity(), mTvChargeCount, getString(R.string.inside_detail_moneys),
                    R.style.TextNormalStyle, info.getDepositMoney() + "元", R.style.TextRedStyle);
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, "无"));
        } else {
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, mCurFreeName));
        }
        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, info.getChargeType()));
    }


    /**
     * Loads both picker lists. The results arrive asynchronously in no fixed order.
     */
    private void loadBaseList() {
        getFreeType();
        getChargeType();
    }

    /**
     * 收费类型
     */
    private void getChargeType() {
        mParkAppService.getChargeTypeList(mParkId, mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<ChargeTypeInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<ChargeTypeInfo> response) {
                        List<ChargeTypeInfo> chargeTypeInfoList = response.getListData();
                        // An empty or null list leaves any earlier list in place rather than
                        // clearing it.
                        if (chargeTypeInfoList != null && chargeTypeInfoList.size() > 0) {
                            mChargeList = chargeTypeInfoList;
                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<ChargeTypeInfo> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 优惠类型
     */
    private void getFreeType() {
        mParkAppService.getFreeTypeList(mParkId, mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<FreeTypeInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<FreeTypeInfo> response) {
                        List<FreeTypeInfo> typeInfoList = response.getListData();
                        // As with charge types, only a non-empty response replaces `mFreeList`.
                        if (typeInfoList != null && typeInfoList.size() > 0) {
                            mFreeList = typeInfoList;
                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<FreeTypeInfo> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 岗亭收费
     */
    private void payCash() {
        // Every value comes from the fetched record or the current selections, so the request
        // reflects whatever was chosen on the wheel before the tap.
        PayCashRequest request = new PayCashRequest();
        request.setParkId("" + mDataManager.getParkInfo().parkId);
        // The discount type is sent as a string, for example "0" when no discount is picked.
        request.setFreeType("" + mCurFreeType);
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setSerialNumber(mSerNumber);
        request.setSourceType(3);
        request.setTempOnlinePayFreeMinute(mTempOnlinePayFreeMinute);

        ProgressDlgHelper.openDialog(getActivity());
        mCashpayService.payCashPark(request)
                .<BaseResponse>subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.<BaseResponse>mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {

                        // On success the message is shown and the screen closes. On failure the
                        // base handling runs and the screen stays open so the operator can retry.
                        showMsg(R.string.inside_detail_dosucess);
                        ProgressDlgHelper.closeDialog();
                        finish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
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
     * Routes the three bound click sources. The discount picker and the pay button first check a
     * named permission; the charge-type picker needs none.
     */
    @OnClick({R.id.tv_free_type, R.id.tv_charge_type, R.id.bt_charge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_free_type:
                // Without "charge_presetFree" the discount list is never offered, so
                // `mCurFreeType` stays at 0.
                if (PermissionManager.hasPermission("charge_presetFree")) {
                    if (mFreeList != null && mFreeList.size() > 0) {
                        showSelectWheel(0);
                    } else {
                        showMsg(R.string.inside_detail_saletypenull);
                    }
                } else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
            case R.id.tv_charge_type:
                if (mChargeList != null && mChargeList.size() > 0) {
                    showSelectWheel(1);
                } else {
                    showMsg(R.string.inside_detail_staychanlnull);
                }
                break;
            case R.id.bt_charge:
                // Paying requires the "charge_cash" permission and a serial number from a
                // successful fetch.
                if (PermissionManager.hasPermission("charge_cash")) {
                    mIsSetChargeType = true;
                    if (!mIsSetChargeType) {
                        showMsg(R.string.inside_detail_paytips1);
                        return;
                    }
                    // An empty serial number means no record was loaded yet, so the payment
                    // request is not sent.
                    if (TextUtils.isEmpty(mSerNumber)) {
                        showMsg(R.string.inside_detail_paytips);
                        return;
                    }
                    payCash();
                } else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
        }
    }

    /**
     * `type` 0 lists discount names and 1 lists charge type names. `strList` keeps the list order,
     * so the wheel position indexes the source list directly. Any other `type` opens an empty
     * wheel.
     */
    private void showSelectWheel(final int type) {
        final List<String> strList = new ArrayList<>();
        if (1 == type) {
            for (ChargeTypeInfo info : mChargeList) {
                strList.add(info.getChargeTypeName());
            }
        } else if (type == 0) {
            for (FreeTypeInfo info : mFreeList) {
                strList.add(info.getFreeName());
            }
        }
        CustomWheelAdapter wheelAdapter = new CustomWheelAdapter(getActivity(), strList,
                getResources().getDimensionPixelOffset(R.dimen.space40));
        // The dialog starts at position 0 with an empty title. Only the finish callback acts; the
        // change callback is empty.
        WheelPicker.createDialog(wheelAdapter, 0, "",
                3).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int position) {

            }

            @Override
            public void OnWheelFinish(int position) {
                // Picking a discount first resets the amount to "0元". Then, for discount type 0,
                // it re-fetches the record, which restores the deposit, and labels the button for
                // payment. Any other type relabels the button as free and keeps "0元".
                if (type == 0) {
                    mCurFreeName = strList.get(position);
                    mTvFreeType.setText(getString(R.string.inside_detail_saletype, mCurFreeName));
                    TextViewUtils.setSpeText(getActivity(), mTvChargeCount, getString(R.string.inside_detail_moneys),
                            R.style.TextNormalStyle, "0元", R.style.TextRedStyle);
                    // The type is read from `mFreeList` at the same position as the name, relying
                    // on both lists sharing order.
                    mCurFreeType = mFreeList.get(position).getFreeType();
                    if (mCurFreeType == 0) {
                        if (mFinding == 1) {
                            getChargeByNoParkCarEnter();

                        } else {
                            getChargeRecord();
                        }
                        mBtCharge.setText(R.string.inside_detail_pay);
                    } else {
                        mBtCharge.setText(R.string.inside_detail_free);
                    }
                } else if (1 == type) {
                    // Picking a charge type stores its code and re-fetches. Only the
                    // `getChargeRecord` path sends that code.
                    mIsSetChargeType = true;
                    mTvChargeType.setText(getString(R.string.inside_detail_staychanle, strList.get(position)));
                    mChargeTypeName = mChargeList.get(position).getChargeTypeName();
                    mCurChargeTypeCode = mChargeList.get(position).getChargeTypeCode();
                    if (mFinding == 1) {
                        getChargeByNoParkCarEnter();

                    } else {
                        getChargeRecord();
                    }
                }
            }
        }).show(getFragmentManager(), InsideDetailFragment.class.getName());
    }
}
