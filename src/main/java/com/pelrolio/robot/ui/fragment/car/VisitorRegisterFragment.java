/*
 * Shows a visitor-vehicle registration form. When the view is created, it injects services, sets
 * the start and end labels to the current day, and loads the current park's visit reasons into a
 * spinner. Tapping a time label stores which bound is being edited in the static CURRENT_FLAG and
 * opens a date-time picker, whose callback writes the matching date and label. Commit checks the
 * plate, the dates, the room number and the park id in that order, then sends a VisitorInfo
 * through visitorService off the main thread. On success it shows a toast and resets the form.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.helper.TextViewUtils;
import com.talleno.lib.helper.TimeUtils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.timepicer.SlideDateTimeListener;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.VisitorEvent;
import com.pelrolio.robot.models.bean.VisitorInfo;
import com.pelrolio.robot.models.request.CallState;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VisitorRegisterFragment extends CommunityFragment {

    @Inject
    DataManager dataManager;

    @Inject
    VisitorService visitorService;

    /**
     * START_FLAG and END_FLAG are the values stored in CURRENT_FLAG to say which bound the picker
     * is editing.
     */
    public static final int START_FLAG = 0;
    public static final int END_FLAG = 1;

    /**
     * Static, so one value is shared by every instance. With -1, initTimePicer starts from the
     * current time and the picker callback changes neither date.
     */
    public static int CURRENT_FLAG = -1;

    /**
     * These hold the chosen range; commitInfo compares them and formats them with
     * TimeUtils.getDate2Str for the request.
     */
    private Date mStartDate;
    private Date mEndDate;

    /**
     * Backs the spinner adapter. Index 0 is the "无" placeholder added in onViewCreated, and the
     * reasons from the server follow it.
     */
    private List<String> dataList = new ArrayList<>();

    @Bind(R.id.pl_frg_visitor)
    PlateSelectorLayout mPlFrgVisitor;
    @Bind(R.id.tv_visitor_start)
    TextView mTvVisitorStart;
    @Bind(R.id.tv_visitor_end)
    TextView mTvVisitorEnd;
    @Bind(R.id.et_visitor_name)
    EditText mEtVisitorName;
    @Bind(R.id.et_owner_name)
    EditText mEtOwnerName;
    @Bind(R.id.et_owner_no)
    EditText mEtOwnerNo;
    @Bind(R.id.et_visitor_phone)
    EditText mEtVisitorPhone;
    @Bind(R.id.sp_reason_list)
    Spinner mSpReasonList;
    private ArrayAdapter<String> adapter;

    /**
     * Sent as the visitor event; stays empty until reasons load, and resetView sets it back to
     * empty.
     */
    private String mEvent = "";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.frg_visitor_register;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before getVisitorEventList, which reads dataManager and
        // visitorService.
        App.getInjectGraph().inject(this);
        initView();

        // The list is cleared before the placeholder is added, so a recreated view does not keep
        // or repeat reasons from an earlier load.
        dataList.clear();
        dataList.add("无");

        getVisitorEventList();
    }

    private void initView() {
        mPlFrgVisitor.setConfirmGone();
        mPlFrgVisitor.initInputView(getActivity());

        // The range defaults to the whole current day: a date D gives D 00:00:00 to D 23:59:59,
        // and the labels and the Date fields are built from the same strings.
        String timeStart = TimeUtils.getTime("yyyy-MM-dd") + " 00:00:00";
        mTvVisitorStart.setText(getString(R.string.charge_search_begin, timeStart));
        mStartDate = TimeUtils.getDateFStr(timeStart);

        String timeEnd = TimeUtils.getTime("yyyy-MM-dd") + " 23:59:59";
        mTvVisitorEnd.setText(getString(R.string.charge_search_end, timeEnd));
        mEndDate = TimeUtils.getDateFStr(timeEnd);
    }

    /**
     * Restores the defaults after a successful submit; because initView reads the clock again, a
     * reset after midnight moves the range to the new day.
     */
    private void resetView() {
        initView();
        mEvent = "";
        mPlFrgVisitor.resetView();
        mSpReasonList.setSelection(0);
        mEtOwnerName.setText("");
        mEtVisitorName.setText("");
        mEtOwnerNo.setText("");
        mEtVisitorPhone.setText("");
    }

    /**
     * 获取来客登记事件列表
     */
    private void getVisitorEventList() {
        String tempId = dataManager.getCurParkId();
        // Without a park id no request is made, so the list stays at the placeholder and the
        // spinner gets no adapter.
        if (!TextUtils.isEmpty(tempId)) {
            CallState request = new CallState();
            request.setParkId(tempId);

            visitorService.getVisitorEventList(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<List<VisitorEvent>>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<List<VisitorEvent>> response) {
                            List<VisitorEvent> beanList = response.getData();

                            // A null or empty list leaves the spinner without an adapter.
                            // Otherwise the reasons are appended after the placeholder, so three
                            // events give four entries with "无" at index 0.
                            if (beanList != null && beanList.size() > 0) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    VisitorEvent bean = beanList.get(i);
                                    dataList.add(bean.getVisitorEvent());
                                }
                                initSpiner();
                                mSpReasonList.setSelection(0);
                                // This sets mEvent to the placeholder entry itself, not to an
                                // empty string.
                                mEvent = dataList.get(0);
                            }
                        }
                    }, new ThrowableAction(this));
        }
    }

    private void initSpiner() {
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, dataList);
        adapter.setDropDownViewResource(R.layout.view_spinner_item);
        mSpReasonList.setAdapter(adapter);

        mSpReasonList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "无" entry, and choosing it sets mEvent back to that entry.
                if (position != 0) {
                    mEvent = dataList.get(position);
                } else {
                    mEvent = dataList.get(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.tv_visitor_start, R.id.tv_visitor_end, R.id.bt_visitor_commit})
    public void onClick(View view) {
        // One handler serves all three bound views. The flag is set before the picker opens
        // because the picker's callback reads it when a date is chosen.
        switch (view.getId()) {
            case R.id.tv_visitor_start:
                CURRENT_FLAG = START_FLAG;
                initTimePicer();
                break;
            case R.id.tv_visitor_end:
                CURRENT_FLAG = END_FLAG;
                initTimePicer();
                break;
            case R.id.bt_visitor_commit:
                commitInfo();
                break;
        }
    }

    private void commitInfo() {
        String plate = mPlFrgVisitor.getInputPlate();
        // The plate must be 3 to 12 characters and must not contain "无". For example, a
        // 7-character plate passes, while a 2- or 13-character plate is rejected.
        if (plate.length() < 3 || plate.contains("无") || plate.length() > 12) {
            toastMsg("请输入正确的车牌");
        } else {
            // The checks run in order and stop at the first failure: the start must not be before
            // today's midnight, the end must be strictly after the start, and the end must not be
            // before now. The defaults, today 00:00:00 to 23:59:59, pass whenever the current time
            // is before 23:59:59.
            String curTime = TimeUtils.getTime("yyyy-MM-dd") + " 00:00:00";
            Date curDay = TimeUtils.getDateFStr(curTime);

            if (mStartDate.getTime() < curDay.getTime()) {
                toastMsg("开始时间不能比今天早");
            } else if (mEndDate.getTime() <= mStartDate.getTime()) {
                toastMsg("结束时间不能比开始时间早");
            } else if (mEndDate.getTime() < (new Date()).getTime()) {
                toastMsg("结束时间不能比当前时间早");
            } else {
                String roomNo = mEtOwnerNo.getText().toString();
                if (TextUtils.isEmpty(roomNo)) {
                    toastMsg("请输入房号");
                } else if (TextUtils.isEmpty(dataManager.getCurParkId())) {
                    toastMsg(R.string.msg_no_park);
                } else {
                    VisitorInfo request = new VisitorInfo();
                    // parseInt needs the park id to be a decimal integer string; any other text
                    // throws NumberFormatException.
                    request.setTeamId(Integer.parseInt(dataManager.getCurParkId()));
                    request.setPlate(plate);
                    request.setVisitorDateString(TimeUtils.getDate2Str(mStartDate));
                    request.setVisitorEndDateString(TimeUtils.getDate2Str(mEndDate));
                    request.setVisitorName(mEtVisitorName.getText().toString());
                    request.setVisitorEvent(mEvent);
                    request.setOwnerName(mEtOwnerName.getText().toString());
                    request.setOwnerRoom(roomNo);
                    request.setOwnerTelephone(mEtVisitorPhone.getText().toString());

                    // The request runs on the io scheduler and its results arrive on the main
                    // thread, so the callbacks can update views.
                    visitorService.addVisitorInfo(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseAction<BaseResponse>(this) {
                                @Override
                                public void onSuccessedCall(BaseResponse response) {
                                    VisitorRegisterFragment.this.toastMsg("车辆登记成功");
                                    // The form is reset only on success, so after a failed submit
                                    // the typed values remain.
                                    resetView();
                                }

                                @Override
                                public void onFailedCall(BaseResponse response) {
                                    // The base failure handling runs first, then the server's
                                    // description is shown as a toast.
                                    super.onFailedCall(response);
                                    VisitorRegisterFragment.this.toastMsg(response.getDesc());
                                }
                            }, new ThrowableAction(this));
                }
            }
        }
    }

    private void initTimePicer() {
        // The current time is used only when CURRENT_FLAG matches neither bound.
        Date initDate = new Date();
        if (CURRENT_FLAG == START_FLAG) {
            initDate = mStartDate;
        }
        if (CURRENT_FLAG == END_FLAG) {
            initDate = mEndDate;
        }

        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // The flag is read when a date is set, so the label tapped last decides
                        // which bound changes.
                        if (CURRENT_FLAG == START_FLAG) {
                            mStartDate = date;
                            // This label uses the charge_search_begins text plus the formatted
                            // date in a separate style, unlike the single format string initView
                            // uses.
                            TextViewUtils.setSpeText(getActivity(),
                                    mTvVisitorStart,
                                    getString(R.string.charge_search_begins),
                                    R.style.TextNormalStyle,
                                    TimeUtils.getDate2Str(mStartDate),
                                    R.style.TextGreenStyle
                            );
                        } else if (CURRENT_FLAG == END_FLAG) {
                            mEndDate = date;
                            TextViewUtils.setSpeText(getActivity(),
                                    mTvVisitorEnd,
                                    getString(R.string.charge_search_ends),
                                    R.style.TextNormalStyle,
                                    TimeUtils.getDate2Str(mEndDate),
                                    R.style.TextGreenStyle
                            );
                        }
                    }

                    @Override
                    public void onDateTimeCancel() {
                    }
                })
                .setInitialDate(initDate)
                .setIs24HourTime(true)
                .build()
                .show();
    }
}
