/*
 * Shows the car-park home screen for the current unit: park name, free space count, a grid of
 * permission-gated feature modules, a plate search box and a duty/rest switch. initContentView
 * drives one load cycle: it fetches park info and then that park's plate-exception list, rebuilds
 * the module list, attaches the grid and asks the server for the current duty state, with replies
 * observed on the main thread. The duty reply is kept in mIsRest and in the "pref_duty_state"
 * preference, which decides whether DutyService runs and whether grid modules may open. onResume
 * and a permission-change listener re-run the cycle, the first when the stored unit id has changed
 * and the second only while the fragment is resumed.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.InputMenu;
import com.talleno.lib.widget.ScrollGridView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.HomeAdapter;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.base.LazyFragment;
import com.pelrolio.robot.common.SpeakPlayer;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.CarConfirmItem;
import com.pelrolio.robot.models.bean.CarHomeItem;
import com.pelrolio.robot.models.bean.DutyResponse;
import com.pelrolio.robot.models.bean.ShowMoudle;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.services.UploadImgService;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.fragment.location.CityFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarFragment extends LazyFragment {

    private static final String TAG = "CarFragment";

    @Inject
    ParkAppService mParkAppService;
    @Inject
    DataManager mDataManager;


    @Bind(R.id.car_parkname)
    TextView mCarParkname;
    @Bind(R.id.car_rest_counts)
    TextView mCarRestCounts;
    @Bind(R.id.car_img)
    ImageView mIvCar;
    @Bind(R.id.car_home_edit)
    EditText mCarHomeEdit;
    @Bind(R.id.car_home_search)
    Button mCarHomeSearch;
    @Bind(R.id.car_home_grid)
    ScrollGridView mCarHomeGrid;
    @Bind(R.id.location_tv)
    TextView mLocationTv;

    /**
     * Park info from the latest successful loadData reply; it stays null until then, and jump
     * refuses to open modules while it is null.
     */
    private CarHomeItem mData;
    private HomeAdapter mHomeAdapter;

    /**
     * Backing list shared with mHomeAdapter; initModuleData clears and refills it in place, so the
     * adapter, which is created once, keeps seeing the current entries.
     */
    private List<ShowMoudle> mShowModuleData = new ArrayList<>();
    /**
     * Unit id the content was last built for; it starts empty, and onResume compares it with the
     * stored id to decide on a reload.
     */
    private String mUnitId = "";
    /**
     * Last duty state taken from the server; it starts as rest until the first duty reply arrives.
     */
    private boolean mIsRest = true;
    private PermissionManager.PermissionChangeListener mPermissionChangedListener;
    /**
     * Kept so checkCarConfirm can flag the plate-confirmation module with a red badge.
     */
    private ShowMoudle mExceMoudle = null;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @Inject fields, which loadData and checkCarConfirm dereference without null
        // checks.
        App.getInjectGraph().inject(this);
        // When content is drawn under the status bar, top padding of the status bar height keeps
        // the views below it.
        if (Utils.isBelowStatusBar()) {
            view.setPadding(0, Utils.getStatusBarHeight(getActivity().getResources()), 0, 0);
        }
        convertToContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the reload while the views are not bound.
        if (mLocationTv != null) {
            // The label and all content are rebuilt only when the stored unit id differs from the
            // one the content was built for; resuming with the same unit does nothing.
            if (!mUnitId.equals(mDataManager.getUnitId())) {
                mLocationTv.setText(mDataManager.getUnitName());
                initContentView();
            }
        }
    }

    @Override
    public void initContentView() {
        initListener();
        mUnitId = mDataManager.getUnitId();
        // Shows a count of 0 until loadData's reply replaces it in setView.
        mCarRestCounts.setText(String.format(getString(R.string.car_home_restcount), "0"));
        loadData();
        initModuleData();
        initAdapter();

        // 2: query the current duty state
        getCurLocation(2);

        // 弹出软件盘
        new InputMenu(getActivity(), mCarHomeEdit, new InputMenu.TextConfirmListener() {
            @Override
            public void onConfirmText(String text) {
                // Confirming text in the input menu runs the same plate check as the search
                // button.
                confirmInputPlate();
            }
        });
        checkImgUrl();
    }

    /**
     * 检测照片的imgurl
     */
    private void checkImgUrl() {
        // An empty stored image URL starts an upload through UploadImgService; once the preference
        // holds a URL nothing is started.
        String url = mDataManager.getPrefEntry("pref_img_url");
        if(TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getContext(),UploadImgService.class);
            intent.setPackage(getContext().getPackageName());
            intent.putExtra("image_name","1");
            getContext().startService(intent);
        }
    }

    @Override
    public void refreshContentView() {
        // Only the location label changes; park data, modules and duty state stay as they are.
        mLocationTv.setText(mDataManager.getUnitName());
    }

    private void initListener() {
        // Registers at most one listener per fragment even though initContentView can run many
        // times; onRelease removes it.
        if (mPermissionChangedListener == null) {
            mPermissionChangedListener = new PermissionManager.PermissionChangeListener() {
                @Override
                public void onChanged() {
                    // Changes that arrive while the fragment is not resumed do not rebuild the
                    // content.
                    if (isInResume()){
                        initContentView();
                    }
                }
            };
            PermissionManager.addFunctionChangeListener(mPermissionChangedListener);
        }
    }

    private void initAdapter() {
        // The adapter is created once over mShowModuleData; later calls only reattach it and
        // replace the click listener.
        if (mHomeAdapter == null) {
            mHomeAdapter = new HomeAdapter(getActivity(), mShowModuleData);
        }
        mCarHomeGrid.setAdapter(mHomeAdapter);
        mCarHomeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String permission = mShowModuleData.get(position).getPermission();
                // A null permission skips the check, so such a module is allowed without any
                // permission.
                if (!PermissionManager.hasPermission(permission)&&permission!=null) {
                    showMsg(R.string.hint_no_permission);
                } else {
                    // The last cell acts as the duty/rest switch rather than a module, which
                    // relies on that entry being added last in initModuleData.
                    if (position == mHomeAdapter.getCount() - 1) {
                        showChangeDialog();
                    } else {
                        jump(position);
                    }
                }
            }
        });
    }

    private void jump(int position) {
        // Modules open only while the stored duty state is on duty; updateDutyState writes this
        // preference from the server reply.
        if (!mDataManager.getPrefBoolean("pref_duty_state", false)) {
            showMsg(R.string.msg_use_park);
        } else {

            Class<? extends CommunityFragment> cls = mShowModuleData.get(position).getCls();
            // An entry without a target class does nothing on click.
            if (cls != null) {
                Request request = new Request(cls);

                if(mData == null) {
                    showMsg(R.string.tips);
                }else {
                    request.putExtra("parkId", mData.parkId);
                    request.putExtra("type", mShowModuleData.get(position).getRequest());
                    DetailActivity.startFragment(getActivity(), request);
                }
            }
        }
    }

    private void showChangeDialog() {
        // The message names the state the user would switch to: the duty name while resting, the
        // rest name while on duty.
        String s = mIsRest ? getString(R.string.car_name_duty) : getString(R.string.car_name_rest);
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.car_msg_switch, s))
                .setPositiveButton(getString(R.string.name_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 1: switch between duty and rest
                        getCurLocation(1);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.name_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * No location is read; both coordinates are always sent as "0".
     */
    private void getCurLocation(int type) {
        updateDutyState("0","0",type);
    }

    /**
     * Sends a duty request and applies the server's answer: type 1 asks for a toggle, and any
     * other type sends state 2. Example: while resting, type 1 sends state 1; a reply with
     * dutyStatus "1" sets mIsRest false, shows the duty image, stores true in "pref_duty_state"
     * and starts DutyService. A reply of "0" does the reverse and stops the service.
     */
    private void updateDutyState(final String longtitude, final String latitude, int type) {
        int state = 1;
        if (1 == type) {
            state = mIsRest ? 1 : 0;
        } else {
            state = 2;
        }
        if (getActivity() != null) {
        }
        // Without a stored park id the request carries -1; a non-numeric id makes parseInt throw
        // NumberFormatException.
        int parkId = -1;
        if (mDataManager != null) {
            String park = mDataManager.getCurParkId();
            if (!TextUtils.isEmpty(park)) {
                parkId = Integer.parseInt(park);
            }
            if (mParkAppService != null) {
                // A missing user leaves the id empty instead of skipping the request.
                String userId = "";
                User user = mDataManager.getUserInfo();
                if (user != null) {
                    userId = user.getId();
                }

                mParkAppService
                        .setDutyStatus(parkId, mDataManager.getToken(), userId, mDataManager.getUnitId(), longtitude, latitude, state,mDataManager.getUserName())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseAction<BaseResponse<DutyResponse>>(this) {
                            @Override
                            public void onSuccessedCall(BaseResponse<DutyResponse> response) {
                                DutyResponse dutyResponse = response.getData();
                                // A reply with no data leaves mIsRest, the image and the
                                // preference unchanged.
                                if (dutyResponse != null) {
                                    String duty = dutyResponse.getDutyStatus();
                                    // Only "0" counts as rest; any other status, including null,
                                    // is treated as on duty.
                                    mIsRest = "0".equals(duty);
                                    mIvCar.setImageResource(mIsRest ? R.mipmap.iv_rest : R.mipmap.iv_duty);
                                    if (mIsRest) {
                                        mDataManager.setPrefBoolean("pref_duty_state", false);
                                        stopDutyService();
                                    } else {
                                        mDataManager.setPrefBoolean("pref_duty_state", true);
                                        startDutyService();
                                    }
                                }
                            }

                            @Override
                            public void onFailedCall(BaseResponse<DutyResponse> response) {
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
    }

    private void startDutyService() {
        // The running check avoids a second start; stopDutyService needs no such check, because
        // stopService on a service that is not running does nothing.
        if (!Utils.isRunningService(getContext(),DutyService.class.getName())) {
            Intent intent = new Intent(getContext(),DutyService.class);
            intent.setPackage(getContext().getPackageName());
            getContext().startService(intent);
        }
    }

    private void stopDutyService() {
        Intent intent = new Intent(getContext(),DutyService.class);
        intent.setPackage(getContext().getPackageName());
        getContext().stopService(intent);
    }

    private void loadData() {
        // Fetches park info for the current unit; setView and the exception check run only after a
        // successful reply with data.
        mParkAppService.getCurrentParkInfo(mDataManager.getUnitId(), mDataManager.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<BaseResponse<CarHomeItem>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<CarHomeItem> response) {
                mData = response.getData();
                if (mData == null) {
                    return;
                }
                mDataManager.saveCarnofirstname(mData.carNoFirstName);
                mDataManager.saveParkInfo(mData);
                setView();
                checkCarConfirm(mData.parkId);
            }

            @Override
            public void onFailedCall(BaseResponse<CarHomeItem> response) {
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


    @OnClick({R.id.location_tv, R.id.car_home_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_tv:
                DetailActivity.startFragment(getActivity(), CityFragment.class);
                break;
            case R.id.car_home_search:
                confirmInputPlate();
                break;
            default:
                break;
        }
    }

    private void confirmInputPlate() {
        // Plate lookup needs the "park_carInfo" permission and at least three characters: "AB"
        // shows a hint, while "AB12" opens CarDetailFragment with it as "carNum".
        if (PermissionManager.hasPermission("park_carInfo")) {
            String carNum = mCarHomeEdit.getText().toString();
            if (TextUtils.isEmpty(carNum) || carNum.length() < 3) {
                showMsg(R.string.car_home_least);
            } else {
                Request request = new Request(CarDetailFragment.class);
                request.putExtra("carNum", carNum);
                DetailActivity.startFragment(getActivity(), request);
            }
        } else {
            showMsg(R.string.hint_no_permission);
        }
    }


    private void setView() {
        mCarParkname.setText(mData.parkName);
        // remainCarport is joined with "" to give the string the format expects.
        mCarRestCounts.setText(String.format(getString(R.string.car_home_restcount), mData.remainCarport + ""));
    }

    public void initModuleData() {
        // Clearing first keeps repeated initContentView calls from piling up duplicate entries,
        // and mExceMoudle is pointed at the newly built plate-confirmation entry.
        mShowModuleData.clear();
        mExceMoudle=new ShowMoudle(R.mipmap.icon_chepaiqueren, App.getAppContext().getString(R.string.car_grid_carnum), CarConfirmFragment.class, "park_plateSure");
        mShowModuleData.add(mExceMoudle);
        mShowModuleData.add(new ShowMoudle(R.mipmap.icon_tongdaoguanli, App.getAppContext().getString(R.string.car_grid_passway), PassManagerFragment.class, "park_channel"));
        mShowModuleData.add(new ShowMoudle(R.mipmap.icon_shoufeiguanli, App.getAppContext().getString(R.string.car_grid_pay), ChargeManagerFragment.class, "park_charge"));
        mShowModuleData.add(new ShowMoudle(R.mipmap.icon_shoudongruchang, App.getAppContext().getString(R.string.car_grid_in), BasePassFragment.class, new Request().putExtra("type",1), "park_handEnter"));
        mShowModuleData.add(new ShowMoudle(R.mipmap.icon_shoudongchuchang, App.getAppContext().getString(R.string.car_grid_out), BasePassFragment.class, new Request().putExtra("type",2), "park_handOuter"));
        mShowModuleData.add(new ShowMoudle(R.mipmap.icon_visitor, App.getAppContext().getString(R.string.car_manager_vistor), VisitorManagerFragment.class,"park_manage_visitor"));
        // This entry has no target class and stays last, so the grid click handler treats it as
        // the duty switch.
        mShowModuleData.add(new ShowMoudle(R.mipmap.icon_yingjimoshi, App.getAppContext().getString(R.string.car_grid_special), null));
    }

    private void checkCarConfirm(int parkId) {
        // A non-empty exception list for the park marks the plate-confirmation cell red, plays a
        // spoken warning and redraws the grid; an empty or null list changes nothing.
        mParkAppService.getCarExceptionList(parkId, 3, mDataManager.getToken(), 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<CarConfirmItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<CarConfirmItem> response) {
                        List<CarConfirmItem> carConfirmItemList = response.getListData();
                        if(carConfirmItemList != null && carConfirmItemList.size() > 0) {
                            mExceMoudle.setShowRed(true);
                            SpeakPlayer.getInstance(getActivity()).play(getString(R.string.voice_confirm_warming));
                            mHomeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<CarConfirmItem> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {

                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregistering stops PermissionManager from calling back into this fragment after
        // release.
        if (mPermissionChangedListener != null) {
            PermissionManager.removeFunctionChangeListener(mPermissionChangedListener);
        }
    }
}
