/*
 * Lets the user pick a unit within a city, from a paged pull-to-refresh list or from a server-side
 * name search shown over it. Both lists use AtzoneLiveplaceAdapter over a list this fragment owns
 * and edits in place, and both get mHandler, so a chosen row returns to chooseLiveplace. If the
 * caller asked for data back, the chosen Unit is returned as the result. Otherwise a chain of
 * calls runs: loadUnitConfig saves the unit on the server, requirePermission refreshes
 * permissions, saveUnitData ends duty for the old unit, stores the new one and loads park info,
 * then jumpToMain opens the main screen.
 */
package com.pelrolio.robot.ui.fragment.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.greendao.Permission;
import com.talleno.lib.helper.SafeHandler;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.talleno.lib.widget.wheelview.BasePullRefreshList;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.AtzoneLiveplaceAdapter;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.QuickSearchHandler;
import com.pelrolio.robot.common.widgets.EmptyViewBuilder;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.manager.ServiceManager;
import com.pelrolio.robot.models.bean.DutyResponse;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UnitFragment extends CommunityFragment{
    /**
     * LiveplaceHandler treats a message with this what code as a choice and reads the chosen Unit
     * from msg.obj.
     */
    public static final int WHAT_CHOOSE_LIVEPLACE = 1;

    @Inject
    PropertyService mBasedataService;
    @Inject DataManager mDataManager;
    @Inject ParkAppService mParkAppService;

    /**
     * Set from EXTRA_RETURN_DATA; when true, a chosen unit is handed back to the caller instead of
     * becoming the current unit.
     */
    boolean mReturnDataWhenFinish = false;

    /**
     * Runs the search tasks queued in afterTextChanged; each task reports its server result
     * through notifyProgressEnd and shows it in refreshUI.
     */
    private QuickSearchHandler mSearchUtil = new QuickSearchHandler();

    /**
     * 查询结果
     */
    List<Unit> mSearchResult = new ArrayList<>();
    /**
     * Backing list of the paged list's adapter; loadData clears it on a full reload and appends
     * each accepted page. It is replaced in initListView before that adapter is built.
     */
    private List<Unit> mListData = new ArrayList<>();
    private String mCurCityCode;
    private String mCurCityName;

    /**
     * Shared by both adapters so that either list delivers a choice through the same handler.
     */
    private LiveplaceHandler mHandler = new LiveplaceHandler(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initPlaceList and initSearchList, which use mDataManager and
        // mBasedataService.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.title_choice_units);
        Request request = getRequest();
        // The extras are read before the lists are set up: the city code scopes every list and
        // search request, and the city name fills the header row when no unit is saved.
        mCurCityCode = request.getStringExtra(EXTRA_CITY_CODE);
        mCurCityName = request.getStringExtra(EXTRA_CITY_NAME);
        mReturnDataWhenFinish = request.getBooleanExtra(EXTRA_RETURN_DATA, false);
        Utils.setImageHint(mTxtSearchKey, getActivity(), getString(R.string.atzone_hint_search_liveplace),
                R.mipmap.ic_search, getResources().getDimension(R.dimen.font14));
        initPlaceList();
        initSearchList();
    }

    private void initSearchList() {
        // The search adapter is created on the first text change and then reused; it wraps
        // mSearchResult, so results are changed in that list rather than replaced.
        mTxtSearchKey.addTextChangedListener(new TextWatcher() {

            private AtzoneLiveplaceAdapter mUnitAdapter = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captured as a final local so that the queued request keeps the key typed at this
                // moment, even if the text changes before the request runs.
                final String mSearchKey = s.toString();
                if (mUnitAdapter == null) {
                    mUnitAdapter = new AtzoneLiveplaceAdapter(getActivity(), mSearchResult, mHandler);
                    mLvSearchUnit.setAdapter(mUnitAdapter);
                }
                // Clearing the box empties the results and hides the search list, which shows the
                // city list again.
                if (TextUtils.isEmpty(mSearchKey)) {
                    mSearchResult.clear();
                    mUnitAdapter.notifyDataSetChanged();
                    mLvSearchUnit.setVisibility(View.GONE);
                } else {
                    // Resets the handler's completion flag, shows the search list, then queues a
                    // task for this key.
                    mSearchUtil.setSearchComplete(false);
                    mLvSearchUnit.setVisibility(View.VISIBLE);
                    mLvSearchUnit.setVerticalScrollBarEnabled(false);
                    mSearchUtil.addTask(new QuickSearchHandler.SearchTask<List<Unit>>() {
                        @Override
                        public void progress() {
                            // The request runs on the io scheduler and delivers on the main
                            // thread, so refreshUI changes the adapter's list on the UI thread. On
                            // an error the stack trace is only printed and the shown results stay
                            // as they were.
                            mBasedataService.findUnitListByUnitName(mCurCityCode, mSearchKey, mDataManager.getToken())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            new BaseAction<BaseListResponse<Unit>>(UnitFragment.this) {
                                                @Override
                                                public void onSuccessedCall(BaseListResponse<Unit> response) {
                                                    List<Unit> listData = response.getListData();
                                                    notifyProgressEnd(listData);
                                                }
                                            },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            });
                        }

                        @Override
                        public void refreshUI(List<Unit> data) {
                            // A null result counts as no matches, because addAll(null) would throw
                            // a NullPointerException.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            // The list is refilled in place because mUnitAdapter holds this same
                            // list instance.
                            mSearchResult.clear();
                            mSearchResult.addAll(data);
                            mUnitAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加当前地点位置
     */
    private void addCurCityView() {
        // The header row shows the saved unit name when there is one; otherwise it shows the city
        // name taken from the request extras.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_atzone_location, null, false);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tvCity = (TextView) view.findViewById(R.id.tv_city_location);
        TextView tvCityUnit = (TextView) view.findViewById(R.id.tv_city_nuit);
        tvCityUnit.setVisibility(View.VISIBLE);
        String currentUnit = mDataManager.getUnitName();
        if (TextUtils.isEmpty(currentUnit)) {
            tvHint.setText(R.string.atzone_name_cur_city);
            tvCity.setText(mCurCityName);
        } else {
            tvHint.setText(R.string.atzone_name_cur_unit);
            tvCity.setText(currentUnit);
        }
        // A header view takes position 0, so the adapter's rows start at list position 1.
        mLvUnit.addHeaderView(view);
        mLvUnit.setVerticalScrollBarEnabled(false);
    }

    @Bind(R.id.txtSearchKey)
    EditText mTxtSearchKey;
    @Bind(R.id.rl_searchbar_container)
    RelativeLayout mRlSearchbarContainer;
    @Bind(R.id.lv_city)
    PullRefreshListView mLvCity;
    @Bind(R.id.lv_search_unit)
    ListView mLvSearchUnit;
    /**
     * Inner list of mLvCity, taken in initListView; it stays null until then, and initListView
     * uses that null as its sign that setup has not run.
     */
    ListView mLvUnit;
    private AtzoneLiveplaceAdapter mLiveplaceAdapter;

    /**
     * 选中地点
     *
     * @param selLivePlace
     */
    private void chooseLiveplace(final Unit selLivePlace) {
        // In return mode the Unit goes back under RESULT_UNIT_INFO with RESULT_OK and the screen
        // closes; no unit switch or server call happens.
        if (mReturnDataWhenFinish) {
            Request resultIntent = new Request();
            resultIntent.putExtra(RESULT_UNIT_INFO, selLivePlace);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            loadUnitConfig(selLivePlace);
        }
    }

    /**
     * 更新值班状态
     */
    private void updateDutyState(final Unit selLivePlace) {
        // This runs before saveUnitInfo in saveUnitData, so getUnitId still gives the previous
        // unit; choosing that same unit again leaves duty untouched.
        String oldUnitId = mDataManager.getUnitId();
        if (selLivePlace != null && selLivePlace.getId().equals(oldUnitId)) {
            return;
        }
        if (mDataManager.getPrefBoolean("pref_duty_state", false)) {
            // When no park id is stored, -1 is sent; a stored value that is not numeric makes
            // parseInt throw NumberFormatException.
            int parkId = -1;
            String park = mDataManager.getCurParkId();
            if (!TextUtils.isEmpty(park)) {
                parkId = Integer.parseInt(park);
            }
            // The request carries the previous unit's id and the user's id, name and token.
            mParkAppService.setDutyStatus(
                    parkId,
                    mDataManager.getToken(),
                    mDataManager.getUserInfo().getId(),
                    mDataManager.getUnitId(),
                    "0",
                    "0",
                    0,
                    mDataManager.getUserName()
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<DutyResponse>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<DutyResponse> response) {
                            ProgressDlgHelper.closeDialog();
                            DutyResponse dutyResponse = response.getData();
                            // The local duty flag is cleared and DutyService stopped only when the
                            // server returns data; otherwise the flag stays set.
                            if (dutyResponse != null) {
                                mDataManager.setPrefBoolean("pref_duty_state", false);
                                stopDutyService();
                            }
                        }
                    }, new ThrowableAction(this));
        }
    }

    private void stopDutyService() {
        // The explicit component plus the app's own package name the service to stop.
        Intent intent = new Intent(getContext(), DutyService.class);
        intent.setPackage(getContext().getPackageName());
        getContext().stopService(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_unit;
    }

    @Override
    public void onBackPressed() {
        //如果可见，先隐藏查询列表，再关闭界面
        if (mLvSearchUnit.getVisibility() == View.VISIBLE) {
            mSearchResult.clear();
            mLvSearchUnit.setVisibility(View.GONE);
            ((BaseAdapter)mLvSearchUnit.getAdapter()).notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Keys of the Request extras read in onViewCreated; RESULT_UNIT_INFO keys the returned Unit.
     */
    public static final String EXTRA_CITY_CODE = "cityCode";
    public static final String EXTRA_CITY_NAME = "cityName";
    /**
     * 结束时是否返回数据
     */
    public static final String EXTRA_RETURN_DATA = "returnData";
    public static final String RESULT_UNIT_INFO = "liveplaceInfo";

    /**
     * Routes messages from the adapters to the fragment returned by getObj; any code other than
     * WHAT_CHOOSE_LIVEPLACE is ignored.
     */
    private static class LiveplaceHandler extends SafeHandler<UnitFragment> {

        public LiveplaceHandler(UnitFragment objs) {
            super(objs);
        }

        @Override
        public void handlerMessageAction(Message msg) {
            final UnitFragment activity = getObj();
            switch (msg.what) {
                case WHAT_CHOOSE_LIVEPLACE:
                    Unit selLivePlace = (Unit) msg.obj;
                    activity.chooseLiveplace(selLivePlace);
                    break;
                default:
                    break;
            }
        }
    }

    void initPlaceList() {
        initListView();
    }

    void initListView() {
        // One-time setup keyed on mLvUnit: pages of 30 starting at page 1, with every page request
        // forwarded to loadData along with its index and size.
        if (mLvUnit == null) {
            mLvCity.setPageSize(30);
            mLvCity.setStartPageIndex(1);
            mLvUnit = mLvCity.getListView();
            mListData = new ArrayList<>();
            mLiveplaceAdapter = new AtzoneLiveplaceAdapter(getActivity(), mListData, mHandler);
            mLvCity.setPullRefreshListener(
                    new BasePullRefreshList.PullRefreshListener() {
                        @Override
                        public void onLoadData(int pageIndex, int pageSize) {
                            loadData(pageIndex,pageSize);
                        }
                    }
            );
            // Registers the empty view, with its hint text and icon, shown when the list has no
            // units.
            mLvCity.attachState(2,
                    new EmptyViewBuilder(R.string.atzone_hint_empty_unit,
                            R.mipmap.icon_empty));
            mLvCity.setAdapter(mLiveplaceAdapter);
        }
        // These steps run on every call, including when the setup block was skipped: a refresh is
        // started and another header row is added.
        mLvCity.autoRefreshData();
        mLvCity.setVerticalScrollBarEnabled(false);
        addCurCityView();
    }

    /**
     * 通过网络加载数据
     * @param pageIndex
     * @param pageSize
     */
    void loadData(int pageIndex,int pageSize){
        // Fetches one page of units in the current city. A failed response passes the server's
        // description to the list, and a thrown error passes the throwable.
        mBasedataService.findUnitListWithRight(mCurCityCode, pageIndex, pageSize,mDataManager.getToken(),"").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseListResponse<Unit>>(this) {
                    @Override
                    public void onSuccessedCall(BaseListResponse<Unit> response) {
                        // The list reports whether this load replaces all data, as in a refresh;
                        // the old rows are cleared first only then.
                        if (mLvCity.isClearAllData()) {
                            mListData.clear();
                        }
                        // onLoadSuccessed decides whether the page is appended; the adapter is
                        // notified in either case.
                        if (mLvCity.onLoadSuccessed(response.getListData())) {
                            mListData.addAll(response.getListData());
                        }
                        mLiveplaceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailedCall(BaseListResponse<Unit> response) {
                        super.onFailedCall(response);
                        mLvCity.onLoadFailed(response.getDesc());
                    }
                },new ThrowableAction(this){
                    @Override
                    public void call(Throwable throwable) {
                        mLvCity.onLoadFailed(throwable);
                    }
                });
    }

    /**
     * 保存小区数据
     * @param unit
     */
    private void saveUnitData(Unit unit){
        // Order: duty for the previous unit is ended, the unit is saved, then its park info is
        // requested, then the main screen opens.
        updateDutyState(unit);
        // Must follow updateDutyState, which reads the previous unit id before this call
        // overwrites it.
        mDataManager.saveUnitInfo(unit);
        //获取并保存停车场信息
        ParkInfoHelper helper = new ParkInfoHelper(getContext());
        helper.getAndSaveParkInfo();

        // Runs as soon as getAndSaveParkInfo returns.
        jumpToMain();
    }

    /**
     * 刷新并获取权限后登录
     */
    private void requirePermission(final Unit unit) {
        // The selection is completed only when the permission refresh succeeds. On failure the
        // error is shown, the dialog is closed, and the user stays on this screen with nothing
        // saved.
        PermissionManager permissionManager = new PermissionManager(getActivity());
        permissionManager.refreshPermission(mDataManager.getToken(), new PermissionManager.RefreshCallback(){
            @Override
            public void onSuccess(List<Permission> permissionList) {
                ProgressDlgHelper.closeDialog();
                saveUnitData(unit);
                ServiceManager.updateTalkInfo(App.getAppContext());
            }

            @Override
            public void onFailed(String errorMsg) {
                Utils.showMsg(getActivity(), errorMsg);
                ProgressDlgHelper.closeDialog();
            }
        });
    }

    private void jumpToMain() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // If MainActivity is not running, it starts in a fresh task that clears the current one.
        // Otherwise the activities above the running MainActivity are cleared and it is reused as
        // the top activity.
        if (!App.get(getActivity()).containActivity(MainActivity.class)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }
    /**
     * 加载社区配置并登录
     *
     * @param unit 当前选择的小区
     */
    private void loadUnitConfig(final Unit unit) {
        // The dialog is closed in onCompletedCall and also in each callback of requirePermission.
        // If the server call fails, its description is shown and nothing else happens.
        ProgressDlgHelper.openDialog(getActivity());
        mBasedataService.saveLastUnitIdData(unit.getId(),mDataManager.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        requirePermission(unit);
                    }
                    @Override
                    public void onFailedCall(BaseResponse response) {
                        showMsg(response.getDesc());
                    }
                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        ProgressDlgHelper.closeDialog();
                    }
                },new ThrowableAction(this));
    }
}
