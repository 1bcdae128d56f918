/*
 * Shows one suggestion record and lets the user dial its contact number or accept it.
 * onViewCreated injects, reads the record id from the request, sets up a horizontal image list and
 * calls loadData, whose result setView writes into the labels, images and accept button.
 * acceptComplain posts the acceptance, disables the button on success and broadcasts the change
 * for list screens. Both network calls need userinfo from DataManager and show a progress dialog
 * while running.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talleno.lib.helper.Utils;
import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.MyListAdapter;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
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

public class SuggesDetailFragment extends CommunityFragment {
    private static final String TAG = "SuggesDetailFragment";

    /**
     * Request extra key under which the caller must put the record id.
     */
    public static final String MSUGGESID = "mSuggesId";

    /**
     * setButton compares only against STATUS_UNKNOWN: that value keeps the accept button enabled,
     * any other disables it.
     */
    private static final int STATUS_UNKNOWN = 1;
    private static final int STATUS_PROCESSED = 2;
    private static final int STATUS_COMPLETE = 3;

    @Bind(R.id.frg_sugges_detail_grid)
    ScrollRecyclerView mGride;

    /**
     * Created once and always over mImageList, so changing that list and notifying is enough to
     * refresh the images.
     */
    private MyListAdapter mListAdapter;

    @Bind(R.id.frg_sugges_detail_msg)
    TextView mFrgSuggesDetailMsg;

    @Bind(R.id.frg_sugges_detail_owner)
    TextView mFrgSuggesDetailOwner;

    @Bind(R.id.frg_sugges_detail_location)
    TextView mFrgSuggesDetailLocation;

    @Bind(R.id.frg_sugges_detail_time)
    TextView mFrgSuggesDetailTime;

    @Bind(R.id.frg_sugges_detail_appoint)
    TextView mFrgSuggesDetailAppoint;

    @Bind(R.id.frg_sugges_detail_content)
    TextView mFrgSuggesDetailContent;

    @Bind(R.id.frg_sugges_detail_content_desc)
    TextView mFrgSuggesDetailContentDesc;

    @Bind(R.id.frg_sugges_detail_call)
    TextView mFrgSuggesDetailCall;

    @Bind(R.id.frg_sugges_detail_number)
    TextView mFrgSuggesDetailNumber;

    @Bind(R.id.frg_sugges_detail_rob)
    Button mFrgSuggesDetailRob;

    @Inject
    DataManager mDataManager;

    @Inject
    WyService wyService;

    String mSuggesId;

    User userinfo;

    private List<String> mImageList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_sugges_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens after super here, so mDataManager and wyService are usable only from
        // this point on.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.need_suggestion);

        // When null, loadData and acceptComplain send nothing and the screen keeps its layout
        // text.
        userinfo = mDataManager.getUserInfo();

        mSuggesId = getRequest().getStringExtra(MSUGGESID);
        mGride.setFocusable(false);

        if (mListAdapter == null) {
            mListAdapter = new MyListAdapter(getActivity(),mImageList);
        }
        mGride.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        mGride.setAdapter(mListAdapter);

        loadData();
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @OnClick({R.id.frg_sugges_detail_msg, R.id.frg_sugges_detail_owner, R.id.frg_sugges_detail_location, R.id.frg_sugges_detail_time, R.id.frg_sugges_detail_appoint, R.id.frg_sugges_detail_content, R.id.frg_sugges_detail_content_desc, R.id.frg_sugges_detail_call, R.id.frg_sugges_detail_number, R.id.frg_sugges_detail_rob, R.id.frg_sugges_detail_callnum})
    public void onClick(View view) {
        // Only call, number and rob act; other bound views fall through with no effect.
        switch (view.getId()) {
            case R.id.frg_sugges_detail_call:
                call();
                break;
            case R.id.frg_sugges_detail_number:
                call();
                break;
            case R.id.frg_sugges_detail_rob:
                acceptComplain();
                break;
        }
    }

    private void call() {
        // Uses whatever text the number label shows; ACTION_DIAL opens the dialer with it filled
        // in and places no call itself, so no call permission is needed.
        String number = mFrgSuggesDetailNumber.getText().toString();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    private void acceptComplain() {
        if (null != userinfo) {
            Unit unitInfo = mDataManager.getCurUnitInfo();
            String unitId = unitInfo.getId();
            ProgressDlgHelper.openDialog(getActivity());
            // The fixed 2 is sent as given, and the same 2 then goes to the button and the
            // broadcast.
            wyService.acceptComplainById(unitId, mSuggesId, 2, userinfo.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            // 2 is not STATUS_UNKNOWN, so the button is disabled and a second
                            // accept cannot be sent.
                            setButton(2);
                            ProgressDlgHelper.closeDialog();
                            // Broadcasts the new status under the suggestion action so a list
                            // listening for it can update.
                            BaseListFragment.notifyDataChanged(getActivity(), mSuggesId, 2,
                                    "com.pelrolio.robot.change.SUGGESTION" );
                        }

                        @Override
                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                            // On failure the dialog closes and the button stays enabled, so the
                            // user can try again.
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }
    }


    private void loadData() {
        if (null != userinfo) {
            Unit unitInfo = mDataManager.getCurUnitInfo();
            String unitId = unitInfo.getId();
            ProgressDlgHelper.openDialog(getActivity());
            wyService.findComplainById(unitId, mSuggesId, userinfo.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<BaseResponse<SuggesInfo>>(this) {
                                   @Override
                                   public void onSuccessedCall(BaseResponse<SuggesInfo> response) {
                                       SuggesInfo data = response.getData();
                                       // A success without data leaves the labels untouched but
                                       // still closes the dialog.
                                       if (data != null) {
                                           setView(data);
                                       }
                                       ProgressDlgHelper.closeDialog();
                                   }

                                   @Override
                                   public void onFailedCall(BaseResponse<SuggesInfo> response) {
                                       super.onFailedCall(response);
                                       ProgressDlgHelper.closeDialog();
                                   }
                               },
                            new ThrowableAction(this)
                    );
        }
    }

    private void setView(SuggesInfo data) {
        // Labels are appended to, so their layout text stays as a prefix followed by two spaces
        // and the value; this relies on setView running once per created view.
        mFrgSuggesDetailOwner.append("  ");
        String ownerName = data.getUserName();
        // A missing owner name shows as empty instead of the text null.
        if (ownerName == null)
            ownerName = "";
        mFrgSuggesDetailOwner.append(ownerName);
        String roomMsg = "  " + data.getBuildingName() + data.getRoomName();
        mFrgSuggesDetailLocation.append(roomMsg);
        mFrgSuggesDetailTime.append("  ");
        mFrgSuggesDetailTime.append(TimeTools.longToTimeStr(data.getSubmittime()));
        String format = "yy/MM/dd";
        String timeFormat = "HH:mm";
        // Fills the format string with the expected start as yy/MM/dd, its time as HH:mm and the
        // expected end time as HH:mm, all from millisecond values.
        mFrgSuggesDetailAppoint.setText(getString(R.string.sugges_appoint_time,
                Utils.formatDate(new Date(data.getStartexpectdate()), format),
                Utils.formatDate(new Date(data.getStartexpectdate()), timeFormat),
                Utils.formatDate(new Date(data.getEndexpectdate()), timeFormat)));
        mFrgSuggesDetailContentDesc.setText(data.getDetail());
        mFrgSuggesDetailNumber.setText(data.getTelephone());
        setButton(data.getStatus());
        List<String> imageList = data.getImageList();
        // No images hides the grid; otherwise the list is refilled in place so the adapter built
        // in onViewCreated sees the new entries.
        if (imageList == null || imageList.size() == 0) {
            mGride.setVisibility(View.GONE);
        } else {
            mGride.setVisibility(View.VISIBLE);
            mImageList.clear();
            mImageList.addAll(imageList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void setButton(int status) {
        // Only ever disables; nothing re-enables the button for this view.
        if (status != STATUS_UNKNOWN) {
            mFrgSuggesDetailRob.setEnabled(false);
        }
    }

}
