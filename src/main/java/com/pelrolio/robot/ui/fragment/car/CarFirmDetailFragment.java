/*
 * Shows one plate-recognition record passed in the request and lets the user edit its plate. When
 * the park charges by car type, the user also picks a car type before the correction is sent to
 * the server. onViewCreated injects the services, then getData reads the CarConfirmItem extra and
 * starts the async charge list load, then the image and plate views are filled. loadChargeList
 * fills mBeanList and dataList in the same order and builds the spinner, whose listener keeps
 * newCarType in step with the selection. The confirm button builds a PlateConfirm from the record,
 * the typed plate and newCarType; on success it returns RESULT_OK and closes.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.lib.widget.PopupImageExplorer;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.CarConfirmItem;
import com.pelrolio.robot.models.bean.ChargeDetail;
import com.pelrolio.robot.models.request.PlateConfirm;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车辆矫正详情界面
 */

public class CarFirmDetailFragment extends CommunityFragment {
    /**
     * The caller must put a Serializable CarConfirmItem under this key, because getData casts the
     * extra to that type.
     */
    public static final String CARCONFIRMITEM = "carconfirmitem";
    @Bind(R.id.firmdetail_iv)
    ImageView mImageView;
    @Bind(R.id.firmdetail_pl)
    PlateSelectorLayout mFirmdetailPl;
    @Bind(R.id.sp_charge_list)
    Spinner mSpChargeList;
    @Bind(R.id.bt_confirm_plate)
    Button mBtConfirmPlate;
    @Bind(R.id.ll_select_charge)
    LinearLayout mLlSelectCharge;
    @Inject
    ParkAppService mParkAppService;
    @Inject
    ParkCommonService parkCommonService;
    @Inject
    DataManager mDataManager;

    /**
     * Both of these are copied from mItem in getData, and setViews reads them, so getData must run
     * first.
     */
    private String mPicturePath;
    private String mPlate;
    private CarConfirmItem mItem;
    private ArrayAdapter<String> adapter;
    /**
     * Spinner labels. Index i holds the name of the mBeanList entry at index i, which lets a
     * spinner position map back to a bean.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Sent as newCarType. It stays empty unless the charge list loads with car-type charging
     * turned on.
     */
    private String newCarType = "";//车类型

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frag_firmdetail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before getData, because getData starts loadChargeList, which uses
        // parkCommonService.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.firm_detail_title);
        getData();
        setViews();
        // The selector's own confirm callback does nothing, so a correction is submitted only
        // through mBtConfirmPlate below.
        mFirmdetailPl.setPlateListener(new PlateSelectorLayout.PlateConfirmListener() {
            @Override
            public void onConfirmPlate(String plate) {
            }
        });
        mFirmdetailPl.initInputView(getActivity());
        mBtConfirmPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever plate the selector holds at the moment of the click as the
                // corrected plate.
                updateCarnum(mFirmdetailPl.getInputPlate());
            }
        });
    }

    private void getData() {
        mItem = (CarConfirmItem) getRequest().getSerializableExtra(CARCONFIRMITEM);
        mPlate = mItem.plate;
        mPicturePath = mItem.picturePath;
        //获取车类型
        loadChargeList();
    }

    private void loadChargeList() {
        if (mItem != null) {
            // The park id becomes a string by concatenation. Results are observed on the main
            // thread, so the callbacks can change views.
            parkCommonService.getChargeList("" + mItem.parkId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<ChargeDetail>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<ChargeDetail> response) {
                            ChargeDetail detail = response.getData();
                            if (detail != null) {
                                // A flag of 0 means the park does not charge by car type. The
                                // selector row is then hidden and newCarType stays empty.
                                if (detail.getIsCarTypeCharge() == 0) {
                                    mLlSelectCharge.setVisibility(View.GONE);
                                } else {
                                    if (TextUtils.isEmpty(mItem.carType)) {
                                        // A record with no car type is treated as type "1". This
                                        // defaulted value is also what initRequest later sends as
                                        // carType.
                                        mItem.carType = "1";
                                    }
                                    List<ChargeDetail.CarTypeChargeListBean> beanList = detail.getCarTypeChargeList();
                                    if (beanList != null && beanList.size() > 0) {
                                        // Holds the index of the bean whose type matches the
                                        // record's car type, compared as strings. For example,
                                        // carType "2" against types 1, 2, 3 gives temp 1; with no
                                        // match, temp stays 0, the first entry.
                                        int temp = 0;
                                        // Both lists are cleared before refilling, so a repeated
                                        // load does not append duplicates and the two lists stay
                                        // index-aligned.
                                        mBeanList.clear();
                                        dataList.clear();
                                        mBeanList.addAll(beanList);
                                        for (int i = 0; i < beanList.size(); i++) {
                                            ChargeDetail.CarTypeChargeListBean carTypeChargeListBean = beanList.get(i);
                                            dataList.add(carTypeChargeListBean.getName());
                                            if (mItem.carType.equals(carTypeChargeListBean.getType() + "")) {
                                                temp = i;
                                            }
                                        }
                                        initSpiner();
                                        // newCarType starts at the record's own type. The spinner
                                        // listener replaces it with the selected bean's type
                                        // whenever it reports a selection.
                                        newCarType = mItem.carType;
                                        mSpChargeList.setSelection(temp);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailedCall(BaseResponse<ChargeDetail> response) {
                            // A failed response hides the car type row, which leaves newCarType
                            // empty.
                            mLlSelectCharge.setVisibility(View.GONE);
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            // A request error is handled the same way as a failed response: the
                            // row is hidden and newCarType stays empty.
                            mLlSelectCharge.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Charge beans in spinner order. The selection listener reads this list to turn a position
     * into a type.
     */
    List<ChargeDetail.CarTypeChargeListBean> mBeanList = new ArrayList<>();

    private void initSpiner() {
        // A new adapter over dataList is made on each load, so the spinner shows the names from
        // the latest response.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dataList);
        adapter.setDropDownViewResource(R.layout.view_spinner_item);
        mSpChargeList.setAdapter(adapter);
        mSpChargeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mBeanList because dataList was filled from it in the same
                // order.
                newCarType = mBeanList.get(position).getType() + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void setViews() {
        ImageLoadHelper.loadImageWithNothing(App.getAppContext(), mImageView, mPicturePath);
        mFirmdetailPl.setEditPlate(mPlate);
        mFirmdetailPl.setConfirmGone();
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image opens the record's picture in a popup explorer anchored to the
                // tapped view, with a default image resource as fallback.
                new PopupImageExplorer.Builder(getActivity())
                        .addImage(mPicturePath)
                        .setDefaultResource(R.mipmap.iv_default_image)
                        .setEntryPos(0)
                        .setAnchorView(v)
                        .Builder()
                        .show();
            }
        });
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    //手动矫正车牌号
    private void updateCarnum(String correctPlateCN) {
        // The request is built when the button is pressed, so it captures newCarType as it stands
        // at that moment.
        PlateConfirm plateConfirm = initRequest(correctPlateCN);
        mParkAppService.manualConfirmOrUpdatePlate(plateConfirm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        toastMsg(R.string.msg_confirm_succ);
                        // Returns RESULT_OK with an empty Request so the caller can tell the
                        // record was corrected, then closes this screen.
                        setResult(Activity.RESULT_OK, new Request());
                        finish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        // Base failure handling runs before the failure toast is shown.
                        super.onFailedCall(response);
                        toastMsg(R.string.msg_confirm_fail);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // The stack trace is printed first, and then the base error handling runs.
                        throwable.printStackTrace();
                        super.call(throwable);
                    }
                });
    }

    @NonNull
    private PlateConfirm initRequest(String correctPlateCN) {
        PlateConfirm plateConfirm = new PlateConfirm();
        plateConfirm.setCorrectPlateCN(correctPlateCN);
        plateConfirm.setRecordId(mItem.recordId);
        plateConfirm.setParkId(mItem.parkId);
        plateConfirm.setPictureName(mItem.pictureName);
        plateConfirm.setTeamId(mItem.teamId);
        // plateCN carries the record's recognised plate, while correctPlateCN carries the user's
        // input.
        plateConfirm.setPlateCN(mItem.plate);
        plateConfirm.setToken(mDataManager.getToken());
        plateConfirm.setParkType(mItem.parkType);
        plateConfirm.setAccessType(mItem.accessType);
        plateConfirm.setChannelNo(mItem.channelNo);
        // Like the token, the operator id comes from DataManager, here from its stored user info.
        plateConfirm.setOperatorId(mDataManager.getUserInfo().getId());
        // carType is the record's type, set to "1" by loadChargeList if it was empty; newCarType
        // is the chosen type. For example, a type-1 record with the second spinner entry chosen
        // sends 1 and that entry's type.
        plateConfirm.setCarType(mItem.carType);
        plateConfirm.setNewCarType(newCarType);
        return plateConfirm;
    }
}
