/*
 * Shows one task or complaint record in detail. onViewCreated injects dependencies, reads taskId
 * and projectTypeId from the request, sets the title and attaches a horizontal image list, then
 * calls loadData. loadData fetches the record on an IO thread and delivers it on the main thread.
 * setView fills the text views either for a complaint (projectTypeId 3) or for a suggestion-style
 * task, then always runs setUpCommonViews for the detail, phone, images and status icon.
 * mImageList is the list the adapter is built over, and it is refilled in place when images
 * arrive.
 */
package com.pelrolio.robot.ui.fragment.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fragmentmaster.app.Request;
import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.MyListAdapter;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.SuggesInfo;
import com.pelrolio.robot.models.bean.Unit;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskDetailFragment extends CommunityFragment {
    @Bind(R.id.frg_message_detail_owner)
    TextView tv_owner;
    @Bind(R.id.frg_message_detail_location)
    TextView tv_location;
    @Bind(R.id.frg_message_detail_time)
    TextView tv_time;
    @Bind(R.id.frg_message_detail_content_desc)
    TextView tv_contentDesc;
    @Bind(R.id.frg_message_detail_content)
    TextView tv_content;
    @Bind(R.id.frg_message_detail_number)
    TextView tv_number;
    @Bind(R.id.frg_message_detail_grid)
    ScrollRecyclerView srv_images;
    @Bind(R.id.frg_message_detail_appoint)
    TextView tv_appoint;
    @Bind(R.id.frg_sugges_detail_msg)
    TextView tv_detail_msg;
    @Inject
    WyService wyService;
    @Inject
    DataManager mDataManager;
    private MyListAdapter mListAdapter;
    /**
     * Record id taken from the request; it stays -1 when the caller put no taskId, and then
     * loadData sends nothing.
     */
    private int mTaskId;
    private List<String> mImageList = new ArrayList<>();
    private static final int STATUS_UNKNOWN = 1;
    private static final int STATUS_PROCESSED = 2;
    private static final int STATUS_COMPLETE = 3;
    /**
     * A value of 3 selects the complaint layout and title. Any other value selects the suggestion
     * layout, including the -1 default when the request lacks the extra.
     */
    private int projectTypeId;
    /**
     * kenge holds two spaces and is appended before the values that the suggestion layout adds to
     * existing view text.
     */
    String kenge = "  ";
    User userinfo;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_message_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before mDataManager is read a few lines below, or that field is
        // still null.
        App.getInjectGraph().inject(this);
        Request request = getRequest();
        mTaskId = request.getIntExtra("taskId", -1);
        projectTypeId = request.getIntExtra("projectTypeId", -1);
        if (projectTypeId == 3) {
            setBarTitle(R.string.type_complain);
        } else {
            setBarTitle(R.string.msg_task);
        }
        userinfo = mDataManager.getUserInfo();
        srv_images.setFocusable(false);
        // The adapter is created only once per fragment instance, over mImageList.
        // setUpCommonViews refills that same list and notifies the adapter instead of replacing
        // it.
        if (mListAdapter == null) {
            mListAdapter = new MyListAdapter(getActivity(), mImageList);
        }
        srv_images.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        srv_images.setAdapter(mListAdapter);
        loadData();
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    private void loadData() {
        // Without a task id or a logged-in user no request is sent, and the views keep the text
        // the layout gave them.
        if (mTaskId != -1 && userinfo != null) {
            Unit unitInfo = mDataManager.getCurUnitInfo();
            String unitId = unitInfo.getId();
            // The success and failure callbacks below close this dialog.
            ProgressDlgHelper.openDialog(getActivity());
            // The numeric task id is sent as a string, so 42 becomes "42".
            wyService.findComplainById(unitId, mTaskId + "", userinfo.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<SuggesInfo>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<SuggesInfo> response) {
                            SuggesInfo info = response.getData();
                            // A response with no data leaves the views unchanged but still closes
                            // the dialog.
                            if (info != null) {
                                setView(info);
                            }
                            ProgressDlgHelper.closeDialog();
                        }

                        @Override
                        public void onFailedCall(BaseResponse<SuggesInfo> response) {
                            super.onFailedCall(response);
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
    }

    /**
     * Fills the views specific to the type chosen in onViewCreated first, then the fields both
     * types share.
     */
    private void setView(SuggesInfo info) {
        if (projectTypeId == 3) {
            setUpComplainViews(info);
        } else {
            setUpSuggesViews(info);
        }
        setUpCommonViews(info);
    }

    private void setUpSuggesViews(SuggesInfo info) {
        // append keeps each view's current text and adds after it, so values follow the existing
        // label after the two-space gap. A null user name is swapped for an empty string so the
        // text "null" is not shown.
        tv_owner.append(kenge);
        String username = info.getUserName();
        if (username == null) {
            username = "";
        }
        tv_owner.append(username);

        // Building and room names are joined with no separator between them, and string
        // concatenation renders a null part as "null".
        String location = kenge + info.getBuildingName() + info.getRoomName();
        tv_location.append(location);
        tv_time.append(kenge);
        tv_time.append(TimeTools.longToTimeStr(info.getSubmittime()));

        String dateType = "yy/MM/dd";
        String dateType1 = "HH:mm";

        // Shows the start date as yy/MM/dd, then the start and end times as HH:mm. Only the
        // start's date appears, so an end on another day shows just its time.
        tv_appoint.setText(getString(R.string.sugges_appoint_time, Utils.formatDate(new Date(info.getStartexpectdate()), dateType),
                Utils.formatDate(new Date(info.getStartexpectdate()), dateType1),
                Utils.formatDate(new Date(info.getEndexpectdate()), dateType1)));
    }

    private void setUpComplainViews(SuggesInfo info) {
        tv_detail_msg.setText(R.string.complain_msg);
        tv_owner.setVisibility(View.GONE);
        // The complaint type id is used directly as the array position, so id 0 picks the first
        // entry. The reused views hold the complaint type, place and topic in place of location,
        // time and appointment.
        String[] mProvinceArr = getResources().getStringArray(R.array.complainttypeid_array);
        tv_location.setText(getString(R.string.complain_type, mProvinceArr[info.getComplaintTypeId()]));
        tv_time.setText(getString(R.string.complain_place,info.getAddress()));
        tv_appoint.setText(getString(R.string.complain_topic,info.getTitle()));
        tv_content.setText(R.string.complain_content);
    }

    private void setUpCommonViews(SuggesInfo info) {
        tv_contentDesc.setText(info.getDetail());
        tv_number.setText(info.getTelephone());
        List<String> imageList = info.getImageList();
        // A null or empty image list hides the strip. Otherwise the shared list is cleared,
        // refilled and shown, and the adapter is notified so it redraws from it.
        if (imageList == null || imageList.size() == 0) {
            srv_images.setVisibility(View.GONE);
        } else {
            mImageList.clear();
            mImageList.addAll(imageList);
            srv_images.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        }

        // Status 1 puts the daishouli icon to the right of tv_detail_msg, and every other status
        // value puts the yishouli icon there.
        if (info.getStatus() == STATUS_UNKNOWN) {
            tv_detail_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.daishouli, 0);
        } else {
            tv_detail_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yishouli, 0);
        }
    }
}
