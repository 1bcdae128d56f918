/*
 * Shows the lanes of the current park for one direction, entry or exit, and lets the operator act
 * on each lane. Each instance reads its direction from the EXTRA_TYPE argument. loadData fetches
 * the lanes and the list of open reasons at the same time. The adapter posts row actions as
 * messages to PassHandler, which checks the lane's permission and dispatches to open, close,
 * entry, exit, video or image-refresh methods. Entry and exit screens are started for a result,
 * and a result code of 100 offers a second recognition on the lane kept in mCurConfig.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.PassManagerAdapter;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.common.tools.DelayImageHelper;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.wheelview.CustomWheelAdapter;
import com.pelrolio.robot.common.wheelview.WheelPicker;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.models.bean.CodeResponse;
import com.pelrolio.robot.models.bean.FreeTypeInfo;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.request.CloseGateRequest;
import com.pelrolio.robot.models.request.OpenGateRequest;
import com.pelrolio.robot.models.request.TwoRecoRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.fragment.visualintercom.OutCallFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PassListFragment extends BaseListFragment
{
    private static final String TAG = "PassListFragment";
    /**
     * Values for CURRENT_FLAG: PassHandler sets START_FLAG before an open and END_FLAG before a
     * close.
     */
    public static final int END_FLAG = 0X1;// 结束
    public static final int START_FLAG = 0X0;// 开启
    /**
     * Argument key holding TYPE_ENTRY or TYPE_EXIT; the same number is sent as the list type and,
     * as text, as the access type of an open request.
     */
    public static final String EXTRA_TYPE = "TYPE";
    public static final String EXTRA_DATA = "DATA";
    
    public static final int TYPE_ENTRY = 0X1;
    public static final int TYPE_EXIT = 0X2;

    /**
     * Static, so it is shared by every instance, the entry and exit tabs alike; it stays -1 until
     * the first open or close message is handled.
     */
    public static int CURRENT_FLAG = -1;

    /**
     * Message codes PassHandler switches on; msg.obj must be the PassInfo of the lane the action
     * is for.
     */
    public static final int WHAT_PASS_ON = 0X1;//放行
    public static final int WHAT_PASS_ENTRY = 0X2;//入场
    public static final int WHAT_PASS_OFF = 0X3;//封锁
    public static final int WHAT_PASS_VIDEO = 0X4;//视频
    public static final int WHAT_PASS_CHARGE = 0X5;//缴费

    public static final int WHAT_REFRESH_IMAGE = 0X6;

    @Inject
    ParkAppService mParkAppService;
    @Inject
    DataManager mDataManager;
    @Inject
    ParkCommonService mParkCommonService;

    /**
     * Injection runs in the constructor, so the three services are set before any lifecycle method
     * uses them.
     */
    public PassListFragment() {
        App.getInjectGraph().inject(this);
    }

    /**
     * getType reads the direction back from these arguments, so instances should be made through
     * this method.
     */
    public static PassListFragment createPassListFragment(int type)
    {
        PassListFragment fragment = new PassListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Backing list shared with the adapter; it is passed to onDataLoadFinish together with each
     * newly loaded result.
     */
    private List<PassInfo> mPassData = new ArrayList<>();

    Map<String, Long> mRequestMap = new HashMap<>();

    /**
     * Set in createAdapter; refreshImage reads its picture size and the callbacks refresh it, so
     * both need createAdapter to have run first.
     */
    PassManagerAdapter mManagerAdapter;

    /**
     * 列表项
     */
    @Override
    public BaseAdapter createAdapter()
    {
        int type = getType();
        // The adapter gets mPassHandler so that row buttons can post WHAT_* messages carrying
        // their PassInfo.
        mManagerAdapter = new PassManagerAdapter(getContext(), mPassData, mPassHandler, type);
        return mManagerAdapter;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DelayImageHelper imageDelayHelper = new DelayImageHelper(getActivity());
        imageDelayHelper.setCallback(new DelayImageHelper.OnImageCallback() {
            @Override
            public void onSuccess(String carPickPath, Bitmap bitmap) {
                mManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String filePath) {
                mManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onQequestFaild() {
            }
        });
    }

    /**
     * Ignores pageIndex and pageNumber and always asks for the first 50 lanes of the current park
     * for this direction. Only lanes whose simple-equipment flag is nonzero are kept: if the
     * server returns three lanes flagged 0, 1 and 2, the last two are shown.
     */
    @Override
    public void loadData(int pageIndex, int pageNumber) {

        int type = getType();

        mParkAppService.getPassList(Integer.parseInt(mDataManager.getCurParkId()), type,
                mDataManager.getToken(), 0, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<PassInfo>>(PassListFragment.this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<PassInfo> response) {
                        List<PassInfo> result = new ArrayList<PassInfo>();
                        List<PassInfo> data = response.getListData();
                        // A null or empty list still leads to onDataLoadFinish, with an empty
                        // result.
                        if (data != null && data.size() > 0) {
                            for (PassInfo passInfo : data) {
                                int simpleFlag=passInfo.getIsSimpleEquipment();
                                if(simpleFlag!=0)
                                {
                                    result.add(passInfo);
                                }
                            }
                        }
                        onDataLoadFinish(mPassData, result);
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<PassInfo> response) {
                        super.onFailedCall(response);
                        // Both a failed response and a thrown error end in onDataLoadFailed, so
                        // the list always gets a finish or a failure call.
                        onDataLoadFailed();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        onDataLoadFailed();
                    }
                });
        // Runs alongside the lane request rather than after it, so mReasonList can still be null
        // when the operator first opens a gate.
        getReasonList();
    }

    private int getType() {
        return getArguments().getInt(EXTRA_TYPE);
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    /**
     * Sends an open-gate request for the lane with the given reason. The plate is always the
     * unknown-plate string and the time is the current time; the access type is this tab's type as
     * text, for example "1" on the entry tab. The remaining flags are fixed strings sent
     * unchanged.
     */
    public void onPassOn(PassInfo config, String openReason) {
        //响应放行事件
        OpenGateRequest request=new OpenGateRequest();
        request.setPlateNum(getString(R.string.name_unknow_plate));
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(config.getChannelNo());//通道id
        request.setAccessType("" + getType());//进出类型
        request.setDateTime(TimeUtils.getTime("yyyy-MM-dd HH:mm:ss"));//放行时间
        request.setIsOffline("1");//是否离线
        request.setOpenGateType("4");//开闸方式
        request.setInvocationMethod("1");//操作方式
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setOpenGateReason(openReason);

        // The request runs on the io scheduler and the result is observed on the main thread, so
        // showMsg and the upload are done on the UI thread.
        mParkCommonService.openParkGate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(PassListFragment.this){
                               @Override
                               public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                                   CodeResponse codeResponse=response.getData();
                                   // A null data object shows no message at all; return code "1"
                                   // shows success and records the opening through ParkInfoHelper,
                                   // any other code shows the failure text.
                                   if(codeResponse!=null) {
                                       if ("1".equals(codeResponse.getReturnCode())) {
                                           showMsg(R.string.car_open_success);
                                           new ParkInfoHelper(getActivity()).uploadOpenGate(1);
                                       } else {
                                           showMsg(R.string.car_open_fail);
                                       }
                                   }
                               }
                               @Override
                               public void onFailedCall(BaseResponse<CodeResponse> response) {
                                   super.onFailedCall(response);
                               }

                           }
                        ,new ThrowableAction(this)
                           {
                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   throwable.printStackTrace();
                               }
                           }

                        );
    }
    /**
     * Null until the first successful reason fetch, then replaced on each loadData.
     */
    private List<FreeTypeInfo> mReasonList;
    public void getReasonList() {
        mParkAppService.getOpenTypeList(Integer.parseInt(mDataManager.getCurParkId()),mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<FreeTypeInfo>>(PassListFragment.this) {
                               @Override
                               public void onSuccessedCall(BaseListResponse<FreeTypeInfo> response) {
                                   mReasonList = response.getListData();
                               }
                           }
                        , new ThrowableAction(this));
    }

    /**
     * Shows a wheel of reason names when reasons are known, otherwise opens the gate at once with
     * an empty reason. Names are added in list order, so a wheel index maps straight back to
     * mReasonList: with reasons A, B, C, choosing index 1 opens with B's name.
     */
    public void showReasonPicker(final PassInfo config) {
        //判断如果没有数据就默认放行了
        if(mReasonList != null&&mReasonList.size()!=0) {
            List<String> strList = new ArrayList<>();
            for(FreeTypeInfo info:mReasonList) {
                strList.add(info.getExceptionName());
            }
            CustomWheelAdapter carWheelAdapter = new CustomWheelAdapter(getActivity(), strList, getResources().getDimensionPixelOffset(R.dimen.space40));
            WheelPicker.createDialog(carWheelAdapter, 0, getString(R.string.choose_open_reason), 3)
                    .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {

                        @Override
                        public void OnWheelFinish(int index) {
                            // Nothing is sent until the wheel is finished, so dismissing the
                            // picker leaves the gate closed.
                            onPassOn(config,mReasonList.get(index).getExceptionName());
                        }

                        @Override
                        public void OnWheelChange(int index) {
                        }
                    }).show(getFragmentManager(), ExitInfoFragment.class.getName());
        } else
        {
            onPassOn(config,"");
        }
    }

    /**
     * Shows a progress dialog only while attached to an activity, then asks for a fresh lane
     * picture at the adapter's picture size. Every callback path closes the dialog; only success
     * stores the new path on the PassInfo and redraws the list.
     */
    public void refreshImage(final PassInfo config) {
        if(this.getActivity() != null) {
            ProgressDlgHelper.openDialog(this.getActivity());
        }
        DelayImageHelper helper = new DelayImageHelper(getActivity());
        helper.setCallback(new DelayImageHelper.OnImageCallback() {
            @Override
            public void onSuccess(String carPickPath, Bitmap bitmap) {
                ProgressDlgHelper.closeDialog();
                config.setPictureUrl(carPickPath);
                mManagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String filePath) {
                showMsg(R.string.getimage_error);
                ProgressDlgHelper.closeDialog();
            }

            @Override
            public void onQequestFaild() {
                showMsg(R.string.getimage_error);
                ProgressDlgHelper.closeDialog();
            }

        });
        helper.loadPassImage(config.getChannelNo(), mManagerAdapter.getPicWidth(), mManagerAdapter.getPicHeight());
    }

    /**
     * Static handler holding the fragment through SafeHandler; when getObj returns null the
     * message is dropped.
     */
    public static class PassHandler extends SafeHandler<PassListFragment> {

        public PassHandler(PassListFragment objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            PassListFragment fragment = this.getObj();
            if (fragment != null) {
                PassInfo config = (PassInfo) msg.obj;
                String permission = config.getPermission();
                // A null permission passes; a non-null permission the manager rejects stops every
                // action, including video and image refresh.
                if (!PermissionManager.hasPermission(permission) && permission != null)
                {
                    fragment.showMsg(R.string.hint_no_permission);
                    return;
                }
                // Codes other than the six WHAT_* values are ignored after the permission check.
                switch (msg.what) {
                    case WHAT_PASS_ON:
                        CURRENT_FLAG = START_FLAG;
                        fragment.showReasonPicker(config);
                        break;
                    case WHAT_PASS_ENTRY:
                        fragment.onEntry(config);
                        break;
                    case WHAT_PASS_OFF:
                        CURRENT_FLAG = END_FLAG;
                        fragment.onPassOff(config);
                        break;
                    case WHAT_PASS_VIDEO:
                        fragment.onOpenVideo(config);
                        break;
                    case WHAT_PASS_CHARGE:
                        fragment.onExit(config);
                        break;
                    case WHAT_REFRESH_IMAGE:
                        fragment.refreshImage(config);
                        break;
                }
            }
        }
    }

    /**
     * Built during field initialisation, before createAdapter hands it to the adapter.
     */
    PassHandler mPassHandler = new PassHandler(this);

    /**
     * Lane last sent to the entry or exit screen; triggerTwoReco uses it, and it stays null until
     * one of those screens is opened.
     */
    private PassInfo mCurConfig = null;

    /**
     * Sends a close-gate request for the lane; return code "1" shows the close-success text, any
     * other code the failure text, and null data shows nothing.
     */
    public void onPassOff(PassInfo config) {
        CloseGateRequest request=new CloseGateRequest();
        request.setInvocationMethod("1");
        request.setParkId(mDataManager.getCurParkId());
        request.setChannelId(config.getChannelNo());
        request.setOperatorId(mDataManager.getUserInfo().getId());
        request.setOpenGateType("4");

        mParkCommonService.closeParkGate(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(PassListFragment.this){
                               @Override
                               public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                                   CodeResponse codeResponse=response.getData();
                                   if(codeResponse!=null)
                                   {
                                       if ("1".equals(codeResponse.getReturnCode())) {
                                           showMsg(R.string.car_close_success);
                                       } else {
                                           showMsg(R.string.car_close_fail);
                                       }
                                   }
                               }
                               @Override
                               public void onFailedCall(BaseResponse<CodeResponse> response) {
                                   super.onFailedCall(response);
                               }

                           }
                        ,new ThrowableAction(this)
                           {
                               @Override
                               public void onError(Throwable throwable) {
                                   super.onError(throwable);
                                   throwable.printStackTrace();
                               }
                           }

                );
    }

    /**
     * Remembers the lane for a later second recognition and opens the entry screen with request
     * code 1 and type_carpark 1.
     */
    public void onEntry(PassInfo config) {
        mCurConfig = config;
        Request request = new Request();
        request.putExtra(EXTRA_DATA, config);
        request.putExtra("type_carpark", 1);
        request.setClass(EntryAccessFragment.class);
        this.startFragmentForResult(request, 1);
    }

    /**
     * Same as onEntry but opens the exit screen with type_carpark 2; both share request code 1.
     */
    public void onExit(PassInfo config) {
        mCurConfig = config;
        Request request = new Request();
        request.putExtra(EXTRA_DATA, config);
        request.putExtra("type_carpark", 2);
        request.setClass(ExitAccessFragment.class);
        this.startFragmentForResult(request, 1);
    }


    /**
     * Opens a call to the lane only once ServiceManager.initInfoFlag is set, otherwise shows a
     * toast. The lane number is saved as pref_talk_channel, and the call account joins the unit
     * id, sentry box number and lane number, each passed through Utils.formartId, with underscores
     * and a "_td" ending.
     */
    public void onOpenVideo(PassInfo config) {
        if(!ServiceManager.initInfoFlag){
            toastMsg(R.string.msg_talk_error);
        } else {
            Request request = new Request();
            mDataManager.setPrefEntry("pref_talk_channel", config.getChannelNo());
            Log.d(TAG, "onOpenVideo ==" + config.getChannelName());
            request.putExtra("title_name", config.getChannelName());
            String accuntStr = Utils.formartId(mDataManager.getCurUnitInfo().getId()) + "_" + Utils.formartId(config.getSentryBoxNo() + "") + "_" + Utils.formartId(config.getChannelNo()) + "_td";
            Log.i(TAG, "onOpenVideo accuntStr:" + accuntStr);
            request.putExtra("accunt", accuntStr);//与通道实时通信的账号
            request.setClass(OutCallFragment.class);
            this.startFragment(request);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The request code is not checked, so result 100 from either the entry or the exit screen
        // opens the second-recognition dialog; confirming it calls triggerTwoReco.
        if (resultCode == 100) {
            new AlertDialog.Builder(getActivity()).setTitle("二次识别").setMessage("通道未检测到异常,是否触发相机二次识别?").setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    triggerTwoReco();
                    dialog.dismiss();
                }
            }).show();
        }
    }
    /**
     * Does nothing when no lane has been remembered. A successful response is ignored, so the
     * operator gets no message on success.
     */
    private void triggerTwoReco()
    {
        if(mCurConfig!=null) {
            TwoRecoRequest request=new TwoRecoRequest();
            request.setInvocationMethod("1");
            request.setParkId(mDataManager.getCurParkId());
            request.setChannelId(mCurConfig.getChannelNo());
            request.setOperatorId(mDataManager.getUserInfo().getId());

            mParkCommonService.triggerTwoReco(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<CodeResponse>>(PassListFragment.this) {
                                   @Override
                                   public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                                   }
                                   @Override
                                   public void onFailedCall(BaseResponse<CodeResponse> response) {
                                       super.onFailedCall(response);
                                   }

                               }
                            , new ThrowableAction(this) {
                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    throwable.printStackTrace();
                                }
                            }

                    );
        }
    }

}
