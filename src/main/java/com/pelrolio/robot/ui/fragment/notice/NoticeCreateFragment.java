/*
 * Shows the form for writing a new community notice or editing an existing one, and sends it to
 * the server. onViewCreated injects the services and sets both times to now. When the request
 * carries a Notice under EDIT_NOTICE, initEditData fills the form from it. onClick drives the
 * choice dialogs, the time picker, the scope screen and submission. Submission checks the input,
 * uploads any picked images first, then builds a request in initNetRequest and calls publish or
 * update. The push scope lives in static lists that outlive any one instance. setUserVisibleHint
 * reads mSelectedList to label the scope, initNetRequest serialises mChoosenBeanList, and
 * lifecycle and success paths empty them.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.Const;
import com.pelrolio.robot.common.timepicer.SlideDateTimeListener;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.common.tools.CheckEmoticonUtils;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.common.tools.UploadImageToQnUtils;
import com.pelrolio.robot.common.widgets.PickImageGridView;
import com.pelrolio.robot.common.widgets.SelectionDialog;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.Notice;
import com.pelrolio.robot.models.bean.NoticeIgnoreBean;
import com.pelrolio.robot.models.request.PublishListRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.linphone.mediastream.Log;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 社区公告写界面
 */
public class NoticeCreateFragment extends CommunityFragment implements View.OnClickListener {

    private static final String TAG = "NoticeCreateFragment";

    //编辑公告字段
    public static final String EDIT_NOTICE = "editNotice";

    /**
     * These view fields are filled by the ViewBinder in onCreateView and set to null in
     * onDestroyView.
     */
    @Bind(R.id.frg_notice_create_title)
    EditText mFrgNoticeCreateTitle;
    @Bind(R.id.frg_notice_create_note)
    EditText mFrgNoticeCreateNote;
    @Bind(R.id.frg_notice_create_content)
    EditText mFrgNoticeCreateContent;
    @Bind(R.id.gv_pick_images)
    PickImageGridView mPickGridview;
    @Bind(R.id.tv_type_createNotice)
    TextView mTvTypeCreateNotice;
    @Bind(R.id.tv_startTime_createNotice)
    TextView mTvStartTimeCreateNotice;
    @Bind(R.id.tv_endTime_createNotice)
    TextView mTvEndTimeCreateNotice;
    @Bind(R.id.tv_isPush_createNotice)
    TextView mTvIsPushCreateNotice;
    @Bind(R.id.tv_PushTo_createNotice)
    TextView mTvPushToCreateNotice;
    @Bind(R.id.tv_isComment_createNotice)
    TextView mTvIsCommentCreateNotice;
    @Bind(R.id.rl_confirmLayout_createNotice)
    RelativeLayout mRlConfirmLayoutCreateNotice;

    /**
     * Holds the URLs returned by the image upload. initNetRequest copies up to the first six into
     * the image1 to image6 slots.
     */
    private List<String> mUploadImgUrlList = new ArrayList<>();

    @Inject
    DataManager mDataManager;
    private InputMethodManager mImm;

    /**
     * This field is static and mutable. onClick sets it to START_FLAG or END_FLAG just before
     * opening the picker, so the picker callback knows which date to overwrite. While it is still
     * -1, a picked date changes nothing.
     */
    public static int CURRENT_FLAG = -1;
    public final static int START_FLAG = 0;
    public final static int END_FLAG = 1;

    /**
     * Both dates start as now and are replaced by the edited notice's times or by the picker.
     * onClick checks them before initNetRequest reads them.
     */
    Date mStartDate;
    Date mEndDate;

    @Inject
    WyService mService;
    /**
     * The order of this array matters. Index 0 to 7 maps to the type codes 4, 5, 6, 7, 11, 12, 13
     * and 0, both in initEditData and in initNetRequest.
     */
    String[] mNoticeTypeArray;
    private Notice mEditNotice;
    /**
     * Stays "" for a new notice and holds the edited notice's id as text otherwise. It is passed
     * to NoticeUnitFragment and set on the update request.
     */
    private String mNoticeId = "";

    /**
     * These lists are static, so they survive between instances. onBackPressed and onDestroy clear
     * all four, clear() empties every list except mSelectedList, and onViewCreated empties
     * mChoosenBeanList so a new form starts with no chosen scope.
     */
    static ArrayList<NoticeIgnoreBean> mIgnoreBeanList = new ArrayList<>();
    static ArrayList<NoticeIgnoreBean> mSelectedList = new ArrayList<>();
    static ArrayList<NoticeIgnoreBean> mHalfList = new ArrayList<>();//半选状态的list
    static ArrayList<NoticeIgnoreBean> mChoosenBeanList = new ArrayList<>();
    private boolean mIsFirst = true;//是否首次进入的标志位
    /**
     * While this stays false, updateNotice replaces the scope with a single placeholder bean, so
     * an edit keeps its old range unless the scope screen was opened.
     */
    private boolean mIsClickRange = false;//是否是点击了发布范围，给更新数据的时候进行判断

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_create;
    }

    /**
     * 需要实时刷新单位范围，以保证正确性。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On a visible call, the scope label is rebuilt from mSelectedList after rebuildListData
        // removes entries that others already cover. For each kept bean, the unit, building and
        // room names are joined with no separator, and the beans are joined with commas. Example:
        // a bean with names (U1, B2, empty) and one with (U1, B3, 101) give "U1B2,U1B3101".
        super.setUserVisibleHint(isVisibleToUser);
        // Until the first visible call has run, the label keeps its text, such as the sendObjects
        // set by initEditData. After that, every call empties it so the appends below rebuild it
        // instead of adding to old text.
        if (!mIsFirst){
            mTvPushToCreateNotice.setText("");
        }
        if (isVisibleToUser){

            mIsFirst = false;
            List<NoticeIgnoreBean> dataList = rebuildListData();

            if (dataList != null && dataList.size() != 0){

                for (int i = 0; i < dataList.size(); i++) {
                    NoticeIgnoreBean bean = dataList.get(i);

                    StringBuilder sBuilder = new StringBuilder();
                    //unitName不为空时添加单位名
                    if (!TextUtils.isEmpty(bean.getUnitName())){
                        sBuilder.append(bean.getUnitName());
                    }
                    //buildingName不为空时添加楼栋名
                    if (!TextUtils.isEmpty(bean.getBuildingName())) {
                        sBuilder.append(bean.getBuildingName());
                    }
                    //roomName不为空时添加房间名
                    if (!TextUtils.isEmpty(bean.getRoomName())) {
                        sBuilder.append(bean.getRoomName());
                    }
                    // A bean with no names adds nothing to the label, not even a comma.
                    if (!TextUtils.isEmpty(sBuilder)){
                        if (i == dataList.size() - 1) {//最后一个不添加逗号
                            mTvPushToCreateNotice.append(sBuilder.toString());
                        } else {
                            mTvPushToCreateNotice.append(sBuilder.toString() + ",");
                        }
                    }
                }
            }

        }
        Log.e("Ardent", "   "+ mChoosenBeanList.toString());
    }

    /**
     * 根据mSelectedList数据，重新构造列表数据。
     */
    private List<NoticeIgnoreBean> rebuildListData() {
        // Each selected bean is kept unless a bean already kept covers it or is covered by it.
        // That is tested in this order, and the first match wins: a kept bean is the whole unit; a
        // kept bean is the same whole building; the selected bean is a whole unit already present;
        // the selected bean is a whole building already present; the same room is already present.
        // Example: [unit 3 whole, unit 3 building B room 101] keeps only the first bean. equals is
        // called on the selected bean's unit id, building code and room code, so each must be
        // non-null when its test is reached.
        List<NoticeIgnoreBean> dataList = new ArrayList<>();

        for (int i = 0; i < mSelectedList.size(); i++) {
            NoticeIgnoreBean selectBean = mSelectedList.get(i);

            //构建列表的标志
            boolean isContain = false;
            for (int j = 0; j < dataList.size(); j++) {
                NoticeIgnoreBean dataBean = dataList.get(j);
                if ( (selectBean.getUnitId().equals(dataBean.getUnitId())) && (TextUtils.isEmpty(dataBean.getBuildingCode()))){//dataList中已包含整个单位
                    isContain = true;
                    break;
                } else if ( (selectBean.getUnitId().equals(dataBean.getUnitId())) && (selectBean.getBuildingCode().equals(dataBean.getBuildingCode())) && (TextUtils.isEmpty(dataBean.getRoomCode()))){ //dataList中已包含整个楼栋
                    isContain = true;
                    break;
                } else if ( (selectBean.getUnitId().equals(dataBean.getUnitId())) && (TextUtils.isEmpty(selectBean.getBuildingCode()))){ //selectBean为整个单位，且该单位已在dataList中
                    isContain = true;
                    break;
                } else if ( (selectBean.getUnitId().equals(dataBean.getUnitId())) && (selectBean.getBuildingCode().equals(dataBean.getBuildingCode())) && (TextUtils.isEmpty(selectBean.getRoomCode()))){
                    isContain = true;
                    break;
                } else if ( (selectBean.getUnitId().equals(dataBean.getUnitId())) && (selectBean.getBuildingCode().equals(dataBean.getBuildingCode())) && (selectBean.getRoomCode().equals(dataBean.getRoomCode()))){ //同一房间已在dataList中，不存储selectBean
                    isContain = true;
                    break;
                }
            }

            if (isContain == false) {
                dataList.add(selectBean);
            }
        }
        return dataList;
    }

    /**
     * mNoticeTypeArray is loaded before initEditData, which indexes it. Both times default to the
     * moment the view opens. A new notice is rejected when its start is before the time of
     * submission, so the user has to pick a later start.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.notice_add_notice);
        mChoosenBeanList.clear();
        // Six is also the number of image slots that initNetRequest fills, so this limit and that
        // mapping must change together.
        mPickGridview.setPicCount(6);
        mPickGridview.init(getFragmentManager());
        mPickGridview.initActivity(getActivity());
        mPickGridview.setAttachImageIcon(R.mipmap.ic_upload_pic);
        mPickGridview.setIsShowText(true);
        mTvStartTimeCreateNotice.setText(TimeTools.longToTimeStr(System.currentTimeMillis()));
        mTvEndTimeCreateNotice.setText(TimeTools.longToTimeStr(System.currentTimeMillis()));
        mStartDate = new Date(System.currentTimeMillis());
        mEndDate = new Date(System.currentTimeMillis());
        mNoticeTypeArray = getStringArray(R.array.noticetype);
        // With no notice under EDIT_NOTICE the result is null, and the fragment stays in create
        // mode. Several checks in onClick and the choice between push and update rely on that
        // null.
        mEditNotice = (Notice) getRequest().getSerializableExtra(EDIT_NOTICE);

        if (mEditNotice != null) {//编辑公告，初始化输入内容
            initEditData();
            setBarTitle(R.string.notice_edit_title);
        }

        //添加文字监听，用于删除表情符号
        mFrgNoticeCreateTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher passes its own EditText together with the changed range, so the
                // helper edits the field that actually changed. The before and after hooks do
                // nothing.
                CheckEmoticonUtils.recoverEmotionChar(getActivity(), mFrgNoticeCreateTitle, s, start, before ,count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mFrgNoticeCreateNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CheckEmoticonUtils.recoverEmotionChar(getActivity(), mFrgNoticeCreateNote, s, start, before ,count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mFrgNoticeCreateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CheckEmoticonUtils.recoverEmotionChar(getActivity(), mFrgNoticeCreateContent, s, start, before ,count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fills the form from the edited notice and replaces the default dates with its begin and end
     * times. isPush 0 or 1 shows "否" (no) or "是" (yes), and any other value leaves the label
     * blank. isOpenReview is compared with equals, so it must not be null.
     */
    private void initEditData() {
        mNoticeId = "" + mEditNotice.id;
        mFrgNoticeCreateTitle.setText(mEditNotice.title);
        mFrgNoticeCreateTitle.setSelection(mFrgNoticeCreateTitle.getText().length());// 将光标定位到右侧
        mFrgNoticeCreateContent.setText(mEditNotice.content);
        mFrgNoticeCreateNote.setText(mEditNotice.note);
        mTvStartTimeCreateNotice.setText(TimeTools.longToTimeStr(mEditNotice.noticeBeginTime));
        mTvEndTimeCreateNotice.setText(TimeTools.longToTimeStr(mEditNotice.noticeEndTime));
        mStartDate = new Date(mEditNotice.noticeBeginTime);
        mEndDate = new Date(mEditNotice.noticeEndTime);
        mPickGridview.setImageUrlList(mEditNotice.imageList);
        if (mEditNotice.isPush == 0 ){
            mTvIsPushCreateNotice.setText("否");
        } else if (mEditNotice.isPush == 1){
            mTvIsPushCreateNotice.setText("是");
        }
        // This is the inverse of the mapping in initNetRequest. A code outside the list leaves the
        // type blank, and onClick then rejects the form as incomplete.
        if (mEditNotice.noticeType == 4) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[0]);
        } else if (mEditNotice.noticeType == 5) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[1]);
        } else if (mEditNotice.noticeType == 6) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[2]);
        } else if (mEditNotice.noticeType == 7) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[3]);
        } else if (mEditNotice.noticeType == 11) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[4]);
        } else if (mEditNotice.noticeType == 12) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[5]);
        } else if (mEditNotice.noticeType == 13) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[6]);
        } else if (mEditNotice.noticeType == 0) {
            mTvTypeCreateNotice.setText(mNoticeTypeArray[7]);
        }
        // The server's scope text is shown as is. mIsClickRange stays false, so an update keeps
        // the old scope unless the user opens the scope screen.
        mTvPushToCreateNotice.setText(mEditNotice.sendObjects);
        if (mEditNotice.isOpenReview.equals("0")) {
            mTvIsCommentCreateNotice.setText("否");
        } else if (mEditNotice.isOpenReview.equals("1")) {
            mTvIsCommentCreateNotice.setText("是");
        }
    }
    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    /**
     * Besides hiding the keyboard, this empties all four static scope lists so the next form does
     * not start with this one's range.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hide();
        mIgnoreBeanList.clear();
        mSelectedList.clear();
        mChoosenBeanList.clear();
        mHalfList.clear();
    }

    /**
     * The InputMethodManager is fetched once and cached. The content field's window token tells it
     * which window to hide the keyboard for.
     */
    private void hide() {
        if (mImm == null){
            mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        mImm.hideSoftInputFromWindow(mFrgNoticeCreateContent.getWindowToken(), 0);
    }

    /**
     * Clears the same four lists as onBackPressed and drops the cached manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mImm =null;
        mSelectedList.clear();
        mChoosenBeanList.clear();
        mIgnoreBeanList.clear();
        mHalfList.clear();
    }

    /**
     * The view has to be bound here, before onViewCreated, which uses the bound fields. It pairs
     * with the unbind in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * On confirm, the checks run in this order: title, note, content or type empty; no start date;
     * no end date; a new notice starting before now; end before start; a new notice with no chosen
     * scope. An edit skips the two checks for new notices, so a notice whose start has already
     * passed can still be saved.
     */
    @OnClick({R.id.rl_confirmLayout_createNotice, R.id.rl_typeLayout_createNotice, R.id.tv_startTime_createNotice,
            R.id.tv_endTime_createNotice, R.id.rl_pushLayout_createNotice, R.id.tv_PushTo_createNotice,R.id.rl_isCommentLayout_createNotice})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_confirmLayout_createNotice:
                String title = mFrgNoticeCreateTitle.getText().toString();
                String note = mFrgNoticeCreateNote.getText().toString();
                String content = mFrgNoticeCreateContent.getText().toString();
                String type = mTvTypeCreateNotice.getText().toString();
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(note)
                        || TextUtils.isEmpty(content) || TextUtils.isEmpty(type)) {
                    Utils.showMsg(getActivity(), getString(R.string.notice_create_toast));
                    break;
                }
                if (mStartDate == null) {
                    showMsg(R.string.notice_select_settime_start_please);
                    break;
                }
                if (mEndDate == null) {
                    showMsg(R.string.notice_select_settime_please);
                    break;
                }
                if (mEditNotice == null && mStartDate.before(new Date())) {
                    showMsg(R.string.notice_select_start_tip1);
                    break;
                }
                if (mEndDate.before(mStartDate)) {
                    showMsg(R.string.notice_select_start_tip2);
                    break;
                }
                if (mEditNotice == null && (mChoosenBeanList == null || mChoosenBeanList.size() == 0)) {
                    showMsg(R.string.notice_create_toast);
                    break;
                }
                // The progress dialog opened here is closed on every later outcome: a push or
                // update response or error, an empty scope, or a failed upload.
                ProgressDlgHelper.openDialog(getActivity());
                // When images were picked, the request waits for the upload callback in
                // mQiniuTokenListener, which then makes the same choice between push and update as
                // below.
                if (mPickGridview.getAllFile() != null && mPickGridview.getAllFile().size() != 0) {
                    uploadPicsToQiNiu();
                } else {
                    if (mEditNotice == null) {
                        push();
                    } else {
                        updateNotice(); //更新公告
                    }
                }
                break;
            case R.id.rl_typeLayout_createNotice:
                String[] typeArray = getStringArray(R.array.noticetype);
                int typeHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.space210);
                chooseDialog(typeArray, mTvTypeCreateNotice, typeHeight);
                break;
            case R.id.tv_startTime_createNotice:
                // The flag has to be set before the picker opens, because the picker's callback
                // reads it to decide which date to set.
                CURRENT_FLAG = START_FLAG;
                initTimePicer();
                break;
            case R.id.tv_endTime_createNotice:
                CURRENT_FLAG = END_FLAG;
                initTimePicer();
                break;
            case R.id.rl_pushLayout_createNotice:
                String[] pushArray = getStringArray(R.array.yes_no);
                int pushHeight = 0;
                chooseDialog(pushArray, mTvIsPushCreateNotice, pushHeight);
                break;
            case R.id.tv_PushTo_createNotice:
                // Setting this flag makes updateNotice send the scope chosen on that screen
                // instead of the placeholder. mNoticeId is "" for a new notice.
                mIsClickRange = true;

                Request request = new Request();
                request.setClass(NoticeUnitFragment.class);
                request.putExtra("noticeId", mNoticeId);
                startFragment(request);

                break;
            case R.id.rl_isCommentLayout_createNotice:
                String[] isCommentArray = getStringArray(R.array.yes_no);
                int isCommentHeight = 0;
                chooseDialog(isCommentArray, mTvIsCommentCreateNotice, isCommentHeight);
                break;
        }
    }

    /**
     * Builds the request from the form and adds the notice id. If the scope screen was never
     * opened, the scope from initNetRequest is replaced by one bean: building code "unUpdate", an
     * empty room and the current unit id. If the screen was opened but nothing was chosen, no
     * scope is set, the check below shows a toast and no request is sent. parseInt needs a numeric
     * unit id.
     */
    private void updateNotice() {
        PublishListRequest netRequest = initNetRequest();
        netRequest.setId(mNoticeId);
        netRequest.setIsSend(1);

        if (mIsClickRange == false) {
            NoticeIgnoreBean bean = new NoticeIgnoreBean();
            bean.setBuildingCode("unUpdate");
            bean.setRoomCode("");
            bean.setUnitId(Integer.parseInt(mDataManager.getUnitId()));//不更新范围时只传当前所属单位id

            List<NoticeIgnoreBean> list = new ArrayList<>();
            list.add(bean);

            netRequest.setScopeJson(new Gson().toJson(list));
        }

        if (TextUtils.isEmpty(netRequest.getScopeJson())) {
            Utils.showMsg(getActivity(), getString(R.string.notice_create_toast));
            ProgressDlgHelper.closeDialog();
        } else {
            // The call runs on the io scheduler and its callbacks run on the main thread, so they
            // can close the dialog and show messages. Only success moves on, through clear(). A
            // failure or error only closes the dialog, so the form stays open for another try.
            mService.updateNotice(netRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            ProgressDlgHelper.closeDialog();
                            NoticeCreateFragment.this.showMsg(R.string.notice_edit_success);
                            NoticeCreateFragment.this.clear();
                        }

                        @Override
                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                            ProgressDlgHelper.closeDialog();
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
    }

    /**
     * Sends a new notice with the same dialog handling as updateNotice. No id is set, and an empty
     * scope stops the request before it is sent.
     */
    private void push() {
        PublishListRequest netRequest = initNetRequest();
        if (TextUtils.isEmpty(netRequest.getScopeJson())) {
            Utils.showMsg(getActivity(), getString(R.string.notice_create_toast));
            ProgressDlgHelper.closeDialog();
        } else {
            mService.publishNotice(netRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            ProgressDlgHelper.closeDialog();
                            NoticeCreateFragment.this.showMsg(R.string.notice_select_push_success);
                            NoticeCreateFragment.this.clear();
                        }
                        @Override
                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                            ProgressDlgHelper.closeDialog();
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
    }

    /**
     * Trims the text fields and maps each label to its server value. A type label matching array
     * index 0 to 7 becomes 4, 5, 6, 7, 11, 12, 13 or 0, and a label not in the array leaves the
     * type unset. For push and comments, "是" gives 1, "否" gives 0, an empty label gives 1, and
     * other text leaves the value unset. The dates must be non-null, which onClick ensures.
     */
    @NonNull
    private PublishListRequest initNetRequest() {
        String title = mFrgNoticeCreateTitle.getText().toString().trim();
        String note = mFrgNoticeCreateNote.getText().toString().trim();
        String content = mFrgNoticeCreateContent.getText().toString().trim();
        PublishListRequest netRequest = new PublishListRequest();
        netRequest.setUnitId(Integer.parseInt(mDataManager.getUnitId()));
        netRequest.setTitle(title);
        netRequest.setNote(note);
        String type = mTvTypeCreateNotice.getText().toString();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(mNoticeTypeArray[0])) {
                netRequest.setNoticeType(4);
            } else if (type.equals(mNoticeTypeArray[1])) {
                netRequest.setNoticeType(5);
            } else if (type.equals(mNoticeTypeArray[2])) {
                netRequest.setNoticeType(6);
            } else if (type.equals(mNoticeTypeArray[3])) {
                netRequest.setNoticeType(7);
            } else if (type.equals(mNoticeTypeArray[4])) {
                netRequest.setNoticeType(11);
            } else if (type.equals(mNoticeTypeArray[5])) {
                netRequest.setNoticeType(12);
            } else if (type.equals(mNoticeTypeArray[6])) {
                netRequest.setNoticeType(13);
            } else if (type.equals(mNoticeTypeArray[7])) {
                netRequest.setNoticeType(0);
            }
        }
        String isPush = mTvIsPushCreateNotice.getText().toString();
        if (!TextUtils.isEmpty(isPush)){
            if (isPush.equals("是")) {
                netRequest.setIsPush(1);//是
            } else if (isPush.equals("否")) {
                netRequest.setIsPush(0);//否
            }
        } else {//默认是1，即是推送
            netRequest.setIsPush(1);
        }
        String isOpenReview = mTvIsCommentCreateNotice.getText().toString();
        if (!TextUtils.isEmpty(isOpenReview)){
            if (isOpenReview.equals("是")) {
                netRequest.setIsOpenReview("1");
            } else if (isOpenReview.equals("否")) {
                netRequest.setIsOpenReview("0");
            }
        } else {
            netRequest.setIsOpenReview("1");
        }
        netRequest.setNoticeBeginTime(mStartDate.getTime());
        netRequest.setNoticeEndTime(mEndDate.getTime());

        // The scope JSON is only set when beans were chosen, so callers test getScopeJson for
        // emptiness to detect a missing scope.
        if (mChoosenBeanList != null && mChoosenBeanList.size() != 0) {
            netRequest.setScopeJson(new Gson().toJson(mChoosenBeanList));
        }

        netRequest.setContent(content);
        netRequest.setToken(mDataManager.getToken());

        netRequest.setIsSend(1);

        // Maps list positions 0 to 5 onto image1 to image6. Example: three URLs fill image1 to
        // image3, and any URL past the sixth is not sent.
        if (mUploadImgUrlList.size() > 0) {
            netRequest.setImage1(mUploadImgUrlList.get(0));
        }
        if (mUploadImgUrlList.size() > 1) {
            netRequest.setImage2(mUploadImgUrlList.get(1));
        }
        if (mUploadImgUrlList.size() > 2) {
            netRequest.setImage3(mUploadImgUrlList.get(2));
        }
        if (mUploadImgUrlList.size() > 3) {
            netRequest.setImage4(mUploadImgUrlList.get(3));
        }
        if (mUploadImgUrlList.size() > 4) {
            netRequest.setImage5(mUploadImgUrlList.get(4));
        }
        if (mUploadImgUrlList.size() > 5) {
            netRequest.setImage6(mUploadImgUrlList.get(5));
        }
        return netRequest;
    }

    /**
     * Runs after a successful publish or update. It empties three of the static lists, opens the
     * notice list and closes this screen. mSelectedList is left unchanged here.
     */
    private void clear() {
        mIgnoreBeanList.clear();
        mChoosenBeanList.clear();
        mHalfList.clear();
        startFragment(NoticeFragment.class);
        finish();
    }

    /**
     * Hands every picked file to the upload helper together with the common upload token constant.
     * The result arrives in mQiniuTokenListener.
     */
    private void uploadPicsToQiNiu() {
        mPickGridview.getAllFile();
        UploadImageToQnUtils uploadImageToQnUtils = new UploadImageToQnUtils(getActivity());
        uploadImageToQnUtils.setPicCallback(mQiniuTokenListener).uploadImage(Const.UPLOAD_TOKEN_BIZ_COMMON, mPickGridview.getAllFile(), null, "0");
    }

    UploadImageToQnUtils.QiniuTokenListener mQiniuTokenListener = new UploadImageToQnUtils.QiniuTokenListener() {
        @Override
        public void onSuccessedcallBack(List<String> imageUrlList, String domain) {
            // The URL list is replaced only when the upload returns URLs. A null or empty result
            // keeps whatever the list already held, and the notice is submitted anyway.
            if (imageUrlList != null && imageUrlList.size() != 0) {
                mUploadImgUrlList.clear();
                mUploadImgUrlList.addAll(imageUrlList);
            }
            if (mEditNotice == null) {
                push();
            } else {
                updateNotice();
            }
        }

        @Override
        public void onFailedcallBack() {
            // No request is sent after a failed upload, so the dialog is closed here and the form
            // stays as it is.
            ProgressDlgHelper.closeDialog();
            toastMsg(R.string.notice_add_uploadpic_failed);
        }
    };

    /**
     * The picker always opens at the current time in 24-hour mode, not at the date already chosen.
     * Cancelling leaves both dates as they were.
     */
    private void initTimePicer() {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        if (CURRENT_FLAG == START_FLAG) {
                            mStartDate = date;
                            mTvStartTimeCreateNotice.setText(TimeTools.longToTimeStr(mStartDate.getTime()));
                        } else if (CURRENT_FLAG == END_FLAG) {
                            mEndDate = date;
                            mTvEndTimeCreateNotice.setText(TimeTools.longToTimeStr(mEndDate.getTime()));
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {

                    }
                })
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .build()
                .show();

    }

    /**
     * Writes the chosen array entry into the given label. initNetRequest compares these labels
     * with mNoticeTypeArray or with "是" and "否", so the texts in these arrays decide which value
     * gets sent.
     */
    private void chooseDialog(String[] array, TextView mTv, int lvHeight) {
        SelectionDialog dialog = SelectionDialog.createDialog(getActivity(), 1,
                array, lvHeight);
        dialog.setListener(new SelectionDialog.OnItemSelectListener() {

            @Override
            public void OnItemSelected(int flag, int position, String title) {
                mTv.setText(array[position]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
