/*
 * Runs the operator screen that lets a car out at an exit channel when its pass needs manual
 * handling. The pass comes either from a list screen, in the request, or from a video call, in the
 * arguments. onViewCreated reads the pass, and loadPassInfo then fetches the channel's first
 * exception record, which supplies the recognized plate and picture and, unless the exception type
 * is "27", starts getPayCount to price the stay, while loadBaseList fills the free-type and
 * charge-type choices. The fee reply stores mPayCharge, mParkType, mSerNumber and mEnterId, which
 * setupFreeView, isFreeMonth and onClick read to choose between payOnline, payCash followed by
 * sendDirPass, or sendDirPass alone. Completed gate and payment calls close the screen, and in
 * video mode they finish the hosting CcInCallActivity.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.wheelview.CustomWheelAdapter;
import com.pelrolio.robot.common.wheelview.WheelPicker;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.ChargeTypeInfo;
import com.pelrolio.robot.models.bean.CodeResponse;
import com.pelrolio.robot.models.bean.FreeTypeInfo;
import com.pelrolio.robot.models.bean.InsideCarInfo;
import com.pelrolio.robot.models.bean.PassExceptionModel;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.request.AllowRequest;
import com.pelrolio.robot.models.request.ChargeRecordRequest;
import com.pelrolio.robot.models.request.ExtionRequest;
import com.pelrolio.robot.models.request.OpenGateRequest;
import com.pelrolio.robot.models.request.PassAllowRequest;
import com.pelrolio.robot.models.request.PayCashRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;
import com.pelrolio.robot.ui.activity.CcInCallActivity;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.visualintercom.OutCallVideoFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * function:异常放行
 */
public class ExitAccessFragment extends CommunityFragment {

    private static final String TAG = "ExitAccessFragment";
    /**
     * RESULT_OK's value 200 is the result code that onFragmentResult and dealVideoEntry compare
     * against as a literal.
     */
    public static final int REQUEST_CODE = 1;
    public static final int CANCLE_CODE = 0;
    public static final int RESULT_OK = 200;

    /**
     * Holds the "findedly" extra returned with a picked plate, and stays -1 when that extra is
     * absent.
     */
    private int mFinding = -1;
    /**
     * Stays -1 unless the current park id is non-empty; Integer.parseInt throws on a non-numeric
     * id.
     */
    private int mParkId = -1;
    /**
     * mPlate is the plate the operator confirms and can change through the selector or the image
     * list. mOldPlate keeps the plate recognized in the exception record. Requests send both, as
     * the confirmed plate and the original plate.
     */
    private String mPlate = "";
    private String mOldPlate = "";
    /**
     * Exit capture from the exception record, shown by getExitPic and handed to the image list as
     * the comparison picture.
     */
    private String mPictureUrl = "";
    /**
     * Entry picture from the fee record. An empty value means no entry was matched, so the
     * entry-picture button opens the search list instead of showing a picture.
     */
    private String mEntryPictureUrl = "";
    private String mPictureName = "";
    /**
     * Both lists stay null until a non-empty list arrives, and the pickers do not open while their
     * list is null.
     */
    private List<FreeTypeInfo> mFreeList;
    private List<ChargeTypeInfo> mChargeList;
    /**
     * Set by the free-type picker. When empty, the allow and pass requests send free type "0" and
     * an empty free name.
     */
    private String mCurFreeType;
    private String mCurFreeName;
    private String mCurChargeCode;
    /**
     * Set to true when a charge type is picked, and it blocks the charge picker until a fee reply
     * clears the flag in getPayCount's success or failure callback or in the fallback success.
     */
    private boolean mIsCount = false;
    /**
     * Deposit money from the latest fee record. isFreeMonth compares it with 0.0, and sendDirPass
     * sends it as text, for example 5.0 becomes "5.0".
     */
    private double mPayCharge = 0.0;
    /**
     * Becomes true once a free type other than "无" is picked. setupView then keeps the chosen free
     * name instead of showing the charge, and sendDirPass sends an empty pay status.
     */
    private boolean mSelFree = false;
    /**
     * True when the pass arrived in the arguments, which means a CcInCallActivity hosts this
     * fragment and closing must finish that activity.
     */
    private boolean mIsVideo = false;
    /**
     * Taken from the exception record's lockState "1", and getVideo only sends its request while
     * this is true.
     */
    private boolean mIsLocked = false;
    /**
     * Taken from the "type_carpark" request extra, and -1 when that extra is absent.
     */
    private int mCurCarType = -1;
    private String mChannelNo;
    private String mEnterId = "";
    private PassInfo mPassInfo;
    /**
     * Hung up in onDestroy when it is non-null.
     */
    private OutCallVideoFragment mVideoFragment;
    /**
     * mHasScr and mScrY remember the upward scroll applied when the keyboard covered the plate
     * selector, so the same distance can be scrolled back when the keyboard closes.
     */
    private boolean mHasScr = false;
    /**
     * Read from the "callFlag" argument, where true makes onViewCreated call setVedioTitle.
     */
    private boolean mIsTrueCall = false;
    private int mScrY = 0;

    @Inject
    DataManager mDataManager;
    @Inject
    ParkCommonService mParkCommonService;
    @Inject
    ParkAppService mParkAppService;
    @Bind(R.id.iv_pass_pic)
    ImageView mIvPassPic;
    @Bind(R.id.tv_pass_tip)
    TextView mTvPassTip;
    @Bind(R.id.tv_entry_time)
    TextView mTvEntryTime;
    @Bind(R.id.tv_stay_time)
    TextView mTvStayTime;
    @Bind(R.id.tv_plate_discount)
    TextView mTvPlateDiscount;
    @Bind(R.id.tv_free_type)
    TextView mTvFreeType;
    @Bind(R.id.tv_charge_type)
    TextView mTvChargeType;
    @Bind(R.id.tv_charge_count)
    TextView mTvChargeCount;
    @Bind(R.id.psl_entry_access)
    PlateSelectorLayout mPlateSelectorLayout;
    @Bind(R.id.tv_entry_pic)
    TextView mTvEntryPic;
    @Bind(R.id.iv_exit_video)
    ImageView mIvExitVideo;
    @Bind(R.id.tv_exit_video)
    TextView mTvExitVideo;
    @Bind(R.id.ll_video_container)
    LinearLayout mLlVideoContainer;
    @Bind(R.id.bt_video_refuse)
    Button mBtVideoRefuse;
    @Bind(R.id.rl_pass_pic)
    RelativeLayout mRlPassPic;
    @Bind(R.id.bt_pay_online)
    Button mBtPayOnline;
    @Bind(R.id.bt_pay_cash)
    Button mBtPayCash;
    @Bind(R.id.esv_exit_access)
    ScrollView mSvExitAccess;
    @Bind(R.id.rl_charge_type)
    RelativeLayout mRlChargeType;
    @Bind(R.id.ll_exit_detail)
    LinearLayout mLlExitDetail;
    @Bind(R.id.tv_show_plate)
    TextView mTvShowPlate;
    @Bind(R.id.ll_vistor_info)
    LinearLayout mLlVistorInfo;
    @Bind(R.id.tv_vistor_plate)
    TextView mTvVistorPlate;
    @Bind(R.id.tv_vistor_reason)
    TextView mTvVistorReason;
    @Bind(R.id.tv_vistor_des)
    TextView mTvVistorDes;

    /**
     * The first exception record for the channel. onClick, payOnline and setupView read it, so
     * they depend on loadPassInfo having succeeded first.
     */
    private PassExceptionModel mModel;
    /**
     * Serial number of the fee record, which payCash sends. The cash button does nothing while it
     * is empty.
     */
    private String mSerNumber;
    /**
     * Set by setupFreeView, and true when the deposit is zero or isFreeMonth holds.
     */
    private boolean isFreePlate = false;
    /**
     * Forwarded from the fee record to payCash, and it can be null because it is an Integer.
     */
    private Integer mTempOnlinePayFreeMinute;
    /**
     * True only when the latest fee record shows a zero deposit and isValueCar "1". A value car
     * skips payment and gets a direct pass.
     */
    private boolean isValueCar = false;
    /**
     * Park type from the fee record. A value of 1 combined with a zero mPayCharge makes
     * isFreeMonth true.
     */
    private int mParkType;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frag_exit_access;
    }

    /**
     * Sets up the screen in a fixed order: injection, reading the pass, the early exit when no
     * pass is found, the initial view, then three concurrent loads and the keyboard listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Injection has to come first, because every later step uses mDataManager or the services.
        App.getInjectGraph().inject(this);
        mCurCarType = getRequest().getIntExtra("type_carpark", -1);
        PassInfo tempInfo = (PassInfo) getRequest().getSerializableExtra("DATA");
        if (tempInfo != null) {
            mPassInfo = tempInfo;
            mIsVideo = false;
        }
        // A pass in the arguments overrides one from the request and switches to video mode. In
        // that mode the navigation button is hidden and the call activity handles closing.
        PassInfo tempInfo1 = (PassInfo) getArguments().getSerializable("DATA");
        if (tempInfo1 != null) {
            mPassInfo = tempInfo1;
            mIsVideo = true;
            ImageView viewReturn = getNavigationBtn();
            if (viewReturn != null) {
                viewReturn.setVisibility(View.GONE);
            }
        }
        mIsTrueCall = getArguments().getBoolean("callFlag");
        // Without a pass nothing can be loaded, so the screen closes at once. In video mode that
        // means finishing the host activity.
        if (mPassInfo == null) {
            if (mIsVideo) {
                CcInCallActivity activity = (CcInCallActivity) getActivity();
                activity.finish();
            } else {
                finish();
            }
            return;
        }
        setBarTitle(mPassInfo.getChannelName());
        mChannelNo = mPassInfo.getChannelNo();
        String park = mDataManager.getCurParkId();
        if (!TextUtils.isEmpty(park)) {
            mParkId = Integer.parseInt(park);
        }
        // initView shows empty labels first. loadPassInfo and loadBaseList then run
        // asynchronously, and their replies can arrive in either order.
        initView();
        loadPassInfo();
        loadBaseList();
        // A confirmed plate replaces mPlate, hides the recognition tip and prices the stay again
        // for the new plate.
        mPlateSelectorLayout.setPlateListener(new PlateSelectorLayout.PlateConfirmListener() {
            @Override
            public void onConfirmPlate(String plate) {
                mPlate = plate;
                mTvPassTip.setVisibility(View.INVISIBLE);
                getPayCount();
            }
        });
        mPlateSelectorLayout.initInputView(getActivity());
        // In video mode the refuse button is shown and the title gets the "calling" suffix, which
        // setVedioTitle later replaces.
        if (mIsVideo) {
            mBtVideoRefuse.setVisibility(View.VISIBLE);
            mTvExitVideo.setText(getString(R.string.title_notice_lock));
            mIvExitVideo.setImageResource(R.mipmap.iv_notice_lock);
            setBarTitle(mPassInfo.getChannelName() + "正在呼叫...");
        }
        // Detects the soft keyboard from the gap between the screen height and the bottom of the
        // visible frame. For example, with a screen of 1920, a frame bottom of 1100 gives a gap of
        // 820. If the selector's top is at 900 and its height is 300, then y = 900 + 820 + 300 -
        // 1920 = 100, so the view scrolls up 100 and that distance is stored. When the gap returns
        // to 0, the stored 100 is scrolled back.
        mSvExitAccess.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //比较屏幕高度与当前可见区域，判断软键盘是否弹出
                Activity activity = getActivity();
                if (activity != null) {
                    int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
                    Rect r = new Rect();
                    mSvExitAccess.getWindowVisibleDisplayFrame(r);
                    int heightDifference = screenHeight - r.bottom;
                    if (heightDifference > 0) {
                        int[] location = new int[2];
                        mPlateSelectorLayout.getLocationOnScreen(location);
                        // Measuring with UNSPECIFIED specs gives the selector's full desired
                        // height, including any expanded input area, rather than a height limited
                        // by its parent.
                        int intw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int inth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        mPlateSelectorLayout.measure(intw, inth);
                        int intheight = mPlateSelectorLayout.getMeasuredHeight();
                        int y = location[1] + heightDifference + intheight - screenHeight;
                        if (y > 0) {
                            mSvExitAccess.scrollBy(0, y);
                            mHasScr = true;
                            mScrY = y;
                        }
                    } else if (mHasScr) {
                        mSvExitAccess.scrollBy(0, -mScrY);
                    }
                }
            }
        });
        // For a real call, the title goes back to the plain channel name and the call state is
        // reported.
        if (mIsTrueCall) {
            setVedioTitle();
        }
    }

    /**
     * Public so the host can call it. It resets the title and uploads the call state with the
     * channel and the current plate, and it does nothing when there is no pass.
     */
    public void setVedioTitle() {
        if (mPassInfo != null) {
            setBarTitle(mPassInfo.getChannelName());
            ParkInfoHelper helper = new ParkInfoHelper(getActivity());
            helper.uploadCallState(mPassInfo.getChannelNo(), mPlate);
        }
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * One handler serves all eight bound views, chosen by the clicked view's id.
     */
    @OnClick({R.id.ll_entry_pic, R.id.ll_entry_video, R.id.ll_exit_pic, R.id.tv_charge_type, R.id.tv_free_type,
            R.id.bt_video_refuse, R.id.bt_pay_online, R.id.bt_pay_cash})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_entry_pic:
                getEntryPic();
                break;
            case R.id.ll_entry_video:
                getVideo();
                break;
            case R.id.ll_exit_pic:
                getExitPic();
                break;
            case R.id.tv_free_type:
                // The free-type picker needs the "park_outPresetFree" permission and a loaded,
                // non-empty list. Without the list the click does nothing.
                if (PermissionManager.hasPermission("park_outPresetFree")) {
                    if (mFreeList != null && mFreeList.size() > 0) {
                        showSelectWheel(0);
                    }
                } else {
                    showMsg(R.string.hint_no_permission);
                }
                break;
            case R.id.tv_charge_type:
                // The charge picker stays closed while a recalculation started by the previous
                // pick is still pending.
                if (!mIsCount && mChargeList != null && mChargeList.size() > 0) {
                    showSelectWheel(1);
                }
                break;
            // The refuse button leaves without passing the car, closing the call activity in video
            // mode.
            case R.id.bt_video_refuse:
                if (mIsVideo) {
                    CcInCallActivity activity = (CcInCallActivity) getActivity();
                    activity.finish();
                } else {
                    finish();
                }
                break;
            case R.id.bt_pay_online:
                // Exception type "27" skips the plate checks and opens the gate with an unknown
                // plate. This reads mModel, so it relies on loadPassInfo having filled it.
                if ("27".equals(mModel.getExceptionType())) {
                    onPassOn(mPassInfo);
                    return;
                }
                // The plate must pass the selector's check and must not be "无" or empty before any
                // payment or pass is sent.
                if (!mPlateSelectorLayout.isPlateLeg()) {
                    showMsg(R.string.msg_input_plate);
                } else if (!"无".equals(mPlate) && !TextUtils.isEmpty(mPlate)) {
                    // Chooses the path from the fee state. An ordinary charged car goes to
                    // payOnline. A zero-deposit car that is neither a free-month car nor a value
                    // car goes through payCash and then sendDirPass(2). A free-month or value car
                    // gets sendDirPass(1). For example, mParkType 1 with mPayCharge 0.0 goes
                    // straight to sendDirPass(1).
                    if (!isFreeMonth() && !isFreePlate && !isValueCar) {
                        payOnline();
                    } else if (!isFreeMonth() && !isValueCar) {
                        payCash();
                    } else {
                        sendDirPass(1);
                    }
                } else {
                    showMsg(R.string.msg_confirm_plate);
                }
                break;
            case R.id.bt_pay_cash:
                if (!mPlateSelectorLayout.isPlateLeg()) {
                    showMsg(R.string.msg_input_plate);
                } else if (!"无".equals(mPlate) && !TextUtils.isEmpty(mPlate)) {
                    // Cash payment needs the "park_outChargeCash" permission, and the click is
                    // ignored while no fee record has supplied a serial number.
                    if (PermissionManager.hasPermission("park_outChargeCash")) {
                        if (!TextUtils.isEmpty(mSerNumber)) {
                            payCash();
                        }
                    } else {
                        showMsg(R.string.hint_no_permission);
                    }
                } else {
                    showMsg(R.string.msg_confirm_plate);
                }
                break;
        }
    }

    /**
     * Opens the gate for a car recorded under the unknown-plate name, stamping the current local
     * time. Whenever the reply carries data the screen closes, whether the return code was "1" or
     * not. uploadOpenGate(1) is reported only for return code "1", and a reply without data leaves
     * the screen open.
     */
    public void onPassOn(PassInfo config) {
        OpenGateRequest request = new OpenGateRequest();
        request.setPlateNum(getString(R.string.name_unknow_plate));
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(config.getChannelNo());
        request.setAccessType("2");
        request.setDateTime(TimeUtils.getTime("yyyy-MM-dd HH:mm:ss"));
        request.setIsOffline("1");
        request.setOpenGateType("4");
        request.setInvocationMethod("1");
        request.setOperatorId(mDataManager.getUserInfo().getId());
        mParkCommonService.openParkGate(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                CodeResponse codeResponse = response.getData();
                if (codeResponse != null) {
                    if ("1".equals(codeResponse.getReturnCode())) {
                        showMsg(R.string.car_allow_success);
                        new ParkInfoHelper(getActivity()).uploadOpenGate(1);
                    } else {
                        showMsg(R.string.car_allow_fail);
                    }
                    if (mIsVideo) {
                        CcInCallActivity activity = (CcInCallActivity) getActivity();
                        activity.finish();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailedCall(BaseResponse<CodeResponse> response) {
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
     * Sends the pass for the confirmed plate together with the recognized one. A type of 1 gives
     * an empty pay status and any other type gives "1", so the sendDirPass(2) call after a cash
     * payment sends "1". Once a free type has been chosen, the pay status is always empty.
     */
    private void sendDirPass(int type) {
        PassAllowRequest request = new PassAllowRequest();
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(mChannelNo);
        request.setPlateNum(mOldPlate);
        request.setConfirmPlateNum(mPlate);
        request.setPayStatus(type == 1 ? "" : "1");
        if (mSelFree) {
            request.setPayStatus("");
        }
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setInvocationMethod("1");

        // An empty free type is sent as "0" with an empty name, the same defaults payOnline uses.
        request.setFreeType(TextUtils.isEmpty(mCurFreeType) ? "0" : mCurFreeType);
        request.setFreeTypeName(TextUtils.isEmpty(mCurFreeName) ? "" : mCurFreeName);
        request.setPayCharge("" + mPayCharge);
        request.setEnterId(mEnterId);

        mParkCommonService.sendPassAllow(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                // As in onPassOn, any reply that carries data closes the screen, and only return
                // code "1" reports uploadOpenGate(2).
                CodeResponse codeResponse = response.getData();
                if (codeResponse != null) {
                    if ("1".equals(codeResponse.getReturnCode())) {
                        showMsg(R.string.car_allow_success);
                        new ParkInfoHelper(getActivity()).uploadOpenGate(2);
                    } else {
                        showMsg(R.string.car_allow_fail);
                    }
                    if (mIsVideo) {
                        CcInCallActivity activity = (CcInCallActivity) getActivity();
                        activity.finish();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailedCall(BaseResponse<CodeResponse> response) {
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
     * Fetches both choice lists independently. A null or empty reply leaves the field unchanged,
     * which is null at first, so the matching picker stays unavailable.
     */
    private void loadBaseList() {
        mParkAppService.getFreeTypeList(mParkId, mDataManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<FreeTypeInfo>>(this) {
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

        mParkAppService.getChargeTypeList(mParkId, mDataManager.getToken()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<ChargeTypeInfo>>(this) {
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
     * Fills every label with an empty value. setupFreeView(0) shows the allow button and hides the
     * cash button, and it sets isFreePlate to true until a fee arrives.
     */
    private void initView() {
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, ""));
        mTvStayTime.setText(getString(R.string.inside_detail_staytime, ""));
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, ""));
        mTvFreeType.setText(getString(R.string.inside_detail_saletype, ""));
        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, ""));
        mTvChargeCount.setText(getString(R.string.inside_detail_money, ""));
        setupFreeView(0);
    }

    /**
     * Requests every exception type for this channel and uses only the first record. Its reply
     * sets the plate, picture, lock state and button layout, and it starts pricing unless the type
     * is "27". The progress dialog opened here is closed in each of the three callbacks.
     */
    private void loadPassInfo() {
        ExtionRequest extionRequest = new ExtionRequest();
        extionRequest.setParkId(mDataManager.getCurParkId());
        extionRequest.setExceptionType("");
        extionRequest.setAccessType("2");
        extionRequest.setChannelId(mChannelNo);
        ProgressDlgHelper.openDialog(getActivity());
        mParkCommonService.getChannelExceptionList(extionRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<PassExceptionModel>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<PassExceptionModel>> response) {
                        ProgressDlgHelper.closeDialog();
                        List<PassExceptionModel> modelList = response.getData();
                        if (modelList != null && modelList.size() > 0) {
                            mModel = modelList.get(0);
                            mPictureUrl = mModel.getPicturePath();
                            mPictureName = mModel.getPictureName();
                            ImageLoadHelper.loadImageWithNothing(getActivity(), mIvPassPic, mPictureUrl);
                            mTvPassTip.setText(mModel.getTips());
                            mPlate = mModel.getPlateNum();
                            mOldPlate = mModel.getPlateNum();
                            mPlateSelectorLayout.setEditPlate(mModel.getPlateNum());
                            String lock = mModel.getLockState();
                            // Only lock state "1" counts as locked. Any other value, including
                            // null, shows the grey icon and stops getVideo from sending its
                            // request.
                            if ("1".equals(lock)) {
                                mIsLocked = true;
                                mIvExitVideo.setImageResource(R.mipmap.iv_notice_lock);
                                mTvExitVideo.setText(getString(R.string.title_notice_lock));
                            } else {
                                mIsLocked = false;
                                mIvExitVideo.setImageResource(R.mipmap.iv_notice_lock_gray);
                                mTvExitVideo.setText(getString(R.string.title_notice_lock));
                            }
                            if ("无".equals(mPlate)) {
                                mTvEntryPic.setText(getString(R.string.title_search_entry));
                            }
                            // Type "27" turns the screen into a plain allow view: a single allow
                            // button and a read-only plate, with no fee details and no cash
                            // button, so no fee is fetched.
                            if ("27".equals(mModel.getExceptionType())) {
                                mBtPayOnline.setText(R.string.pass_btn_allow);
                                mBtPayCash.setVisibility(View.GONE);
                                mLlExitDetail.setVisibility(View.GONE);
                                mPlateSelectorLayout.setVisibility(View.GONE);
                                mTvShowPlate.setVisibility(View.VISIBLE);
                                mTvShowPlate.setText(mPlate);
                            } else {
                                getPayCount();
                            }
                        } else {
                            // An empty record list sets result 100 for the caller and then closes
                            // or falls back to the video view through showNetError.
                            setResult(100);
                            showMsg(R.string.msg_no_exception);
                            showNetError();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<PassExceptionModel>> response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        showNetError();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                        showNetError();
                    }
                });
    }

    /**
     * In video mode the form is hidden and the host shows its normal video view, because the call
     * screen stays open. Otherwise the fragment closes.
     */
    private void showNetError() {
        if (mIsVideo) {
            mSvExitAccess.setVisibility(View.GONE);
            CcInCallActivity activity = (CcInCallActivity) getActivity();
            activity.showNorVideo();
        } else {
            finish();
        }
    }

    /**
     * Sends the unlock message only while the record is locked. A reply with return code "1"
     * triggers no visible change here.
     */
    private void getVideo() {
        if (mIsLocked) {
            mParkCommonService.msgOpenlock(mDataManager.getCurParkId(), mPlate, mChannelNo)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                            CodeResponse codeResponse = response.getData();
                            if (codeResponse != null) {
                                if ("1".equals(codeResponse.getReturnCode())) {

                                }
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse<CodeResponse> response) {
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
    }

    /**
     * Switches the display to the picture area. When no entry picture is known, it opens
     * ImageListFragment to search entries by the current plate, with the exit capture for
     * comparison. The result returns to onFragmentResult through request code 1 when not in video
     * mode, and through DetailActivity with request code 2 in video mode.
     */
    private void getEntryPic() {
        if (mIsVideo) {
            ((CcInCallActivity) getActivity()).hideVideo();
        } else {
            mLlVideoContainer.setVisibility(View.GONE);
            mIvPassPic.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mEntryPictureUrl)) {
            Request request = new Request(ImageListFragment.class);
            request.putExtra("plate", mPlate);
            request.putExtra("image", mPictureUrl);
            if (mIsVideo) {
                request.putExtra("type", ImageListFragment.TYPE_EXIT_VIDEO);
                DetailActivity.startFragmentForResult(getActivity(), request, 2);
            } else {
                request.putExtra("type", ImageListFragment.TYPE_EXIT_COMPARE);
                startFragmentForResult(request, 1);
            }

        } else {
            // When the fee record already gave an entry picture, it is shown in place of the exit
            // capture.
            ImageLoadHelper.loadImageWithNothing(getActivity(), mIvPassPic, mEntryPictureUrl);
        }
    }


    /**
     * Sends the allow request with the pass's enter/out type as the access type. The screen closes
     * only when the return code is "1", and otherwise stays open so the operator can try again.
     */
    private void payOnline() {
        AllowRequest request = new AllowRequest();
        request.setConfirmPlateNum(mPlate);
        request.setPlateNum(mOldPlate);
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(mChannelNo);
        request.setAccessType(mPassInfo.getEnterOutType() + "");
        request.setIsOffline("1");
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setExceptionType("1");
        request.setMatchType("1");
        request.setPictureName(mModel.getPictureName());
        request.setInvocationMethod("1");
        request.setFreeType(TextUtils.isEmpty(mCurFreeType) ? "0" : mCurFreeType);
        request.setFreeTypeName(TextUtils.isEmpty(mCurFreeName) ? "" : mCurFreeName);
        mParkCommonService.allowPass(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                CodeResponse codeResponse = response.getData();
                if (codeResponse != null) {
                    if ("1".equals(codeResponse.getReturnCode())) {
                        showMsg(R.string.car_inform_success);
                        if (mIsVideo) {
                            CcInCallActivity activity = (CcInCallActivity) getActivity();
                            activity.finish();
                        } else {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailedCall(BaseResponse<CodeResponse> response) {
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
     * Type 0 lists the free-type names and type 1 lists the charge-type names. Each string keeps
     * its list index, so the picked position indexes straight back into mFreeList or mChargeList.
     */
    private void showSelectWheel(final int type) {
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

        WheelPicker.createDialog(new CustomWheelAdapter(getActivity(), strList, getResources().getDimensionPixelOffset(R.dimen.space40)), 0, "", 3).setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void OnWheelChange(int position) {
                // Each wheel change updates the labels at once. A free choice also shows a charge
                // of "0.0元" and calls setupFreeView(0), so the button switches to allow before the
                // wheel stops.
                String value = strList.get(position);
                if (type == 0) {
                    mSelFree = !"无".equals(value);
                    mCurFreeName = strList.get(position);
                    mTvFreeType.setText(getString(R.string.inside_detail_saletype, value));
                    mCurFreeType = "" + mFreeList.get(position).getFreeType();
                    mTvChargeCount.setText(getString(R.string.inside_detail_money, "0.0元"));
                    setupFreeView(0);

                } else if (1 == type) {
                    mTvChargeType.setText(getString(R.string.inside_detail_staychanle, value));
                    mCurChargeCode = mChargeList.get(position).getChargeTypeCode();
                }
            }

            @Override
            public void OnWheelFinish(int position) {

                // When the wheel stops, a charge type always recalculates. A free type
                // recalculates only when "无" was picked, which restores the real charge. For
                // example, choosing "无" after a free type sets mSelFree to false, then getPayCount
                // runs and setupView shows the deposit again.
                if (1 == type) {
                    mIsCount = true;
                    getPayCount();
                } else {
                    if (!mSelFree) {
                        getPayCount();
                    }
                }
            }
        }).show(getFragmentManager(), ExitInfoFragment.class.getName());
    }

    /**
     * Prices the stay for the current plate, channel and region, and sends the charge type only
     * when one has been picked. Failure code "437" clears the entry picture and retries with
     * getChargeByNoParkCarEnter.
     */
    private void getPayCount() {
        ChargeRecordRequest request = new ChargeRecordRequest();
        if (!TextUtils.isEmpty(mCurChargeCode)) {
            request.setChargeTypeCode(mCurChargeCode);
        }
        request.setParkId(mParkId);
        request.setChannelNo(mChannelNo);
        request.setRegionId(mPassInfo.getAreaCode());
        Log.d(TAG, "mParkId== " + mParkId);
        request.setPlate(mPlate);
        Log.d(TAG, "mPlate== " + mPlate);
        mParkCommonService.getChargeRecord(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<InsideCarInfo> response) {
                mIsCount = false;
                InsideCarInfo info = response.getData();
                if (info != null) {
                    // mParkType and mPayCharge are set before setupView, because setupView calls
                    // setupFreeView, and that calls isFreeMonth, which reads both.
                    mParkType = info.getParkType();
                    mPayCharge = info.getDepositMoney();
                    setupView(info);
                    mEntryPictureUrl = info.getPictureUrl();
                    mSerNumber = info.getSerialNumber();
                    if (TextUtils.isEmpty(mEntryPictureUrl)) {
                        mTvEntryPic.setText(getString(R.string.title_search_entry));
                    } else {
                        mTvEntryPic.setText(getString(R.string.car_in_pic));
                    }
                    mEnterId = info.getId();
                    mTempOnlinePayFreeMinute = info.getTempOnlinePayFreeMinute();
                }
            }

            @Override
            public void onFailedCall(BaseResponse<InsideCarInfo> response) {
                super.onFailedCall(response);
                mIsCount = false;
                if ("437".equals(response.getCode())) {
                    mEntryPictureUrl = "";
                    mTvEntryPic.setText(getString(R.string.title_search_entry));
                    getChargeByNoParkCarEnter();
                }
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
     * Fallback pricing without region or charge type. Unlike getPayCount, its success leaves
     * mEntryPictureUrl and mTempOnlinePayFreeMinute unchanged, and it sets mPayCharge only after
     * setupView.
     */
    private void getChargeByNoParkCarEnter() {
        ChargeRecordRequest request = new ChargeRecordRequest();
        request.setParkId(mParkId);
        request.setPlate(mPlate);
        request.setChannelNo(mChannelNo);
        ProgressDlgHelper.openDialog(getActivity());
        mParkCommonService.getChargeByNoParkCarEnter(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<InsideCarInfo>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<InsideCarInfo> response) {
                ProgressDlgHelper.closeDialog();
                mIsCount = false;
                InsideCarInfo info = response.getData();
                if (info != null) {
                    mParkType = info.getParkType();
                    setupView(info);
                    mSerNumber = info.getSerialNumber();
                    mPayCharge = info.getDepositMoney();
                    mEnterId = info.getId();
                }
            }

            @Override
            public void onFailedCall(BaseResponse<InsideCarInfo> response) {
                super.onFailedCall(response);
                ProgressDlgHelper.closeDialog();
                if ("437".equals(response.getCode())) {
                    mEntryPictureUrl = "";
                    mTvEntryPic.setText(getString(R.string.title_search_entry));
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
     * Settles the fee in cash against the fee record's serial number. mCurFreeType is sent as it
     * is, which is null when no free type was picked. Only response code "200" goes on to
     * sendDirPass(2), which opens the gate.
     */
    private void payCash() {
        PayCashRequest request = new PayCashRequest();
        request.setParkId("" + mParkId);
        request.setFreeType(mCurFreeType);
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setSerialNumber(mSerNumber);
        request.setSourceType(4);
        request.setTempOnlinePayFreeMinute(mTempOnlinePayFreeMinute);
        mParkCommonService.payCashPark(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse>(this) {
            @Override
            public void onSuccessedCall(BaseResponse response) {
                if ("200".equals(response.getCode())) {
                    sendDirPass(2);
                }
            }

            @Override
            public void onFailedCall(BaseResponse response) {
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
     * Fills the fee labels from a fee record and shows "无" when the discount or charge type is
     * empty. It then updates isValueCar and the button state through setupFreeView, and it reads
     * mModel, so it needs the exception record to be loaded already.
     */
    private void setupView(InsideCarInfo info) {
        mTvEntryTime.setText(getString(R.string.inside_detail_intime, Utils.checkEmptyStr(info.getBeginDate())));
        mTvStayTime.setText(getString(R.string.inside_detail_staytime, Utils.checkEmptyStr(info.getStayTime())));

        String discountName = info.getDiscountName();
        mTvPlateDiscount.setText(getString(R.string.inside_detail_salecase, TextUtils.isEmpty(discountName) ? "无" : discountName));

        // Once a free type is chosen, the fetched deposit is not shown and the chosen free name
        // stays on screen.
        if (!mSelFree) {
            mTvChargeCount.setText(getString(R.string.inside_detail_money, info.getDepositMoney() + "元"));
            String freeType = "无";
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, freeType));
        } else {
            mTvFreeType.setText(getString(R.string.inside_detail_saletype, mCurFreeName));
        }
        String chargeType = info.getChargeType();

        mTvChargeType.setText(getString(R.string.inside_detail_staychanle, TextUtils.isEmpty(chargeType) ? "无" : chargeType));
        String isPreset = info.getIsPresetCar();
        // Preset cars, marked by "1", hide the charge-type row, so their charge type cannot be
        // changed.
        if ("1".equals(isPreset)) {
            mRlChargeType.setVisibility(View.GONE);
        } else {
            mRlChargeType.setVisibility(View.VISIBLE);
        }


        if (info.getDepositMoney() == 0 && "1".equals(info.getIsValueCar())) {
            isValueCar = true;
        } else {
            isValueCar = false;
        }

        setupFreeView(info.getDepositMoney());

        // Exception type "48" hides the fee form and plate selector, shows the visitor details
        // from the exception record, and relabels the main button.
        if ("48".equals(mModel.getExceptionType())) {

            mBtPayOnline.setText(R.string.pass_btn_leave);
            mBtPayCash.setVisibility(View.GONE);
            mLlExitDetail.setVisibility(View.GONE);
            mPlateSelectorLayout.setVisibility(View.GONE);
            mLlVistorInfo.setVisibility(View.VISIBLE);
            mTvVistorPlate.setText(getString(R.string.inside_detil_carnum, mOldPlate));
            mTvVistorReason.setText(getString(R.string.vistor_reason, mModel.getVisitorEvent()));
            mTvVistorDes.setText(getString(R.string.vistor_des, mModel.getVisitorEventRemark()));
        }
    }

    /**
     * Sets the main button's mode. For example, a deposit of 0 makes isFreePlate true, shows the
     * allow label and hides the cash button. A deposit of 12.5 with mParkType 2 makes isFreePlate
     * false, shows the online-pay label and shows the cash button.
     */
    private void setupFreeView(double depositMoney) {
        if (depositMoney == 0 || isFreeMonth()) {
            isFreePlate = true;
            mBtPayOnline.setText(R.string.pass_btn_allow);
            mBtPayCash.setVisibility(View.GONE);
        } else {
            isFreePlate = false;
            mBtPayOnline.setText(R.string.pay_online);
            mBtPayCash.setVisibility(View.VISIBLE);

        }
    }

    /**
     * True only for park type 1 with a charge of exactly 0.0. This compares doubles for exact
     * equality, so the check relies on the server sending a true zero.
     */
    private boolean isFreeMonth() {
        return mParkType == 1 && mPayCharge == 0.0;
    }

    /**
     * Brings back the exit capture in the picture area. In video mode the host hides its video
     * first.
     */
    private void getExitPic() {
        if (mIsVideo) {
            ((CcInCallActivity) getActivity()).hideVideo();

        } else {
            mLlVideoContainer.setVisibility(View.GONE);
            mIvPassPic.setVisibility(View.VISIBLE);
        }
        ImageLoadHelper.loadImageWithNothing(getActivity(), mIvPassPic, mPictureUrl);
    }


    /**
     * Any result code of 200 is accepted without checking requestCode. The returned plate is
     * adopted, the selector updated, the entry label set to the picture text, and the stay priced
     * again.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            mPlate = data.getStringExtra("plate");
            mPlateSelectorLayout.setEditPlate(mPlate);
            mFinding = data.getIntExtra("findedly", -1);
            mTvEntryPic.setText(getString(R.string.car_in_pic));
            getPayCount();
        }
    }

    /**
     * Handles the same result as onFragmentResult for video mode, where it arrives as an Intent.
     * It is public so the host activity can pass it on.
     */
    public void dealVideoEntry(int resultCode, Intent data) {
        if (resultCode == 200) {
            mPlate = data.getStringExtra("plate");
            mPlateSelectorLayout.setEditPlate(mPlate);
            mFinding = data.getIntExtra("findedly", -1);
            mTvEntryPic.setText(getString(R.string.car_in_pic));
            getPayCount();
        }
    }

    /**
     * Hangs up any held video fragment. In video mode it also finishes the host activity, so
     * destroying this fragment ends the call screen too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoFragment != null) {
            mVideoFragment.hangUp();
        }
        if (mIsVideo) {
            CcInCallActivity activity = (CcInCallActivity) getActivity();
            activity.finish();
        }
    }
}
