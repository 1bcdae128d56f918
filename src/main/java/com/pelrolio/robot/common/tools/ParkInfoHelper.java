/*
 * Sends park-related requests for the current user and stores the park info reply. Each method
 * reads ids and the token from the injected DataManager, calls a park service on the io scheduler
 * and handles the reply on the main thread. Only getAndSaveParkInfo uses its result. The upload
 * methods do nothing on success and leave failures to the base BaseAction and ThrowableAction
 * handling, plus a printed stack trace. All methods use injected fields, so the constructor's
 * inject call must come first.
 */
package com.pelrolio.robot.common.tools;

import android.content.Context;
import android.text.TextUtils;

import com.pelrolio.robot.App;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.CarHomeItem;
import com.pelrolio.robot.models.bean.CodeResponse;
import com.pelrolio.robot.models.request.SearchExeRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkInfoHelper {

    private Context mContext;
    /**
     * The injected fields are package-private so that the injector can set them.
     */
    @Inject
    ParkAppService mParkAppService;
    @Inject
    ParkCommonService mParkRecordService;
    @Inject
    DataManager mDataManager;

    public ParkInfoHelper(Context context) {
        App.getInjectGraph().inject(this);
        this.mContext = context;
    }

    public void getAndSaveParkInfo() {
        // Uses the unit id and token, not the current park id.
        mParkAppService.getCurrentParkInfo(
                mDataManager.getUnitId(),
                mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CarHomeItem>>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CarHomeItem> response) {
                        // Passes the response data to DataManager without checking it.
                        mDataManager.saveParkInfo(response.getData());
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CarHomeItem> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(mContext) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reports a gate opening as three 0/1 flags with exactly one set: doorType 1 sets inGate, 2
     * sets outGate, and any other value sets exitOutGate. For example, doorType 2 sends in 0, out
     * 1, exit 0.
     */
    public void uploadOpenGate(int doorType) {
        int outGate = 0;
        int inGate = 0;
        int exitOutGate = 0;
        switch (doorType) {
            case 1:
                inGate = 1;
                break;
            case 2:
                outGate = 1;
                break;
            default:
                exitOutGate = 1;
                break;
        }
        String strParkId = mDataManager.getCurParkId();
        // Without a current park id nothing is sent. A non-numeric id would instead throw
        // NumberFormatException from parseInt.
        if (TextUtils.isEmpty(strParkId)) {
            return;
        }

        int parkId = Integer.parseInt(strParkId);
        // Reads the user id directly, so user info must already be present.
        this.mParkAppService.uploadOpenGate(
                inGate, outGate, exitOutGate,
                mDataManager.getUserInfo().getId(),
                parkId, mDataManager.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(mContext) {
                    // Nothing is done with a successful reply.
                    @Override
                    public void onSuccessedCall(BaseResponse response) {

                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);

                    }
                }, new ThrowableAction(mContext) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reports a call action on a channel for a plate. Unlike uploadOpenGate, it sends the park id
     * as a string and does not check that it is set.
     */
    public void uploadCallState(String channelId, String inPlate) {
        SearchExeRequest request = new SearchExeRequest();
        //保存停车场Id
        request.setParkId(mDataManager.getCurParkId());
        //保存车牌号
        request.setPlateNum(inPlate);
        //保存车道号
        request.setChannelId(channelId);
        //保存操作人
        request.setOperatorName(mDataManager.getUserName());
        //保存操作人Id
        request.setOperatorId(mDataManager.getUserInfo().getId());
        // Goes through ParkCommonService, held here under the name mParkRecordService.
        this.mParkRecordService.uploadCallState(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<CodeResponse>>(mContext) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CodeResponse> response) {
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CodeResponse> response) {
                        super.onFailedCall(response);

                    }
                }, new ThrowableAction(mContext) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }
}
