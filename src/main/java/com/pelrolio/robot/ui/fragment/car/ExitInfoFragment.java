/*
 * Shows the fee for a car leaving the park, lets the operator choose a reduction type and a charge
 * channel, takes payment in cash or through an online pay code, and then records the exit. Startup
 * reads the plate, image path and PassInfo from the Request, asks the server for the charge and
 * loads the reduction and channel lists. setupView fills the screen from the returned
 * InsideCarInfo and builds the payment URL. When the cost is not zero, it opens the pay-code
 * dialog, and a background thread then polls the payment state every five seconds. A cash payment
 * or a detected online payment both end in uploadOutMsg. A server code "437" opens
 * ImageListFragment so the operator can pick the plate, and its result starts the charge query
 * again.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.SpeakPlayer;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.wheelview.CustomWheelAdapter;
import com.pelrolio.robot.common.wheelview.WheelPicker;
import com.pelrolio.robot.common.widgets.PayCodeDialog;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.ChargeTypeInfo;
import com.pelrolio.robot.models.bean.CodeResponse;
import com.pelrolio.robot.models.bean.FreeTypeInfo;
import com.pelrolio.robot.models.bean.InsideCarInfo;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.bean.PayRequest;
import com.pelrolio.robot.models.bean.PayState;
import com.pelrolio.robot.models.request.ChargeRecordRequest;
import com.pelrolio.robot.models.request.ExitRequest;
import com.pelrolio.robot.models.request.PayCashRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;
import com.pelrolio.robot.services.UploadImgService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 出场信息界面
 */
public class ExitInfoFragment extends CommunityFragment {


    /**
     * The result sent to the caller after a successful exit. It is also the code this screen
     * expects back from ImageListFragment when a plate was chosen there.
     */
    public static final int RESULT_OK = 200;
    /**
     * When ImageListFragment returns this code for REQUEST_CODE, this screen closes too.
     */
    public static final int CANCLE_CODE = 0;//取消
    /**
     * Tags the ImageListFragment request so that onFragmentResult can recognise a cancel from it.
     */
    public static final int REQUEST_CODE = 1;
    private static final String TAG = ExitInfoFragment.class.getSimpleName();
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
    @Bind(R.id.bt_charge_online)
    Button mBtChargeOnline;
    @Bind(R.id.iv_plate_pic_entry)
    ImageView mIvPlatePicEntry;
    @Inject
    ParkCommonService mParkRecordService;
    @Inject
    ParkAppService mParkAppService;
    @Inject
    DataManager mDataManager;
    /**
     * Taken from PassInfo and sent with the charge queries and the exit record.
     */
    private String mChannelNo;
    /**
     * Comes from the "parkId" extra and is -1 when that extra is missing. It goes into charge,
     * list, payment and exit requests.
     */
    private int mParkId;
    private PassInfo mPassInfo;
    /**
     * The order serial number from the last charge reply. The cash button refuses to pay while it
     * is empty.
     */
    private String mSerNumber;
    private List<FreeTypeInfo> mFreeList;
    private List<ChargeTypeInfo> mChargeList;
    /**
     * Set just before a release or cash payment and cleared by every failure branch. The success
     * path finishes the screen without clearing it.
     */
    private boolean flag;//防止重复提交
    private String mPlate;
    private String mPath;
    /**
     * Park type from the charge reply. Values 1 and 7, like mFree, switch the buttons to release
     * and cancel and skip payment.
     */
    private int mParkType;
    /**
     * Stays -1 until ImageListFragment returns "findedly". A value of 1 selects the query for a
     * car with no entry record; any other value selects getPayCount.
     */
    private int mFinding = -1;
    /**
     * Set when a channel pick finishes and cleared by the charge reply. While it is set, the
     * channel wheel will not open again.
     */
    private boolean mIsCount = false;

    private boolean mSelFree = false;//表示有没有减免过
    /**
     * The initial "-1" is not empty, so getPayCount sends it as the charge type code until a
     * channel is picked.
     */
    private String mCurChargeCode = "-1";//当前收费方式编码
    private String mCurFreeType;
    private String mCurFreeName;
    /**
     * Recomputed by every setupView call from the deposit and the value-car flag.
     */
    private boolean mFree = true;//是否免费
    /**
     * mStayTime, mUrl and mCost are the values handed to the pay-code dialog. While mCost is still
     * empty, showPayCode does nothing.
     */
    private String mStayTime = "";
    private String mUrl = "";
    private String mCost = "";
    /**
     * Keeps the polling loop running. payCash, a paid reply, and onDestroy clear it.
     */
    private boolean mQuery = false;
    private PayCodeDialog mDialog;
    /**
     * Only getPayCount sets this value, and payCash passes it on unchanged. It stays null if the
     * charge came from the no-entry-record query.
     */
    private Integer mTempOnlinePayFreeMinute;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_exit_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before the services or mDataManager are used below.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.car_grid_out);
        // Fills every label with an empty value first. The plate label is overwritten a few lines
        // later.
        initView();
        Request request = getRequest();
        mPath = request.getStringExtra("image");
        Glide.with(getContext()).load(new File(mPath)).into(mIvPlatePic);
        mPlate = request.getStringExtra("plate");
        mTvPlateName.setText(getString(R.string.inside_detil_carnum, mPlate));
        mPassInfo = (PassInfo) request.getSerializableExtra("passInfo");
        // A missing PassInfo is replaced by an empty one, so the later calls to its getters for
        // channel, sentry box, area and gate type have an object to work on.
        if (mPassInfo == null) {
            mPassInfo = new PassInfo();
        }
        mChannelNo = mPassInfo.getChannelNo();
        mParkId = request.getIntExtra("parkId", -1);
        if (!TextUtils.isEmpty(mPlate)) {
            // mFinding is still -1 here, so the first query goes through getPayCount. No charge
            // query runs at all when the plate extra is empty.
            if (mFinding == 1) {
                getChargeByNoParkCarEnter();
            } else {
                getPayCount();
            }
        }
        // The two lists load independently of the charge query and of whether a plate was given.
        loadBaseList();
    }

    /**
     * Fires two independent requests. Each one replaces its list only when the reply holds at
     * least one item, so an empty reply leaves the field null and the matching wheel shows its
     * "none" message instead of opening.
     */
    private void loadBaseList() {

        mParkAppService.getFreeTypeList(mParkId, mDataManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseListResponse<FreeTypeInfo>>(this) {
            @Override
            public void onSuccessedCall(BaseListResponse<FreeTypeInfo> response) {
                List<FreeTypeInfo> typeInfoList = response.getListData();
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

        mParkAppService.getChargeTypeList(mParkId, mDataManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseListResponse<ChargeTypeInfo>>(this) {
            @Override
            public void onSuccessedCall(BaseListResponse<ChargeTypeInfo> response) {
                List<ChargeTypeInfo> chargeTypeInfoList = response.getListData();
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
     * Formats each caption with an empty value, so the labels are visible before any server data
     * arrives.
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

    private void setupView(InsideCarInfo info) {
        ImageLoadHelper.loadImageWithNothing(getActivity(), mIvPlatePicEntry, info.getPictureUrl());

        String beginDate = info.getBeginDate();
        // A null begin date shows "无". Other values go through Utils.checkEmptyStr.
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, beginDate == null ? "无" : Utils.checkEmptyStr(beginDate)));
        // The exit time shown is the device clock at the moment the reply arrives, not a server
        // value.
        mTvExitTime.setText(getString(R.string.inside_detail_outtime, TimeUtils.getTime("yyyy-MM-dd HH:mm:ss")));
        // Order status 3 shows the overtime stay string, and any other status shows the normal
        // stay time. An empty value is shown as 0.
        if (info.getOrderStatus() == 3) {
            String stayTimeOut = info.getStayTimeOut();
            mStayTime = getString(R.string.inside_detail_stayoutime, TextUtils.isEmpty(stayTimeOut) ? 0 : stayTimeOut);
        } else {
            String stayTime = info.getStayTime();
            mStayTime = getString(R.string.inside_detail_staytime, TextUtils.isEmpty(stayTime) ? 0 : stayTime);
        }
        mTvStayTime.setText(mStayTime);
        mTvPlateType.setText(info.getParkTypeText());
        String discountName = info.getDiscountName();
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, TextUtils.isEmpty(discountName) ? "无" : discountName));
        mTvDiscountCount.setText(getString(R.string.inside_detail_salemoney, Utils.checkEmptyStr("" + info.getDiscountCharge())));
        // Without a chosen reduction, the deposit becomes both the shown charge and mCost. With a
        // reduction chosen, the charge text and mCost from earlier are kept, and only the
        // reduction name is refreshed.
        if (!mSelFree) {
            mTvChargeCount.setText(getString(R.string.inside_detail_money, info.getDepositMoney() + "元"));
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, "无"));
            mCost = info.getDepositMoney() + "";
        } else {
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, mCurFreeName));
        }

        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, info.getChargeType()));
        // Status 2 overrides the deposit set above with zero, so showPayCode below opens no
        // dialog.
        if (info.getOrderStatus() == 2) {//如果是已经收过费用 则显示0
            mTvChargeCount.setText(getString(R.string.inside_detail_money, "0元"));
            mCost = "0";
        }
        //0：不是免费车  1：免费车
        if (info.getDepositMoney() == 0 && "1".equals(info.getIsValueCar())) {
            mFree = true;
        } else {

            mFree = false;
        }
        // The query carries the park, sentry box and channel numbers, the plate, the current time
        // in milliseconds as the exit time, and the entry time from getTimeValue, which is 0 when
        // the date is missing or unparsable.
        mUrl = mDataManager.getParkInfo().parkPaymentUrl + "/park/unifyIndex?parkno="
                + mDataManager.getCurParkId() + "&sentryno=" + mPassInfo.getSentryBoxNo() + "&channelno=" + mPassInfo.getChannelNo()
                + "&plateNo=" + mPlate + "&outTime=" + System.currentTimeMillis() + "&enterTime=" + getTimeValue(beginDate)
                + "&chargeTypeCode=" + info.getChargeTypeCode();

        // The buttons must be set before showPayCode. A nonzero cost opens the pay-code dialog and
        // starts polling without any tap.
        setupButtom();
        showPayCode();
    }

    /**
     * Only the labels change here. onClick repeats the same test to decide what the button
     * actually does.
     */
    private void setupButtom() {
        if (1 == mParkType || 7 == mParkType || mFree) {
            mBtCharge.setText(R.string.pass_btn_allow);
            mBtChargeOnline.setText(R.string.name_cancel);
        } else {
            mBtCharge.setText(R.string.pay_cash);
            mBtChargeOnline.setText(R.string.pay_online);
        }
    }

    /**
     * Parses the date as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds. Empty, null or unparsable input returns 0.
     */
    private long getTimeValue(String beginDate) {
        if (!TextUtils.isEmpty(beginDate)) {
            Date date = null;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date = formatter.parse(beginDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (date != null) {
                return date.getTime();
            }
        }
        return 0;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }


    @OnClick({R.id.tv_free_type, R.id.tv_charge_type, R.id.bt_charge, R.id.bt_charge_online, R.id.tv_charge_count})
    public void onClick(View view) {
        switch (view.getId()) {
            // The reduction wheel needs the "park_outPresetFree" permission and a non-empty
            // reduction list.
            case R.id.tv_free_type://减免类型
                if (!PermissionManager.hasPermission("park_outPresetFree")) {
                    showMsg(R.string.hint_no_permission);
                } else {
                    if (mFreeList != null && mFreeList.size() > 0) {
                        showSelectWheel(0);
                    } else {
                        showMsg(R.string.inside_detail_saletypenull);
                    }
                }
                break;
            case R.id.tv_charge_type://收费渠道
                // While a query started by a previous channel pick is still pending, taps on the
                // channel field are ignored without any message.
                if (!mIsCount) {
                    if (mChargeList != null && mChargeList.size() > 0) {
                        showSelectWheel(1);
                    } else {
                        showMsg(R.string.inside_detail_staychanlnull);
                    }
                }
                break;
            case R.id.bt_charge://收费
                if (!PermissionManager.hasPermission("park_outChargeCash")) {
                    showMsg(R.string.hint_no_permission);
                } else {
                    // Same test as setupButtom. On the release path the exit is recorded directly
                    // with no payment. Otherwise a cash payment needs a serial number from the
                    // charge reply.
                    if (1 == mParkType || 7 == mParkType || mFree) {
                        // flag stays true until the request fails or the screen finishes, so a
                        // second tap only shows the "uploading" message.
                        if (!flag) {
                            flag = true;
                            uploadOutMsg(getImgName(mPlate));
                        } else {
                            showMsg(R.string.uploading);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mSerNumber)) {
                            if (!flag) {
                                flag = true;
                                payCash();
                            } else {
                                showMsg(R.string.uploading);
                            }
                        } else {
                            showMsg(R.string.inside_detail_paytips);
                        }

                    }
                }

                break;
            case R.id.bt_charge_online://线上支付
                // This button has no permission check. With a cost of zero, or one that parses to
                // zero, nothing happens.
                showPayCode();
                break;
            // tv_charge_count also ends here, because this switch has no case for it.
            default:
                break;
        }
    }

    private void showPayCode() {
        // An empty cost, or one that parses to zero such as "0", skips both the dialog and
        // polling.
        if (!TextUtils.isEmpty(mCost) && Double.parseDouble(mCost) != 0) {
            // The dialog is created once and reused. Its contents are refreshed only when it is
            // not already showing.
            if (mDialog == null) {
                mDialog = new PayCodeDialog(getActivity(), R.style.Dialog);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
                mDialog.setupView(mPlate, mUrl, mStayTime, mCost);
            }
            // Called even when the dialog is already showing. startQuery checks mQuery before
            // starting another thread.
            startQuery();
        }
    }

    private void startQuery() {
        if (!mQuery) {
            // The first state query runs at once, then one runs every 5000 ms until mQuery is
            // cleared.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    mQuery = true;
                    // mTvExitTime is nulled by the view binder's unbind, which also ends the loop
                    // once the views are gone.
                    while (mQuery && mTvExitTime != null) {
                        queryPayState();
                        try {
                            sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            };
            thread.start();
        }
    }

    private void queryPayState() {
        PayRequest request = new PayRequest();
        request.setPlateNum(mPlate);
        request.setParkId(mDataManager.getCurParkId());
        // The reply is observed on an io thread, not the main thread, so this callback runs off
        // the UI thread.
        mParkRecordService.getPayState(request).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new BaseAction<BaseResponse<PayState>>(App.getAppContext()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<PayState> response) {
                        // Any order status other than "1" is treated as paid. mQuery is cleared
                        // first, so a later reply cannot record the exit a second time.
                        if (!"1".equals(response.getData().getOrderStatus()) && mQuery) {
                            mQuery = false;
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            SpeakPlayer.getInstance(getActivity()).play("支付成功");
                            // This path records the exit without touching flag, and without
                            // opening the progress dialog that uploadOutMsg closes.
                            uploadOutMsg(getImgName(mPlate));

                        }
                    }
                }, new ThrowableAction(App.getAppContext()));
    }

    /**
     * Settles the fee in cash along with the chosen reduction. On success the progress dialog
     * stays open until uploadOutMsg closes it. Polling stops first, so the paid order it would see
     * next does not upload the exit a second time.
     */
    private void payCash() {
        mQuery = false;
        PayCashRequest request = new PayCashRequest();
        request.setParkId("" + mParkId);
        request.setFreeType(mCurFreeType);
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setSerialNumber(mSerNumber);
        request.setSourceType(4);
        // This value is null when the charge came from getChargeByNoParkCarEnter.
        request.setTempOnlinePayFreeMinute(mTempOnlinePayFreeMinute);
        ProgressDlgHelper.openDialog(getActivity());
        mParkRecordService.payCashPark(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse>(this) {
            @Override
            public void onSuccessedCall(BaseResponse response) {
                uploadOutMsg(getImgName(mPlate));

            }

            @Override
            public void onFailedCall(BaseResponse response) {
                super.onFailedCall(response);
                // Clearing flag lets the cash button be tapped again after a failed payment.
                flag = false;
                ProgressDlgHelper.closeDialog();
            }
        }, new ThrowableAction(this) {
            @Override
            public void call(Throwable throwable) {
                ProgressDlgHelper.closeDialog();
                flag = false;
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 弹出滚轮减免类型、收费渠道
     *
     * @param type 0表示减免类型，1表示收费渠道
     */
    private void showSelectWheel(final int type) {
        // Labels are added in list order, so a wheel position indexes straight back into mFreeList
        // or mChargeList.
        final List<String> strList = new ArrayList<>();
        if (type == 0) {
            for (FreeTypeInfo info : mFreeList) {
                strList.add(info.getFreeName());
            }
        } else if (1 == type) {
            for (ChargeTypeInfo info : mChargeList) {
                strList.add(info.getChargeTypeName());
            }
        }
        WheelPicker wheelPicker = WheelPicker.createDialog(new CustomWheelAdapter(getActivity(), strList, getResources().getDimensionPixelOffset(R.dimen.space40)),
                0, "", 3);
        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int position) {
                String value = strList.get(position);
                if (type == 0) {
                    // A list entry labelled "无" turns the reduction off again. Any other label
                    // marks a reduction as chosen.
                    mSelFree = !"无".equals(value);
                    mCurFreeName = strList.get(position);
                    mTvFreeType.setText(getString(R.string.inside_detail_saletype, value));
                    // The free type is stored as a string and sent as the free type of the next
                    // cash payment.
                    mCurFreeType = mFreeList.get(position).getFreeType() + "";
                    // The shown charge drops to "0元" on every reduction change, including "无", but
                    // mCost keeps its old value.
                    mTvChargeCount.setText(getString(R.string.inside_detail_money, "0元"));
                } else if (1 == type) {
                    mTvChargeType.setText(getString(R.string.inside_detail_staychanle, value));
                    mCurChargeCode = mChargeList.get(position).getChargeTypeCode();
                }
            }

            @Override
            public void OnWheelFinish(int position) {
                // Finishing a channel pick blocks further channel picks and queries again. Only
                // getPayCount sends mCurChargeCode; the no-entry-record query sends no channel.
                if (1 == type) {
                    mIsCount = true;
                    if (mFinding == 1) {
                        getChargeByNoParkCarEnter();
                    } else {
                        getPayCount();
                    }
                } else {
                    // After a reduction pick, the charge is queried again only when "无" was
                    // chosen. setupView then restores the deposit as the cost, while a real
                    // reduction keeps the "0元" display.
                    if (!mSelFree) {
                        if (mFinding == 1) {
                            getChargeByNoParkCarEnter();
                        } else {
                            getPayCount();
                        }
                    }
                }

            }
        }).show(getFragmentManager(), ExitInfoFragment.class.getName());
    }


    /**
     * 有入场记录，正常出场
     */
    private void getPayCount() {
        ChargeRecordRequest request = new ChargeRecordRequest();
        // An empty code is sent as null.
        if (!TextUtils.isEmpty(mCurChargeCode)) {
            request.setChargeTypeCode(mCurChargeCode);
        } else {
            request.setChargeTypeCode(null);
        }
        request.setParkId(mParkId);
        request.setPlate(mPlate);
        request.setChannelNo(mChannelNo);
        request.setRegionId(mPassInfo.getAreaCode());
        ProgressDlgHelper.openDialog(getActivity());
        mParkRecordService.getChargeRecord(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<InsideCarInfo> response) {
                ProgressDlgHelper.closeDialog();
                mIsCount = false;
                InsideCarInfo info = response.getData();
                if (info != null) {
                    // The serial number and park type are stored before setupView, because
                    // setupButtom reads mParkType.
                    mSerNumber = info.getSerialNumber();
                    mParkType = info.getParkType();
                    mTempOnlinePayFreeMinute = info.getTempOnlinePayFreeMinute();
                    setupView(info);
                }

            }

            @Override
            public void onFailedCall(BaseResponse<InsideCarInfo> response) {
                super.onFailedCall(response);
                ProgressDlgHelper.closeDialog();
                mIsCount = false;
                // Code "437" opens ImageListFragment with the plate, the captured image path and
                // the exit-compare type. Its result arrives in onFragmentResult.
                if ("437".equals(response.getCode())) {
                    Request request = new Request(ImageListFragment.class);
                    request.putExtra("plate", mPlate);
                    request.putExtra("image", mPath);
                    request.putExtra("type", ImageListFragment.TYPE_EXIT_COMPARE);
                    startFragmentForResult(request, REQUEST_CODE);
                }
            }
        }, new ThrowableAction(this) {
            @Override
            public void call(Throwable throwable) {
                ProgressDlgHelper.closeDialog();
                throwable.printStackTrace();

            }
        });
    }

    /**
     * 无入场记录，正常出场，拿到计费金额
     */
    private void getChargeByNoParkCarEnter() {
        // Unlike getPayCount, this query sends no charge type code and no area code, and it does
        // not set mTempOnlinePayFreeMinute.
        ChargeRecordRequest request = new ChargeRecordRequest();
        request.setParkId(mParkId);
        request.setPlate(mPlate);
        request.setChannelNo(mChannelNo);
        ProgressDlgHelper.openDialog(getActivity());
        mParkRecordService.getChargeByNoParkCarEnter(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {

            @Override
            public void onSuccessedCall(BaseResponse<InsideCarInfo> response) {
                ProgressDlgHelper.closeDialog();
                mIsCount = false;
                InsideCarInfo info = response.getData();
                if (info != null) {
                    // setupView runs before mParkType is updated, so the buttons it sets use the
                    // park type from any earlier reply.
                    setupView(info);
                    mSerNumber = info.getSerialNumber();
                    mParkType = info.getParkType();
                }
            }

            @Override
            public void onFailedCall(BaseResponse<InsideCarInfo> response) {
                super.onFailedCall(response);
                ProgressDlgHelper.closeDialog();
                mIsCount = false;
                // Same hand-off to ImageListFragment as in getPayCount.
                if ("437".equals(response.getCode())) {
                    Request request = new Request(ImageListFragment.class);
                    request.putExtra("plate", mPlate);
                    request.putExtra("type", ImageListFragment.TYPE_EXIT_COMPARE);
                    request.putExtra("image", mPath);
                    startFragmentForResult(request, REQUEST_CODE);
                }
            }

        }, new ThrowableAction(this) {
            @Override
            public void call(Throwable throwable) {
                ProgressDlgHelper.closeDialog();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Records the car's exit. Only return code "1" opens the gate, sets the result, starts the
     * image upload and closes the screen; any other code closes the progress dialog and lets the
     * operator try again.
     */
    private void uploadOutMsg(final String pictureName) {
        ExitRequest request = new ExitRequest();
        request.setParkId("" + mParkId);
        // The team id is sent with the same value as the park id.
        request.setTeamId("" + mParkId);
        request.setOutPlateCn(mPlate);
        request.setOutChannelNo(mChannelNo);
        // The exit time is taken from the device clock when the request is built.
        request.setOutTime(TimeUtils.getTime("yyyy-MM-dd HH:mm:ss"));
        // The park flag comes from the gate type in PassInfo, or from the empty PassInfo created
        // in onViewCreated.
        request.setParkFlag("" + mPassInfo.getGateType());
        request.setUnusualType("1");
        request.setOutOperatorId(mDataManager.getUserInfo().id);
        request.setOutPictureName(pictureName);
        request.setReliability("0");
        request.setIsOffline("1");
        mParkRecordService.uploadExitInfo(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                CodeResponse codeResponse = response.getData();
                if (codeResponse != null && "1".equals(codeResponse.getReturnCode())) {
                    new ParkInfoHelper(getActivity()).uploadOpenGate(2);
                    ProgressDlgHelper.closeDialog();
                    showMsg(R.string.quality_detail_sucess);
                    // The result is set before finish so the caller receives RESULT_OK. The image
                    // upload also starts before finish, using the same picture name sent in the
                    // exit record.
                    setResult(RESULT_OK);
                    startUploadService(pictureName);
                    finish();
                } else {
                    // A return code other than "1" clears flag, so the operator can submit again.
                    flag = false;
                    ProgressDlgHelper.closeDialog();
                }
            }

            @Override
            public void onFailedCall(BaseResponse<CodeResponse> response) {
                super.onFailedCall(response);
                flag = false;
                ProgressDlgHelper.closeDialog();
            }

        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                flag = false;
                ProgressDlgHelper.closeDialog();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Starts UploadImgService with an explicit package. It passes the server-side picture name and
     * the local file path, so the upload can go on after this screen has closed.
     */
    private void startUploadService(String pictureName) {
        Intent intent = new Intent(getContext(), UploadImgService.class);
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("image_name", pictureName);
        intent.putExtra("image", mPath);
        getContext().startService(intent);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A RESULT_OK from ImageListFragment carries the chosen plate and the "findedly" value,
        // which picks the query for the new plate. mPath is not changed.
        if (resultCode == RESULT_OK) {
            mPlate = data.getStringExtra("plate");
            mTvPlateName.setText(getString(R.string.inside_detil_carnum, mPlate));
            mFinding = data.getIntExtra("findedly", -1);
            if (mFinding == 1) {
                getChargeByNoParkCarEnter();
            } else {
                getPayCount();
            }
        } else if (resultCode == CANCLE_CODE) {
            // A cancel from the plate picker closes this screen. Other result codes are ignored.
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling loop. The thread ends after its current sleep.
        mQuery = false;
    }

    private String getImgName(String plate) {
        // The name is the "pref_img_url" preference prefix followed by Utils.getPlateImgName for
        // the current park and plate. Both the exit record and the upload service compute it from
        // the same inputs.
        String url = mDataManager.getPrefEntry("pref_img_url");
        String parkId = mDataManager.getCurParkId();
        return url + Utils.getPlateImgName(parkId, plate);
    }
}
