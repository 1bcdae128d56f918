/*
 * Shows a pending pass event for one park channel and lets the operator release or refuse the
 * vehicle, either as a standalone screen or inside CcInCallActivity during a call. onViewCreated
 * takes a PassInfo from the request intent or, in video mode, from the fragment arguments.
 * loadPassInfo then fetches the channel's exception list and fills the picture, plates, lock icon
 * and room number from its first record. Unless the exception type is "28", loadChargeList then
 * fills the car-type and visitor spinners, whose selections write mCarType, mVistorType and
 * mOutConfirmType. sendRelease gathers those fields into an AllowRequest, and every request runs
 * on the io scheduler and reports back on the main thread.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.widgets.EtScrollView;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ChargeDetail;
import com.pelrolio.robot.models.bean.CodeResponse;
import com.pelrolio.robot.models.bean.PassExceptionModel;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.request.AllowRequest;
import com.pelrolio.robot.models.request.ExtionRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;
import com.pelrolio.robot.ui.activity.CcInCallActivity;
import com.pelrolio.robot.ui.fragment.visualintercom.OutCallVideoFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     * 描述:入口通行界面 *</pre>
 */

public class EntryAccessFragment extends CommunityFragment {
    /**
     * These three stay null until App.getInjectGraph().inject(this) runs in onViewCreated, which
     * is why injection comes before loadPassInfo there.
     */
    @Inject DataManager mDataManager;
    @Inject ParkAppService mParkAppService;
    @Inject ParkCommonService mParkCommonService;

    /**
     * Filled by EntryAccessFragment$$ViewBinder.bind and set back to null by its unbind, which is
     * why they are package-private rather than private.
     */
    @Bind(R.id.iv_pass_pic) ImageView mIvPassPic;
    @Bind(R.id.tv_pass_tip) TextView mTvPassTip;
    @Bind(R.id.et_visit_num) EditText mEtVisitNum;
    @Bind(R.id.ll_visit_info) LinearLayout mLlVisitInfo;
    @Bind(R.id.psl_entry_access) PlateSelectorLayout mPlateSelectorLayout;
    @Bind(R.id.iv_entry_video) ImageView mIvEntryVideo;
    @Bind(R.id.tv_entry_video) TextView mTvEntryVideo;
    @Bind(R.id.ll_video_container) LinearLayout mLlVideoContainer;
    @Bind(R.id.rl_pass_pic) RelativeLayout mRlPassPic;
    @Bind(R.id.esv_entry_access) EtScrollView mEsvEntryAccess;
    @Bind(R.id.bt_access) Button mBtAccess;
    @Bind(R.id.ll_select_charge) LinearLayout mLlSelectCharge;
    @Bind(R.id.sp_charge_list) Spinner mSpChargeList;
    @Bind(R.id.ll_select_vistor) LinearLayout mLlSelectVistor;
    @Bind(R.id.sp_vistor_list) Spinner mSpVistorList;

    /**
     * The plate the operator confirms. loadPassInfo seeds it with the recognized plate, and the
     * plate selector's confirm callback overwrites it. sendRelease refuses an empty value or "无".
     */
    private String mPlate = "";
    /**
     * The recognized plate, left unchanged after loadPassInfo. sendRelease sends it as plateNum
     * next to mPlate as confirmPlateNum, so a corrected plate travels as two different values.
     */
    private String mFirstPlate = "";
    private PassInfo mPassInfo;
    /**
     * True only when the PassInfo came from the fragment arguments. It decides whether closing
     * finishes the host CcInCallActivity or calls the fragment's own finish, and whether errors
     * fall back to the video view.
     */
    private boolean mIsVideo = false;
    /**
     * Read from the "callFlag" argument; Bundle.getBoolean yields false when the key is absent.
     */
    private boolean mIsTrueCall = false;
    private String mChannelNo;
    private String mEnterOutType;
    private String mPictrueName;
    private OutCallVideoFragment mVideoFragment;
    /**
     * Exception type of the first pass record. The value "28" hides the plate selector, skips
     * loadChargeList, relabels the button "确认", lifts the plate checks in sendRelease and selects
     * the confirm success message.
     */
    private String mExceType;
    private boolean mIsLocked = false;
    private ArrayAdapter<String> adapter;
    /**
     * Spinner labels kept index-aligned with mBeanList. Both are filled in the same loop, so
     * spinner position i maps to mBeanList.get(i); vistorList pairs the same way with
     * mVistorBeanList.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Car type code as a string. It stays "" unless the charge list enables car-type charging,
     * which defaults it to "1" before the spinner's selection overwrites it.
     */
    private String mCarType = "";//选择车辆类型
    private String mPictruePath;
    List<ChargeDetail.CarTypeChargeListBean> mBeanList = new ArrayList<>();
    private ArrayAdapter<String> vistorAdapter;
    private List<String> vistorList = new ArrayList<>();
    private String mVistorType = "";
    /**
     * Sent along with the visitor event, but forced to 0 when that event is "无".
     */
    private int mOutConfirmType = 0;
    List<ChargeDetail.CarVistorListBean> mVistorBeanList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frag_entry_access;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ADJUST_RESIZE shrinks the content area when the keyboard opens, so the plate and
        // room-number inputs inside the scroll view can still be reached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        App.getInjectGraph().inject(this);

        // The intent extra is read first and the arguments second. When both carry "DATA" the
        // argument wins and mIsVideo ends true; with the intent alone mIsVideo stays false, and
        // with neither mPassInfo stays null.
        PassInfo tempInfo = (PassInfo) getRequest().getSerializableExtra("DATA");
        if (tempInfo != null) {
            mPassInfo = tempInfo;
            mIsVideo = false;
        }

        PassInfo argInfo = (PassInfo) getArguments().getSerializable("DATA");
        if (argInfo != null) {
            mPassInfo = argInfo;
            mIsVideo = true;
            ImageView viewReturn = getNavigationBtn();
            if (viewReturn != null) {
                viewReturn.setVisibility(View.GONE);
            }
        }

        mIsTrueCall = getArguments().getBoolean("callFlag");

        // Without a PassInfo there is no channel to query, so the screen closes and the return
        // skips all later setup.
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
        // The type is turned into a string by concatenation and later sent as the release
        // request's accessType.
        mEnterOutType = mPassInfo.getEnterOutType() + "";
        // The response is delivered on the main thread after this method returns, so the plate
        // listener and video-mode icon set below are already in place when the record fills them.
        loadPassInfo();

        mPlateSelectorLayout.setPlateListener(new PlateSelectorLayout.PlateConfirmListener() {
            @Override
            public void onConfirmPlate(String plate) {
                mPlate = plate;
                mTvPassTip.setVisibility(View.INVISIBLE);
            }
        });
        mPlateSelectorLayout.initInputView(getActivity());
        // Video mode starts with the gray lock icon; loadPassInfo switches to the active icon if
        // the lock state is "1".
        if (mIsVideo) {
            mTvEntryVideo.setText(getString(R.string.title_notice_lock));
            mIvEntryVideo.setImageResource(R.mipmap.iv_notice_lock_gray);
            setBarTitle(mPassInfo.getChannelName() + "正在呼叫...");
        }

        // setVedioTitle replaces the "正在呼叫..." title with the bare channel name. mPlate is still
        // "" here because loadPassInfo's result has not arrived yet.
        if (mIsTrueCall) {
            setVedioTitle();
        }
    }

    /**
     * 加载收费车类型列表
     */
    private void loadChargeList() {
        // The car-type row appears only when isCarTypeCharge is non-zero, and the visitor row only
        // when the visitor event list is non-empty. Each list is appended to mBeanList or
        // mVistorBeanList, and its labels to the matching string list, before its spinner is
        // built.
        mParkCommonService.getChargeList(mDataManager.getCurParkId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<ChargeDetail>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<ChargeDetail> response) {
                        ChargeDetail detail = response.getData();
                        if (detail != null) {
                            if (detail.getIsCarTypeCharge() == 0) {
                                mLlSelectCharge.setVisibility(View.GONE);
                            } else {
                                mLlSelectCharge.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(mCarType)) {
                                    mCarType = "1";
                                }
                                List<ChargeDetail.CarTypeChargeListBean> beanList = detail.getCarTypeChargeList();
                                if (beanList != null && beanList.size() > 0) {
                                    int temp = 0;
                                    mBeanList.addAll(beanList);
                                    for (int i = 0; i < beanList.size(); i++) {
                                        ChargeDetail.CarTypeChargeListBean bean = beanList.get(i);
                                        dataList.add(bean.getName());
                                        // Preselects the entry whose type equals mCarType. For
                                        // example, types 1, 2, 3 with mCarType "1" give temp 0. A
                                        // later duplicate match wins, and no match leaves the
                                        // first entry.
                                        if (mCarType.equals(bean.getType() + "")) {
                                            temp = i;
                                        }
                                    }
                                    initSpiner();
                                    // setSelection comes after initSpiner so the adapter exists.
                                    // The resulting onItemSelected then writes the selected type
                                    // back into mCarType.
                                    mSpChargeList.setSelection(temp);
                                }
                                mPlateSelectorLayout.setDireFlag(false);
                            }

                            List<ChargeDetail.CarVistorListBean> carVistorList = detail.getVisitorEventList();
                            if (carVistorList == null || carVistorList.size() == 0) {
                                mLlSelectVistor.setVisibility(View.GONE);
                            } else {
                                mLlSelectVistor.setVisibility(View.VISIBLE);
                                // A "无" entry is put at index 0, in both the labels and
                                // mVistorBeanList, so the first spinner choice means no visitor
                                // event. sendRelease turns "无" into an empty event with
                                // out-confirm type 0.
                                carVistorList.add(0, new ChargeDetail.CarVistorListBean("无", 0));
                                mVistorBeanList.addAll(carVistorList);
                                int temp = 0;
                                for (int i = 0; i < carVistorList.size(); i++) {
                                    ChargeDetail.CarVistorListBean bean = carVistorList.get(i);
                                    vistorList.add(bean.getVisitorEvent());
                                    // mVistorType was set by loadPassInfo from the pass record, so
                                    // the spinner opens on that event. A null or unmatched value
                                    // leaves "无" selected.
                                    if (bean.getVisitorEvent().equals(mVistorType)) {
                                        temp = i;
                                    }
                                }
                                initVistorSpiner();
                                mSpVistorList.setSelection(temp);
                                mPlateSelectorLayout.setDireFlag(false);
                            }

                        }
                    }

                    // Either failure hides both rows. mCarType then stays "", and the visitor
                    // fields keep the values from loadPassInfo.
                    @Override
                    public void onFailedCall(BaseResponse<ChargeDetail> response) {
                        mLlSelectCharge.setVisibility(View.GONE);
                        mLlSelectVistor.setVisibility(View.GONE);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        mLlSelectCharge.setVisibility(View.GONE);
                        mLlSelectVistor.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * The adapter wraps dataList, and each selection reads the type at the same position of
     * mBeanList. This relies on both lists being filled in one order.
     */
    private void initSpiner() {
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dataList);
        adapter.setDropDownViewResource(R.layout.view_spinner_item);
        mSpChargeList.setAdapter(adapter);
        mSpChargeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCarType = mBeanList.get(position).getType() + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Works like initSpiner over vistorList, but a selection updates both the visitor event and
     * mOutConfirmType from mVistorBeanList at that position.
     */
    private void initVistorSpiner() {
        vistorAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vistorList);
        vistorAdapter.setDropDownViewResource(R.layout.view_spinner_item);
        mSpVistorList.setAdapter(vistorAdapter);
        mSpVistorList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mVistorType = mVistorBeanList.get(position).getVisitorEvent() + "";
                mOutConfirmType = mVistorBeanList.get(position).getOutConfirmType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // With gate type 2 the spinner is disabled, so the operator cannot change the event
        // preselected from the pass record.
        if (mPassInfo.getGateType()==2) {
            mSpVistorList.setEnabled(false);
        }
    }

    /**
     * Sets the title back to the channel name and reports the call state through ParkInfoHelper,
     * using the channel number and whatever mPlate holds at that moment. Without a PassInfo it
     * does nothing.
     */
    public void setVedioTitle() {
        if (mPassInfo != null) {
            setBarTitle(mPassInfo.getChannelName());
            ParkInfoHelper helper = new ParkInfoHelper(getActivity());
            helper.uploadCallState(mPassInfo.getChannelNo(), mPlate);
        }
    }


    /**
     * Queries exceptions for this park and channel with access type "1" and an empty exception
     * type, and uses only the first record of the result. That record supplies the plates, picture
     * name, room number and visitor values that sendRelease later sends.
     */
    private void loadPassInfo() {
        ExtionRequest extionRequest = new ExtionRequest();
        extionRequest.setParkId(mDataManager.getCurParkId());
        extionRequest.setExceptionType("");
        extionRequest.setAccessType("1");
        extionRequest.setChannelId(mChannelNo);
        mParkCommonService.getChannelExceptionList(extionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<List<PassExceptionModel>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<PassExceptionModel>> response) {
                        List<PassExceptionModel> modelList = response.getData();
                        if (modelList != null && modelList.size() > 0) {
                            PassExceptionModel model = modelList.get(0);

                            // The path is also kept in mPictruePath so getEntryPic can reload the
                            // same picture.
                            ImageLoadHelper.loadImageWithNothing(getActivity(), mIvPassPic, model.getPicturePath());

                            mTvPassTip.setText(model.getTips());
                            // Both plates start as the recognized plate; only mPlate changes when
                            // the operator confirms another one.
                            mFirstPlate = model.getPlateNum();
                            mPlate = model.getPlateNum();
                            mPictrueName = model.getPictureName();
                            mPictruePath = model.getPicturePath();
                            mExceType = model.getExceptionType();
                            mVistorType = model.getVisitorEvent();
                            mOutConfirmType = model.getOutConfirmType();
                            mPlateSelectorLayout.setEditPlate(mPlate);
                            boolean flag = false;
                            // The room-number row is shown only when the park type is 2 or 5 and
                            // tempCarMode is "2"; park type 5 with mode "1", for example, hides
                            // it. sendRelease reads the field's text either way.
                            if ("2".equals(model.getParkType() + "") || "5".equals(model.getParkType() + "")) {
                                flag = true;
                            }
                            if (flag && "2".equals(model.getTempCarMode())) {
                                mLlVisitInfo.setVisibility(View.VISIBLE);
                                mEtVisitNum.setText(model.getRoomNo());
                            } else {
                                mLlVisitInfo.setVisibility(View.GONE);
                            }

                            // A lock state other than "1" or "0" leaves the icon, the text and
                            // mIsLocked as they were.
                            String lock = model.getLockState();
                            if ("1".equals(lock)) {
                                mIsLocked = true;
                                mIvEntryVideo.setImageResource(R.mipmap.iv_notice_lock);
                                mTvEntryVideo.setText(getString(R.string.title_notice_lock));
                            } else if ("0".equals(lock)) {
                                mIsLocked = false;
                                mIvEntryVideo.setImageResource(R.mipmap.iv_notice_lock_gray);
                                mTvEntryVideo.setText(getString(R.string.title_notice_lock));
                            }

                            // For type "28" no charge or visitor selection is loaded, so mCarType
                            // stays "" and the visitor values come from the record alone.
                            if ("28".equals(mExceType)) {
                                mPlateSelectorLayout.setVisibility(View.GONE);
                                mBtAccess.setText("确认");
                            }else {
                                loadChargeList();
                            }

                        } else {
                            // An empty or missing list sets result code 100 and shows a message,
                            // then showNetError closes the screen or returns to video.
                            setResult(100);
                            showMsg(R.string.msg_no_exception);
                            showNetError();
                        }
                    }

                    // Failure and error paths both end in showNetError after the base handling.
                    @Override
                    public void onFailedCall(BaseResponse<List<PassExceptionModel>> response) {
                        super.onFailedCall(response);
                        showNetError();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        showNetError();
                    }
                });
    }

    //显示网络错误
    private void showNetError() {
        // In video mode the form is hidden and the host CcInCallActivity switches back to its
        // video view; otherwise the fragment closes.
        if (mIsVideo) {
            mEsvEntryAccess.setVisibility(View.GONE);
            CcInCallActivity activity = (CcInCallActivity) getActivity();
            activity.showNorVideo();
        } else {
            finish();
        }
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @OnClick({R.id.ll_entry_pic, R.id.bt_refuse, R.id.bt_access, R.id.ll_entry_video, R.id.ll_exit_pic})
    public void onClick(View view) {
        // bt_refuse sends nothing and only closes the screen. bt_access goes through sendRelease,
        // which closes the screen only after a successful reply.
        switch (view.getId()) {
            case R.id.ll_entry_pic:
                getEntryPic();
                break;
            case R.id.bt_refuse:
                if (mIsVideo) {
                    CcInCallActivity activity = (CcInCallActivity) getActivity();
                    activity.finish();
                } else {
                    finish();
                }
                break;
            case R.id.bt_access:
                sendRelease();
                break;
            default:
                break;
        }
    }

    /**
     * 发送放行
     */
    private void sendRelease() {
        // Unless the exception type is "28", two checks must pass: the plate selector must report
        // a valid plate, then mPlate must be neither empty nor "无". Each failure shows a message
        // and sends nothing.
        if (!"28".equals(mExceType)) {
            if (!mPlateSelectorLayout.isPlateLeg()) {
                showMsg(R.string.msg_input_plate);
                return;
            }
            if ("无".equals(mPlate) || TextUtils.isEmpty(mPlate)) {
                showMsg(R.string.msg_confirm_plate);
                return;
            }
        }
        AllowRequest request = new AllowRequest();
        request.setChannelId(mChannelNo);
        request.setAccessType(mEnterOutType);
        request.setParkId(mDataManager.getCurParkId());
        // invocationMethod and isOffline are fixed at "1" for every release from this screen.
        request.setInvocationMethod("1");
        request.setPlateNum(mFirstPlate); //识别车牌号
        request.setConfirmPlateNum(mPlate); //确认车牌号
        request.setIsOffline("1"); //是否离线放行
        request.setPictureName(mPictrueName);
        request.setOperatorId(mDataManager.getUserInfo().getId());
        // The room number is read from the field even when its row is hidden.
        request.setRoomNo(mEtVisitNum.getText().toString());
        request.setCarType(mCarType);
        // The "无" placeholder added in loadChargeList is translated back to an empty event and
        // out-confirm type 0.
        if ("无".equals(mVistorType)) {
            request.setVisitorEvent("");
            request.setOutConfirmType(0);
        } else {
            request.setVisitorEvent(mVistorType);
            request.setOutConfirmType(mOutConfirmType);
        }

        mParkCommonService.allowPass(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                        CodeResponse codeResponse = response.getData();
                        // Only returnCode "1" counts as success. Any other code, or a null body,
                        // leaves the screen open with no message from this handler.
                        if (codeResponse != null && "1".equals(codeResponse.getReturnCode())) {
                            if (!"28".equals(mExceType)) {
                                showMsg(R.string.car_allow_success);
                            }else {
                                showMsg(R.string.car_confirm_success);
                            }

                            // After success, the gate-open event is uploaded with value 3, then
                            // the screen closes the same way as for refuse.
                            ParkInfoHelper helper = new ParkInfoHelper(getActivity());
                            helper.uploadOpenGate(3);

                            if (mIsVideo) {
                                CcInCallActivity activity = (CcInCallActivity) getActivity();
                                activity.finish();
                            } else {
                                finish();
                            }
                        }
                    }

                    // Failures and errors add nothing to the base handling here and, unlike in
                    // loadPassInfo, do not call showNetError.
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
     * In video mode the host hides its video; otherwise the local video container is hidden and
     * the picture view shown. The picture is then reloaded from the path stored by loadPassInfo.
     */
    private void getEntryPic() {
        if (mIsVideo) {
            CcInCallActivity activity = (CcInCallActivity) getActivity();
            activity.hideVideo();
        } else {
            mLlVideoContainer.setVisibility(View.GONE);
            mIvPassPic.setVisibility(View.VISIBLE);
        }

        ImageLoadHelper.loadImageWithNothing(getActivity(), mIvPassPic, mPictruePath);

    }


    /**
     * Hangs up mVideoFragment if one is set. In video mode it also finishes CcInCallActivity, so
     * removing this fragment ends the call screen.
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
