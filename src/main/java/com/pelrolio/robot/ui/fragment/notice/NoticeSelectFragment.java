/*
 * Final step of publishing a notice. The user picks a scope page, a start time and an end time,
 * and then a bar button checks the times and sends the notice through WyService. Title, note and
 * content arrive as extras on the Request that opened this page, and the scope is read from
 * NoticeCreateFragment.mChoosenBeanList. The two time views share one picker, and the static
 * CURRENT_FLAG records which view opened it so that the callback knows which date to set.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fragmentmaster.app.Request;
import com.google.gson.Gson;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.timepicer.SlideDateTimeListener;
import com.pelrolio.robot.common.timepicer.SlideDateTimePicker;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.NoticeIgnoreBean;
import com.pelrolio.robot.models.request.PublishListRequest;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeSelectFragment extends CommunityFragment {
    private static final String TAG = NoticeSelectFragment.class.getSimpleName();

    /**
     * Extra keys that the caller must put on the Request; initNetRequest reads all three.
     */
    public static final String TITLE = "title";
    public static final String NOTE = "note";
    public static final String CONTENT = "content";

    @Bind(R.id.frg_notice_select_area)
    TextView mFrgNoticeSelectArea;
    @Bind(R.id.frg_notice_select_start_time)
    TextView mFrgNoticeSelectTime;
    @Inject
    WyService mService;
    @Inject
    DataManager mDataManager;
    @Bind(R.id.frg_notice_select_end_time)
    TextView mEndTime;
    @Bind(R.id.notice_select_areastatus)
    TextView mNoticeSelectAreastatus;
    @Bind(R.id.notice_select_startstatus)
    TextView mNoticeSelectStartstatus;
    @Bind(R.id.notice_select_endstatus)
    TextView mNoticeSelectEndstatus;

    public static final int START_FLAG = 0;
    public static final int END_FLAG = 1;
    /**
     * Because the field is static, every instance of this fragment shares it; -1 means no picker
     * has been opened, and the picker callback stores no date while the flag holds that value.
     */
    public static int CURRENT_FLAG = -1;
    /**
     * Unused: the scope pages fill NoticeCreateFragment.mChoosenBeanList, which is sent as JSON on
     * publish and cleared after a successful push and on back.
     */
    static ArrayList<NoticeIgnoreBean> mIgnoreBeanList = new ArrayList<>();
    /**
     * Both dates stay null until picked and are read only after the push button has checked them.
     */
    Date mStartDate;
    Date mEndDate;


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_notice_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs here rather than in the constructor, so mService and mDataManager stay
        // null until the view has been created.
        App.getInjectGraph().inject(this);
        initActionBar();
    }

    private void initActionBar() {
        setBarTitle(R.string.notice_select_title);
        addRightTextBtn(getActivity(), R.string.notice_select_push, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure: missing start,
                // missing end, start already past, end before start. Example: a start of 10:00 and
                // an end of 09:00, both in the future, fail only the last check; an end equal to
                // the start passes, because before() is strict.
                if (mStartDate == null) {
                    showMsg(R.string.notice_select_settime_start_please);
                    return;
                }
                if (mEndDate == null) {
                    showMsg(R.string.notice_select_settime_please);
                    return;
                }
                if (mStartDate.before(new Date())) {
                    showMsg(R.string.notice_select_start_tip1);
                    return;
                }
                if (mEndDate.before(mStartDate)) {
                    showMsg(R.string.notice_select_start_tip2);
                    return;
                }
                push();
            }
        });

    }

    private void push() {
        PublishListRequest netRequest = initNetRequest();

        // The dialog opened here is closed by each of the three callbacks below.
        ProgressDlgHelper.openDialog(getActivity());
        mService.publishNotice(netRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        ProgressDlgHelper.closeDialog();
                        showMsg(R.string.notice_select_push_success);
                        // After a successful publish, clear() empties the shared scope list,
                        // finishes this page and opens NoticeFragment.
                        clear();
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Base error handling runs first; then the dialog is closed and the stack
                        // trace printed.
                        super.onError(throwable);
                        ProgressDlgHelper.closeDialog();
                        throwable.printStackTrace();
                    }
                });

    }

    @NonNull
    private PublishListRequest initNetRequest() {
        Request request = getRequest();
        String title = request.getStringExtra(TITLE);
        String note = request.getStringExtra(NOTE);
        String content = request.getStringExtra(CONTENT);

        PublishListRequest netRequest = new PublishListRequest();
        // The stored unit id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before the dialog opens or any request is sent.
        netRequest.setUnitId(Integer.parseInt(mDataManager.getUnitId()));
        netRequest.setTitle(title);
        netRequest.setNote(note);
        // The notice type, push flag and send flag are fixed values, sent unchanged on every
        // publish.
        netRequest.setNoticeType(4);
        netRequest.setIsPush(1);
        // Times are sent as milliseconds since the epoch, as Date.getTime returns them.
        netRequest.setNoticeBeginTime(mStartDate.getTime());
        netRequest.setNoticeEndTime(mEndDate.getTime());
        // Gson serializes the shared scope list as it stands at push time, so an empty list
        // becomes [].
        netRequest.setScopeJson(new Gson().toJson(NoticeCreateFragment.mChoosenBeanList));
        netRequest.setContent(content);
        netRequest.setToken(mDataManager.getToken());
        netRequest.setIsSend(0);
        return netRequest;
    }

    private void clear() {
        NoticeCreateFragment.mChoosenBeanList.clear();
        finish();
        startFragment(NoticeFragment.class);
    }

    @OnClick({R.id.frg_notice_select_area, R.id.frg_notice_select_start_time, R.id.frg_notice_select_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_notice_select_area:
                // The area status text changes as soon as the row is tapped, before any unit is
                // picked on NoticeUnitFragment, which opens without extras.
                mNoticeSelectAreastatus.setText(R.string.notice_select_areastatus1);
                Request r = new Request();
                r.setClass(NoticeUnitFragment.class);

                startFragment(r);
                break;
            case R.id.frg_notice_select_start_time:
                // The flag must be set before the picker opens, because the callback reads it only
                // when a date is chosen.
                CURRENT_FLAG = START_FLAG;
                initTimePicer();

                break;
            case R.id.frg_notice_select_end_time:
                CURRENT_FLAG = END_FLAG;
                initTimePicer();
                break;

        }
    }


    private void initTimePicer() {
        // Each tap builds a new picker that starts at the current time and uses the 24-hour
        // format.
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {

                        // CURRENT_FLAG is static, so the date goes to whichever time view was
                        // tapped most recently on any instance of this page.
                        if (CURRENT_FLAG == START_FLAG) {
                            mStartDate = date;
                            mNoticeSelectStartstatus.setText(TimeTools.longToTimeStr(mStartDate.getTime()));
                        } else if (CURRENT_FLAG == END_FLAG) {
                            mEndDate = date;
                            mNoticeSelectEndstatus.setText(TimeTools.longToTimeStr(mEndDate.getTime()));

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

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The shared scope list is emptied after the base back handling, so a later publish starts
        // with no scope chosen.
        NoticeCreateFragment.mChoosenBeanList.clear();
    }
}
