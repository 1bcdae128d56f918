/*
 * Shows one house-authentication application, fetched by its id, and lets the user approve or
 * refuse it. onViewCreated injects the service and DataManager, reads the id from the request,
 * sets up the image list and calls loadData, whose success callback stores the response in quality
 * and fills the views through setUpViews. The pass button calls detail(1) directly, or for apply
 * type 1 first asks for an expiry date in initTimePicer. The refuse button opens a popup from
 * showPopup, which builds refuseReasonStr and calls detail(2). detail sends the verdict, reports
 * the new status through BaseListFragment.notifyDataChanged and closes the screen on success; it
 * needs userinfo and quality from loadData.
 */
package com.pelrolio.robot.ui.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talleno.lib.helper.TimeUtils;
import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.HousePopAdapter;
import com.pelrolio.robot.adapter.MyListAdapter;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.timepicer.SlideDateTimeListener;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.QualityInfo;
import com.pelrolio.robot.models.bean.RefusePopBean;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 详情
 */
public class HouseDetailFragment extends CommunityFragment implements View.OnClickListener {
    /**
     * Key of the string extra that carries the application id; the caller must put it in the
     * request before this fragment opens.
     */
    public static final String QUALITYID = "qualityId";
    @Bind(R.id.tv_refuse)
    TextView mTvRefuse;
    @Bind(R.id.tv_pass)
    TextView mTvPass;
    @Bind(R.id.bottom_container)
    LinearLayout mBottomContainer;
    @Bind(R.id.title_iv)
    ImageView mTitleIv;
    @Bind(R.id.house_detail_status)
    ImageView mHouseDetailStatus;
    @Bind(R.id.house_item_name)
    TextView mHouseItemName;
    @Bind(R.id.call_owner)
    ImageView mCallOwner;
    @Bind(R.id.owner_name)
    TextView mOwnerName;
    @Bind(R.id.adress)
    TextView mAdress;
    @Bind(R.id.owner_adress)
    TextView mOwnerAdress;
    @Bind(R.id.house_num)
    TextView mHouseNum;
    @Bind(R.id.owner_roomnum)
    TextView mOwnerRoomnum;
    @Bind(R.id.type)
    TextView mType;
    @Bind(R.id.owner_roomtype)
    TextView mOwnerRoomtype;
    @Bind(R.id.title_iv_apply)
    ImageView mTitleIvApply;
    @Bind(R.id.apply_name)
    TextView mApplyName;
    @Bind(R.id.apply_type)
    TextView mApplyType;
    @Bind(R.id.house_item_tel)
    TextView mHouseItemTel;
    @Bind(R.id.call_apply)
    ImageView mCallApply;
    @Bind(R.id.apply_tel)
    TextView mApplyTel;
    @Bind(R.id.apply_cardtype)
    TextView mApplyCardtype;
    @Bind(R.id.apply_cardnum)
    TextView mApplyCardnum;
    @Bind(R.id.result_type)
    TextView mResultType;
    @Bind(R.id.refuse_reason)
    TextView mRefuseReason;
    @Bind(R.id.frg_quality_detail_recycle)
    ScrollRecyclerView mFrgQualityDetailRecycle;
    @Bind(R.id.reason_container)
    RelativeLayout mReasonContainer;
    @Bind(R.id.img_container)
    FrameLayout mImgContainer;
    @Bind(R.id.result_container)
    RelativeLayout mResultContainer;
    @Bind(R.id.apply_cardtype_container)
    RelativeLayout mApplyCardtypeContainer;
    @Bind(R.id.apply_cardtype_divider)
    View mApplyCardtypeDivider;
    @Bind(R.id.apply_cardnum_container)
    RelativeLayout mApplyCardnumContainer;
    @Bind(R.id.apply_cardnum_divider)
    View mApplyCardnumDivider;
    @Bind(R.id.apply_time)
    TextView mApplyTime;
    @Bind(R.id.end_time_divider)
    View mEndTimeDivider;
    @Bind(R.id.apply_end_time)
    TextView mApplyEndTime;
    @Bind(R.id.end_time_container)
    RelativeLayout mEndTimeContainer;
    /**
     * Both injected fields stay null until onViewCreated calls inject, so nothing may use them
     * before that.
     */
    @Inject
    PropertyService service;

    /**
     * The application id, read once in onViewCreated and used unchanged by the load call, the
     * approve call and the change notification.
     */
    private String qualityId;
    private MyListAdapter mListAdapter;
    private PopupWindow mPopupWindow;
    /**
     * setUpViews clears and refills this same list instance rather than assigning a new one; it is
     * handed to the adapter once in initImgs.
     */
    private List<String> mImageList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_house_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to happen before loadData, which uses service and mDataManager.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.house_detail_title);
        qualityId = getRequest().getStringExtra(QUALITYID);
        initImgs();
        loadData();
    }

    /**
     * The adapter is created once per fragment instance, but the layout manager and adapter are
     * set on the list each time the views are created.
     */
    private void initImgs() {
        mFrgQualityDetailRecycle.setFocusable(false);
        if (mListAdapter == null) {
            mListAdapter = new MyListAdapter(getActivity(), mImageList);
        }
        mFrgQualityDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mFrgQualityDetailRecycle.setAdapter(mListAdapter);
    }


    @Inject
    DataManager mDataManager;
    private User userinfo;

    private void loadData() {
        userinfo = mDataManager.getUserInfo();
        // With no stored user this returns before the progress dialog opens. The views then stay
        // as inflated and quality stays null, which also makes detail do nothing.
        if (userinfo == null) {
            return;
        }
        Unit unitInfo = mDataManager.getCurUnitInfo();
        unitInfo.getId();
        ProgressDlgHelper.openDialog(getActivity());
        // The request runs on the io scheduler and its callbacks run on the main thread, which is
        // why the callbacks can touch views directly.
        service.findApplyInfoById(qualityId, userinfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<QualityInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<QualityInfo> object) {
                        quality = object.getData();
                        // A success with null data still closes the dialog but fills no views.
                        if (quality != null) {

                            setUpViews();
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<QualityInfo> baseResp) {
                        super.onFailedCall(baseResp);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    private QualityInfo quality;
    private QualityInfo.HouseInfo mHouseInfo;
    private QualityInfo.ApplyInfo mApplyInfo;

    /**
     * Requires quality to be non-null. It reads both getHouseInfo and getApplyInfo without checks,
     * so the response must contain both.
     */
    private void setUpViews() {

        mHouseInfo = quality.getHouseInfo();
        mApplyInfo = quality.getApplyInfo();
        //认证类型
        String[] typeArr = getStringArray(R.array.auth_owner_type);

        //房屋信息
        if (TextUtils.isEmpty(mHouseInfo.getTelephone())) {
            // The owner's dial button is hidden only when the owner has no phone number; otherwise
            // it keeps the visibility the layout gives it.
            mCallOwner.setVisibility(View.GONE);
        }
        mOwnerName.setText(mHouseInfo.getName());
        mOwnerAdress.setText(mApplyInfo.getAddress());
        mOwnerRoomnum.setText(mHouseInfo.getRoom());
        // Room type always shows entry 2 of auth_owner_type, whatever the application says, while
        // mApplyType below indexes the same array by the applicant's type.
        mOwnerRoomtype.setText(typeArr[2]);
        //申请人信息
        if (TextUtils.isEmpty(mApplyInfo.getIdcode())) {
            // When there is no id code, the card type row, the card number row and both dividers
            // are hidden. Their texts are still set below, just on hidden views.
            mApplyCardtypeContainer.setVisibility(View.GONE);
            mApplyCardtypeDivider.setVisibility(View.GONE);
            mApplyCardnumContainer.setVisibility(View.GONE);
            mApplyCardnumDivider.setVisibility(View.GONE);
        }
        mApplyName.setText(mApplyInfo.getName());
        // getType() and getIdtype() are used directly as array indexes, so they must fall within
        // the lengths of auth_owner_type and auth_credentials.
        mApplyType.setText(typeArr[mApplyInfo.getType()]);
        mApplyTel.setText(mApplyInfo.getTelephone());
        String cardType = getStringArray(R.array.auth_credentials)[mApplyInfo.getIdtype()];
        mApplyCardtype.setText(cardType);
        mApplyCardnum.setText(mApplyInfo.getIdcode());
        mApplyTime.setText(TimeTools.longToTimeStr(mApplyInfo.getTime()));

        // 图片列表
        mImageList.clear();
        // At most two images are added, each only when its string is non-empty. If neither is
        // present, the whole image block is hidden.
        if (!TextUtils.isEmpty(mApplyInfo.getIdpic1())) {
            mImageList.add(mApplyInfo.getIdpic1());
        }
        if (!TextUtils.isEmpty(mApplyInfo.getIdpic2())) {
            mImageList.add(mApplyInfo.getIdpic2());
        }

        if (mImageList.size() == 0 || mImageList == null) {
            mImgContainer.setVisibility(View.GONE);
        } else {
            mImgContainer.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        }

        /**
         * 状态 4业主拒绝 5物业通过 6物业拒绝，其余为待审核
         */
        int status = mApplyInfo.getStatus();
        // Only the default branch sizes the bottom button bar, to full width and space50 high. For
        // statuses 4, 5 and 6 mBottomContainer keeps whatever size the layout gives it.
        switch (status) {
            default:
                mHouseDetailStatus.setImageResource(R.mipmap.need_check);
                mReasonContainer.setVisibility(View.GONE);
                mResultContainer.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.space50);
                mBottomContainer.setLayoutParams(layoutParams);
                break;
            case 5:
                mHouseDetailStatus.setImageResource(R.mipmap.have_done);
                mReasonContainer.setVisibility(View.GONE);
                mResultContainer.setVisibility(View.GONE);
                long validTime = mApplyInfo.getValidTime();
                // For an approved application of type 1, the end-time row and its divider are made
                // visible and filled from validTime. Other types leave that row as the layout has
                // it.
                if (mApplyInfo.getType() == 1) {
                    mEndTimeDivider.setVisibility(View.VISIBLE);
                    mEndTimeContainer.setVisibility(View.VISIBLE);
                    mApplyEndTime.setText(TimeTools.longToTimeStr(validTime));
                }
                break;
            // The two refusal statuses share setRefuseViews and differ only in the result label.
            case 4://4业主拒绝
                mResultType.setText(R.string.house_owner_refuse);
                setRefuseViews();
                break;
            case 6://6物业拒绝
                mResultType.setText(R.string.house_manager_refuse);
                setRefuseViews();
                break;

        }

    }


    /**
     * The refusal reason comes from remark3. If it is empty, the reason row is hidden, but the
     * refused icon is set either way.
     */
    private void setRefuseViews() {
        mHouseDetailStatus.setImageResource(R.mipmap.been_refused);
        String remark3 = mApplyInfo.getRemark3();
        if (TextUtils.isEmpty(remark3)) {
            mReasonContainer.setVisibility(View.GONE);
        } else {
            mReasonContainer.setVisibility(View.VISIBLE);
            mRefuseReason.setText(remark3);
        }
    }


    /**
     * The reason text built by the popup's confirm handler and read by detail(2); each press of
     * confirm assigns it again.
     */
    private String refuseReasonStr;

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }


    /**
     * 审核
     *
     * @param operType 1:表示通过 2：表示驳回
     */
    private void detail(final int operType) {
        // Returns without any request while userinfo or quality is still null.
        if (userinfo == null || quality == null) {
            return;
        }
        ProgressDlgHelper.openDialog(getActivity());
        String token = userinfo.getToken();
        //最终的状态，默认为通过
        final int notifyStauts;
        //在具体查询的时候传入的状态
        int status;
        String remark;

        // Turns the button into three values. Refuse (2) sends status 2 with the popup reason and
        // later reports 6. Pass, or any value other than 2, sends status 1 with an empty remark
        // and later reports 5.
        if (operType == 2) {
            notifyStauts = 6;
            status = 2;
            remark = refuseReasonStr;
        } else {//通过
            notifyStauts = 5;
            status = 1;
            remark = "";
        }
        // mValidTime is set by the picker before detail(1) for type 1 and cleared to empty before
        // detail(2). Otherwise it keeps its earlier value, which is null at first.
        service.approveAppHouseInfo(qualityId, status, remark, mValidTime, quality.getApplyInfo().getTenantValidDays(), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse object) {
                        showMsg(R.string.quality_detail_sucess);
                        //通知审核状态变更
                        BaseListFragment.notifyDataChanged(getActivity(), qualityId, notifyStauts, "com.pelrolio.robot.change.AUTH");
                        ProgressDlgHelper.closeDialog();
                        // Closing the popup before finish() also runs its dismiss listener, which
                        // brings the window alpha back to 1. On the pass path no popup is showing
                        // and this does nothing.
                        disMissPop();
                        finish();
                    }

                    @Override
                    public void onFailedCall(BaseResponse baseResp) {
                        super.onFailedCall(baseResp);
                        ProgressDlgHelper.closeDialog();
                        // On failure the dialog closes and the screen stays open, unless the
                        // response code is the string "451", in which case the fragment finishes
                        // as well.
                        if ("451".equals(baseResp.getCode())) {
                            finish();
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


    private void call(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    @OnClick({R.id.tv_refuse, R.id.tv_pass, R.id.call_owner, R.id.call_apply})
    public void onClick(View view) {
        // Handles the four debounced views wired by the view binder, telling them apart by id.
        switch (view.getId()) {
            case R.id.tv_refuse:
                showPopup();
                break;
            case R.id.tv_pass:
                //弹出对话框设置时间
                if (mApplyInfo.getType() == 1) {
                    initTimePicer();
                } else {
                    detail(1);
                }

                break;
            case R.id.call_owner:
                // The call buttons check for loaded data because they can be tapped before
                // loadData's response arrives.
                if (mHouseInfo != null) {
                    call(mHouseInfo.getTelephone());
                }
                break;
            case R.id.call_apply:
                if (mApplyInfo != null) {
                    call(mApplyInfo.getTelephone());
                }
                break;
        }
    }


    /**
     * The expiry sent with an approval. The picker sets it to the chosen day ending in
     * "/23:59:59"; a refusal sets it to empty.
     */
    private String mValidTime;

    private void initTimePicer() {
        Calendar mCalendar = Calendar.getInstance();
        // The picker allows dates from two days after now up to five years minus one day after
        // now, both at the current time of day. Opened on day D, the range is D+2 days to D+5
        // years-1 day.
        mCalendar.add(Calendar.DATE, 2);
        Calendar endDateCalendar = Calendar.getInstance();
        //五年后
        endDateCalendar.add(Calendar.YEAR, 5);
        endDateCalendar.add(Calendar.DATE, -1);

        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        mValidTime = TimeUtils.date2Str(date);
                        // Keeps the text before the first "/" of the formatted date and appends
                        // "/23:59:59". For example "X/14:30:00" becomes "X/23:59:59", the end of
                        // the chosen day. This depends on TimeUtils.date2Str putting a "/" between
                        // date and time.
                        String[] split = mValidTime.split("/");
                        mValidTime = split[0]+"/23:59:59";
                        detail(1);
                    }

                    // Cancelling the picker sends nothing and leaves the application unapproved.
                    @Override
                    public void onDateTimeCancel() {

                    }
                })
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .setTitle("房屋认证有效期")
                .setTabCount(1)
                .setMinDate(mCalendar.getTime())
                .setMaxDate(endDateCalendar.getTime())
                .build()
                .show();

    }


    /**
     * Index of the selected reason chip in the current popup, or -1 when none is selected;
     * showPopup resets it each time the popup opens.
     */
    private int curReasonPosition = -1;

    private void showPopup() {
        curReasonPosition = -1;
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.popup_house_refuse, null);
        final ViewHolder viewHolder = new ViewHolder(inflate);
        // Four reason chips, all unselected at first. The last one is the free-text choice and
        // otherPosition tracks its index, so any new preset reason must be inserted before it.
        final List<RefusePopBean> data = new ArrayList<RefusePopBean>();
        data.add(new RefusePopBean(R.string.house_reason_namempty, false));
        data.add(new RefusePopBean(R.string.house_reason_propertyroom, false));
        data.add(new RefusePopBean(R.string.house_reason_telphone, false));
        data.add(new RefusePopBean(R.string.house_reason_other, false));
        final HousePopAdapter adapter = new HousePopAdapter(getContext(), data);
        final int otherPosition = data.size() - 1;
        viewHolder.mHouseReasonsGrid.setAdapter(adapter);
        final InputMethodManager mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        //弹出键盘
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mInputManager.viewClicked(viewHolder.mHousePopupRefuse);
                mInputManager.showSoftInput(viewHolder.mHousePopupRefuse, 0);
            }
        };
        viewHolder.mHouseReasonsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Works as a single-choice toggle. Tapping a different chip clears all chips and
                // selects that one; tapping the selected chip again deselects it and resets the
                // position to -1. For example, tap 1 gives 1, tapping 1 again gives -1, and then
                // tapping 3 gives 3.
                if (position != curReasonPosition) {//直接选中其他的，关闭其他选中的

                    for (RefusePopBean b : data) {
                        b.isSelect = false;
                    }
                    data.get(position).isSelect = true;
                    curReasonPosition = position;
                } else {//在上一次基础上 再次选择
                    data.get(position).isSelect = !data.get(position).isSelect;
                    if (data.get(position).isSelect) {
                        curReasonPosition = position;
                    } else {
                        curReasonPosition = -1;
                    }
                }
                adapter.notifyDataSetChanged();


                // Selecting the last chip brings up the keyboard on the reason field. Any other
                // tap, including deselecting that chip, cancels a pending show and hides the
                // keyboard.
                if (position == otherPosition && data.get(otherPosition).isSelect) {
                    viewHolder.mHousePopupRefuse.removeCallbacks(runnable);
                    viewHolder.mHousePopupRefuse.postDelayed(runnable, 1L);
                } else {
                    viewHolder.mHousePopupRefuse.removeCallbacks(runnable);
                    //隐藏键盘
                    hide(viewHolder.mHousePopupRefuse);
                }
            }
        });

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.house_popup_cancel:
                        disMissPop();
                        break;
                    case R.id.house_popup_confirm:
                        // The typed text is trimmed, then a selected preset chip (index 0 to
                        // otherPosition-1) is put in front of it. With chip 0 and "abc" the result
                        // is chip 0's string + "," + "abc"; with no text it is just the chip
                        // string. With the last chip or nothing selected, only the typed text is
                        // used.
                        refuseReasonStr = viewHolder.mHousePopupRefuse.getText().toString().trim();

                        if (curReasonPosition > -1 && curReasonPosition < otherPosition) {

                            if (TextUtils.isEmpty(refuseReasonStr)) {
                                refuseReasonStr = getString(data.get(curReasonPosition).msgRes);
                            } else {
                                refuseReasonStr = getString(data.get(curReasonPosition).msgRes) + "," + refuseReasonStr;
                            }
                        }


                        // An empty reason stops here with a message, and the popup stays open.
                        if (TextUtils.isEmpty(refuseReasonStr)) {
                            showMsg(R.string.house_refuse_empty);
                            return;
                        }

                        // Clears any expiry left over from the picker, so a refusal sends an empty
                        // validity time.
                        mValidTime = "";
                        detail(2);
                        break;
                    default:
                        break;
                }
            }

        };

        viewHolder.mHousePopupCancel.setOnClickListener(onClickListener);
        viewHolder.mHousePopupConfirm.setOnClickListener(onClickListener);

        // The popup is focusable so the EditText inside it can get the keyboard. ADJUST_RESIZE
        // lets the popup resize for the keyboard, and the background drawable together with
        // outside-touchable lets a tap outside close it.
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);

        // The window is dimmed to half alpha while the popup shows, and this listener restores
        // full alpha however the popup is closed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeAlpha(1f);
            }
        });
        changeAlpha(0.5f);

        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void setEditText(int position, List<RefusePopBean> data, ViewHolder viewHolder) {
        for (int i = 0; i < data.size(); i++) {
            RefusePopBean bean = data.get(position);
            if (bean.isSelect) {
                if (bean.msgRes == R.string.house_reason_other) {
                    viewHolder.mHousePopupRefuse.setText("");
                } else {
                    viewHolder.mHousePopupRefuse.setText(bean.msgRes);
                    viewHolder.mHousePopupRefuse.append(",");
                    viewHolder.mHousePopupRefuse.setSelection(getString(bean.msgRes).length() + 1);
                }
            } else {
                if (i == position) {
                    viewHolder.mHousePopupRefuse.setText("");
                }
            }
        }
    }

    private void changeAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not only this fragment's views.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }


    /**
     * Returns true only when a showing popup was closed. It returns false when no popup was ever
     * created or it was already hidden.
     */
    public boolean disMissPop() {
        boolean dismissed = false;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    private void hide(EditText editText) {
        // Hides the soft keyboard for the window that holds editText, here the popup's window.
        InputMethodManager mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mImm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    /**
     * Holds the popup's views. Its constructor binds them from the inflated popup layout, so each
     * instance belongs to a single showPopup call.
     */
    static class ViewHolder {

        @Bind(R.id.house_popup_cancel)
        ImageView mHousePopupCancel;
        @Bind(R.id.house_popup_confirm)
        TextView mHousePopupConfirm;
        @Bind(R.id.house_popup_refuse)
        EditText mHousePopupRefuse;
        @Bind(R.id.house_reasons)
        TextView mHouseReasons;
        @Bind(R.id.house_reasons_grid)
        GridView mHouseReasonsGrid;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
