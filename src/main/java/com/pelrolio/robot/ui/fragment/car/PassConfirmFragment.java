/*
 * Confirms a vehicle pass at a gate from a captured photo: it shows the image, tries to fill the
 * plate by posting the photo to a recognition endpoint, and lets the operator edit and confirm the
 * plate. For an entry (passType 1), confirming builds an EntryRequest and sends it through
 * ParkCommonService; on success it opens the gate, starts UploadImgService for the photo and
 * closes. For any other pass type it forwards the plate, pass info, park id and image path to
 * ExitInfoFragment instead. When the pass info has enterOutType 1 it also loads the park's charge
 * types and visitor events into two spinners whose selections feed the entry request. Recognition
 * races a four-second timer, and flag keeps entry uploads from overlapping.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fragmentmaster.app.Request;
import com.google.gson.Gson;
import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.ChargeDetail;
import com.pelrolio.robot.models.bean.CodeResponse;
import com.pelrolio.robot.models.bean.PassInfo;
import com.pelrolio.robot.models.bean.PlateResult;
import com.pelrolio.robot.models.request.EntryRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.services.UploadImgService;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.linphone.mediastream.Log;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PassConfirmFragment extends CommunityFragment {


    public static final String PICPATH = "picPath";
    private static final String TAG = "PassConfirmFragment";
    @Bind(R.id.iv_pass_pic)
    ImageView mIvPassPic;
    @Bind(R.id.tv_pass_type)
    TextView mTvPassType;
    @Bind(R.id.psl_entry_access)
    PlateSelectorLayout mPlateSelectorLayout;
    @Bind(R.id.ll_select_charge)
    LinearLayout mLlSelectCharge;
    @Bind(R.id.sp_charge_list)
    Spinner mSpChargeList;
    @Bind(R.id.tv_warn_plate)
    TextView mTvWarnPlate;
    @Bind(R.id.ll_select_vistor)
    LinearLayout mLlSelectVistor;
    @Bind(R.id.sp_vistor_list)
    Spinner mSpVistorList;
    @Inject
    ParkCommonService parkCommonService;
    @Inject
    DataManager mDataManager;
    @Inject
    ConfigManager mConfigManager;
    /**
     * Comes from the request's passInfo extra; an empty PassInfo replaces it when that extra is
     * absent, so later getters need no null check.
     */
    private PassInfo mPassInfo;
    /**
     * 1 means entry and any other value takes the exit path; it defaults to 1 when the request has
     * no passType extra.
     */
    private int mPassType;
    /**
     * Local path of the captured photo, used for display, for the recognition upload and for
     * starting UploadImgService.
     */
    private String mPath;
    private boolean flag;//上传状态
    private ArrayAdapter<String> adapter;
    /**
     * Set only through claimReco by whichever of the recognition result and the timeout arrives
     * first; nothing here resets it, so only one of the two ever reaches setPlate.
     */
    private boolean isReco = false;
    /**
     * Spinner labels and the beans they come from are appended in the same order, so one spinner
     * position indexes both lists.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Sent as carType; stays empty unless the charge list turns on car-type charging, in which
     * case it defaults to "1" and then follows the spinner.
     */
    private String mCarType = "";//车型
    List<ChargeDetail.CarTypeChargeListBean> mBeanList = new ArrayList<>();
    /**
     * Base host of the plate-recognition service, read from a string resource when the fragment
     * object is constructed.
     */
    private String mUrl = App.getAppContext().getString(R.string.pref_default_host_plate_reco);
    /**
     * Holds -1 when the request carries no parkId extra.
     */
    private int mParkId;
    private List<String> vistorList = new ArrayList<>();
    private String mVistorType = "";
    private ArrayAdapter<String> vistorAdapter;
    private int mOutConfirmType = 0;
    /**
     * Kept aligned with vistorList, with the inserted "无" entry at position 0.
     */
    List<ChargeDetail.CarVistorListBean> mVistorBeanList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_pass_confirm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must happen before loadChargeList and the confirm listener use
        // parkCommonService and mDataManager.
        App.getInjectGraph().inject(this);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mParkId = getRequest().getIntExtra("parkId", -1);
        mPassInfo = (PassInfo) getRequest().getSerializableExtra("passInfo");
        if (mPassInfo == null) {
            mPassInfo = new PassInfo();
        }
        Request request = getRequest();
        mPassType = request.getIntExtra("passType", 1);
        //进场按钮显示//出场按钮显示
        mPlateSelectorLayout.setConfirmText(getString(mPassType == 1 ? R.string.car_name_entry : R.string.car_name_exit));
        //设置页面title
        setBarTitle(mPassType == 1 ? R.string.car_grid_in : R.string.car_grid_out);
        mTvPassType.setText(mPassInfo.getChannelName());
        //获取图片地址
        mPath = request.getStringExtra("image");
        Glide.with(getContext()).load(new File(mPath)).into(mIvPassPic);
        mPlateSelectorLayout.setPlateListener(new PlateSelectorLayout.PlateConfirmListener() {
            @Override
            public void onConfirmPlate(String plate) {
                if (mPassType == 1) {
                    // flag blocks a second entry upload while one is in flight. onFailedCall,
                    // onError and a return code other than "1" reset it.
                    if (!flag) {
                        flag = true;
                        uploadPlateInfo(plate, getImgName(plate));
                    } else {
                        showMsg(R.string.uploading);
                    }
                } else {
                    // Exit handling is delegated; a result code of 200 from ExitInfoFragment also
                    // closes this screen through onFragmentResult.
                    Request request = new Request();
                    request.putExtra("plate", plate);
                    request.putExtra("passInfo", mPassInfo);
                    request.putExtra("parkId", mParkId);
                    request.putExtra("image", mPath);
                    request.setClass(ExitInfoFragment.class);
                    startFragmentForResult(request, 1);
                }
            }
        });
        mPlateSelectorLayout.initInputView(getActivity());
        mPlateSelectorLayout.getEtPlateNum().requestFocus();

        //出入场类型为1时,获取收费列表
        if (mPassInfo.getEnterOutType() == 1) {
            loadChargeList();
        }
        //车牌识别
        dealReco();
    }

    /**
     * Starts two threads that race for claimReco: one posts the photo for recognition and the
     * other waits four seconds. For example, a plate returned after 1.5 s fills the input and the
     * timer's later claim fails. If recognition throws, returns nothing or takes 6 s, the timer
     * claims first and setPlate("") shows the failure text.
     */
    private void dealReco() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                getPlateResult(new RecoCallback() {
                    @Override
                    public void recSuc(String plate) {
                        if (claimReco()) {
                            setPlate(plate);
                        }
                    }
                });
            }
        };
        thread.start();
        Thread thread1 = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // An interrupt ends the wait early, and the thread still goes on to claim.
                    sleep(4000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (claimReco()) {
                    setPlate("");
                }
            }
        };
        thread1.start();
    }

    /**
     * Being synchronized makes the check and the set one atomic step across both threads, so only
     * the first caller ever gets true.
     */
    private synchronized boolean claimReco() {
        if (isReco) {
            return false;
        }
        isReco = true;
        return true;
    }

    /**
     * Runs on a background thread, so the UI change is posted to the main thread. It does nothing
     * once the fragment has no activity, and skips the views after they were unbound. An empty
     * plate shows the recognition-failure text instead of editing the input.
     */
    private void setPlate(final String plate) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTvWarnPlate != null) {
                        if (TextUtils.isEmpty(plate)) {
                            mTvWarnPlate.setVisibility(View.VISIBLE);
                            mTvWarnPlate.setText(getString(R.string.msg_reco_fail));
                        } else {
                            mPlateSelectorLayout.setEditPlate(plate);
                        }
                    }
                }
            });
        }
    }


    /**
     * Makes a blocking OkHttp call, so it must stay off the main thread, as it does when called
     * from dealReco. The whole file is posted as image/jpeg, and the callback only fires after a
     * parsed, non-null result.
     */
    private void getPlateResult(RecoCallback callback) {

        // Without a path nothing is sent and the callback never fires, which leaves the timeout
        // thread to report the failure.
        if (!TextUtils.isEmpty(mPath) && callback != null) {
            // The text after the last slash becomes the name parameter, e.g. "/sdcard/cap/p1.jpg"
            // gives "p1.jpg".
            String imgName = mPath.substring(mPath.lastIndexOf("/") + 1);
            String url = mUrl + "/yihao01-car-api/parkApp/uploadCarPlateImage?name=" + imgName;
            Log.e(TAG, "url=" + url);
            byte[] cntent = Utils.getFileBytes(mPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), cntent);
            com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).post(requestBody).build();
            Log.e(TAG, "url1=" + url);
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                Response response = okHttpClient.newCall(request).execute();
                String result = response.body().string();
                Log.i(TAG, "uploadImg result=" + result);
                if (!TextUtils.isEmpty(result)) {
                    PlateResult plateResult = new Gson().fromJson(result, PlateResult.class);
                    if (plateResult != null) {
                        // A null getData() throws here and ends in the catch below, so the
                        // callback is never called.
                        String plate = plateResult.getData().getPlatenum();
                        callback.recSuc(plate);
                    }

                }
            } catch (Exception e) {
                Log.i(TAG, "uploadImg exe");
                e.printStackTrace();
            }
        }
    }

    interface RecoCallback {
        void recSuc(String plate);
    }

    /**
     * Fetches the park's charge configuration on an IO thread and applies it on the main thread; a
     * failed response or an error hides both selector rows.
     */
    private void loadChargeList() {
        parkCommonService.getChargeList(mParkId + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<ChargeDetail>>(this) {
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
                            // temp ends as the index of the last bean whose type matches mCarType,
                            // or 0. For example, types 2, 1, 3 with mCarType "1" preselect index
                            // 1.
                            int temp = 0;
                            mBeanList.addAll(beanList);
                            for (int index = 0; index < beanList.size(); index++) {
                                ChargeDetail.CarTypeChargeListBean bean = beanList.get(index);
                                dataList.add(bean.getName());
                                if (mCarType.equals(bean.getType() + "")) {
                                    temp = index;
                                }
                            }
                            // The adapter must be set before setSelection; the listener then
                            // writes mCarType from mBeanList at the selected index.
                            initSpiner();
                            mSpChargeList.setSelection(temp);
                        }
                        mPlateSelectorLayout.setDireFlag(false);
                    }
                    List<ChargeDetail.CarVistorListBean> carVistorList = detail.getVisitorEventList();
                    if (carVistorList == null || carVistorList.size() == 0) {
                        mLlSelectVistor.setVisibility(View.GONE);
                    } else {
                        mLlSelectVistor.setVisibility(View.VISIBLE);
                        //添加一个无访客
                        ChargeDetail.CarVistorListBean bean = new ChargeDetail.CarVistorListBean("无", 0);
                        // Inserting the "无" entry at 0 before copying keeps mVistorBeanList,
                        // vistorList and spinner positions aligned; uploadPlateInfo turns that
                        // entry into an empty visitor event.
                        carVistorList.add(0, bean);
                        mVistorBeanList.addAll(carVistorList);
                        int temp = 0;
                        for (int i = 0; i < carVistorList.size(); i++) {
                            ChargeDetail.CarVistorListBean bean1 = carVistorList.get(i);
                            vistorList.add(bean1.getVisitorEvent());
                            // mVistorType starts empty, so the first entry, "无", is preselected
                            // unless some event name is itself empty.
                            if (bean1.getVisitorEvent().equals(mVistorType)) {
                                temp = i;
                            }
                        }
                        initVistorSpiner();
                        mSpVistorList.setSelection(temp);
                        mPlateSelectorLayout.setDireFlag(false);
                    }
                }
            }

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

    private void initVistorSpiner() {
        vistorAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vistorList);
        vistorAdapter.setDropDownViewResource(R.layout.view_spinner_item);
        mSpVistorList.setAdapter(vistorAdapter);
        mSpVistorList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both values are read from the bean at the same position as the label the user
                // picked.
                mVistorType = mVistorBeanList.get(position).getVisitorEvent();
                mOutConfirmType = mVistorBeanList.get(position).getOutConfirmType();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // For gate type 2 the spinner is disabled, so the preselected entry cannot be changed.
        if (mPassInfo.getGateType() == 2) {
            mSpVistorList.setEnabled(false);
        }
    }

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

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Any result code 200 finishes this fragment without checking the request code;
     * ExitInfoFragment is the only fragment started for a result here.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Request data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            finish();
        }
    }

    /**
     * 进场提交数据
     *
     * @param plate
     */
    private void uploadPlateInfo(final String plate, final String pictureName) {
        EntryRequest request = new EntryRequest();
        // carType is only set once the charge list has turned on car-type charging.
        if (!TextUtils.isEmpty(mCarType))
            request.setCarType(mCarType);
        // plate drops the first two characters while plateNum keeps the full text, e.g. "AB12345"
        // gives "12345"; a plate shorter than two characters throws here.
        request.setPlate(plate.substring(2));
        request.setPlateNum(plate);
        request.setParkId(mParkId + "");
        request.setChannelId(mPassInfo.getChannelNo());
        request.setParkFlag(String.valueOf(mPassInfo.getGateType()));
        request.setTeamId(mParkId + "");
        request.setIsOffline("1");  //是否离线
        request.setPictureName(pictureName);//图片名称
        request.setPlateType("0");  //车牌种类
        request.setReliability("0");    //可信度
        request.setParkType("0");   //停车类型
        // Entry time is the current time in "yyyy-MM-dd HH:mm:ss" form.
        request.setEnterTime(TimeUtils.getTime("yyyy-MM-dd HH:mm:ss"));  //入场时间
        // getUserInfo() is dereferenced directly, so it must not return null when an entry is
        // confirmed.
        request.setEnterOperatorId(mDataManager.getUserInfo().id);
        // Choosing "无" sends an empty visitor event with out confirm type 0; with no visitor
        // spinner, mVistorType is empty and mOutConfirmType is 0, which sends the same values.
        if ("无".equals(mVistorType)) {
            request.setVisitorEvent("");
            request.setOutConfirmType(0);
        } else {
            request.setVisitorEvent(mVistorType);
            request.setOutConfirmType(mOutConfirmType);
        }
        parkCommonService.uploadEntryInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<CodeResponse>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<CodeResponse> t) {
                String result = t.getData().getReturnCode();
                // Only return code "1" opens the gate, starts the image upload and closes the
                // screen. Any other code clears flag and shows an error.
                if ("1".equals(result)) {
                    new ParkInfoHelper(getActivity()).uploadOpenGate(3);
                    // The service receives the same pictureName that was sent in the request.
                    startUploadService(pictureName);
                    showMsg(R.string.car_sucmsg_upload);
                    finish();
                } else {
                    flag = false;
                    showMsg(R.string.car_errmsg_upload);
                }
            }

            @Override
            public void onFailedCall(BaseResponse<CodeResponse> t) {
                super.onFailedCall(t);
                flag = false;
                showMsg(R.string.car_errmsg_upload);
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Clearing flag lets the operator confirm again after a network error.
                flag = false;
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 开启上传服务
     *
     * @param pictureName
     */
    private void startUploadService(String pictureName) {
        // The intent names the service class and this app's package; the service gets the remote
        // picture name and the local file path.
        Intent uploadService = new Intent(getContext(), UploadImgService.class);
        uploadService.setPackage(getContext().getPackageName());
        uploadService.putExtra("image_name", pictureName);
        uploadService.putExtra("image", mPath);
        getContext().startService(uploadService);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the remote picture name as the pref_img_url prefix followed by Utils.getPlateImgName.
     * The park id comes from DataManager's current park, not from the request's parkId.
     */
    private String getImgName(String plate) {
        String url = mDataManager.getPrefEntry("pref_img_url");
        String parkId = mDataManager.getCurParkId();
        String name = Utils.getPlateImgName(parkId, plate);
        name = url + name;
        return name;
    }
}
