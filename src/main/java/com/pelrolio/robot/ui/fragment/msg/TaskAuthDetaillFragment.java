/*
 * Shows one applicant's detail record, chosen by an int id passed in the request under QUALITYID.
 * onViewCreated injects dependencies, reads the id and sets up a horizontal image list. loadData
 * then fetches the record with the user's token while a progress dialog shows. On success,
 * setUpViews adds the applicant's name, location, room code, area, ID document, phone and time to
 * the views. It picks a status icon and shows up to two ID pictures.
 */
package com.pelrolio.robot.ui.fragment.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.MyListAdapter;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.models.bean.QualityInfo;
import com.pelrolio.robot.models.bean.User;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskAuthDetaillFragment extends CommunityFragment {

    /**
     * The extra key TaskAuthFragment uses to pass the selected item's id.
     */
    public static final String QUALITYID = "qualityId";
    @Bind(R.id.frg_quality_detail_owner)
    TextView tv_owner;
    @Bind(R.id.frg_quality_detail_location)
    TextView tv_location;
    @Bind(R.id.frg_quality_detail_code)
    TextView tv_code;
    @Bind(R.id.frg_quality_detail_area)
    TextView tv_area;
    @Bind(R.id.frg_quality_detail_cardnum)
    TextView tv_cardnum;
    @Bind(R.id.frg_quality_detail_phonenum)
    TextView tv_phonenum;
    @Bind(R.id.frg_quality_detail_time)
    TextView tv_time;
    @Bind(R.id.frg_quality_detail_msg)
    TextView tv_msg;

    @Inject
    DataManager mDataManager;

    @Inject
    PropertyService service;
    /**
     * The value -1 means no id was passed, and loadData then makes no request.
     */
    private int qualityId;
    private MyListAdapter mListAdapter;
    /**
     * This list is shared with mListAdapter; setUpViews refills it, then notifies the adapter.
     */
    private List<String> mImageList = new ArrayList<>();
    @Bind(R.id.frg_quality_detail_recycle)
    ScrollRecyclerView mFrgQualityDetailRecycle;
    private QualityInfo quality;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_taskauth_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here, after super, and must come before loadData, which needs
        // mDataManager and service.
        App.getInjectGraph().inject(this);
        setBarTitle(R.string.need_quality);
        // A missing extra gives -1, which loadData treats as nothing to load.
        qualityId = getRequest().getIntExtra(QUALITYID, -1);
        mFrgQualityDetailRecycle.setFocusable(false);
        // The adapter is built only once, so a recreated view reuses it with the same image list.
        if (mListAdapter == null) {
            mListAdapter = new MyListAdapter(getActivity(), mImageList);
        }
        // Pictures scroll sideways in one row.
        mFrgQualityDetailRecycle.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mFrgQualityDetailRecycle.setAdapter(mListAdapter);

        loadData();
    }

    private void loadData() {
        final User userinfo = mDataManager.getUserInfo();
        // Without a user or an id, no dialog opens and the views keep their layout text.
        if (userinfo == null || qualityId == -1)
            return;
        ProgressDlgHelper.openDialog(getActivity());
        // The id is sent as a string, for example 42 becomes "42".
        service.findApplyInfoById("" + qualityId,
                userinfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<BaseResponse<QualityInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<QualityInfo> response) {
                        quality = response.getData();
                        // A success with no data just closes the dialog and leaves the views
                        // unfilled.
                        if (quality != null) {
                            setUpViews();
                        }
                        ProgressDlgHelper.closeDialog();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<QualityInfo> response) {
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


    private void setUpViews() {
        // append keeps each view's layout text as a label, then adds two spaces and the value.
        String lianjie = "  ";
        QualityInfo.ApplyInfo applyInfo = quality.getApplyInfo();
        QualityInfo.HouseInfo houseInfo = quality.getHouseInfo();
        tv_owner.append(lianjie);
        tv_owner.append(applyInfo.getName());

        tv_location.append(lianjie);
        // Building and room names are joined with no separator.
        tv_location.append(applyInfo.getBuildingName() + applyInfo.getRoomName());

        tv_code.append(lianjie);
        tv_code.append(applyInfo.getRoomCode());

        if (houseInfo != null) {
            // Area is shown only when house info exists, followed by a unit suffix.
            tv_area.append(lianjie + houseInfo.getArea() + "平方");
        }

        // getIdtype is used directly as an index into the credential names, so it must be within
        // the array's length.
        String[] idTypes = getStringArray(R.array.auth_credentials);
        String idType = idTypes[applyInfo.getIdtype()];
        // setText replaces the layout text here, for example a name from the array, then " :",
        // then the code.
        tv_cardnum.setText(idType.concat(" :").concat(applyInfo.getIdcode()));

        tv_phonenum.append(lianjie);
        tv_phonenum.append(applyInfo.getTelephone());

        tv_time.append(lianjie);
        tv_time.append(TimeTools.longToTimeStr(applyInfo.getTime()));

        // Status 1 or 3 gets one right-side icon; every other status gets the other.
        if (applyInfo.getStatus() == 1 || applyInfo.getStatus() == 3) {
            tv_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.daishenhe, 0);
        } else {
            tv_msg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yishenhe, 0);
        }


        // The list is cleared first, so a second load does not add the pictures twice.
        mImageList.clear();
        if (!TextUtils.isEmpty(applyInfo.getIdpic1())) {
            mImageList.add(applyInfo.getIdpic1());
        }

        if (!TextUtils.isEmpty(applyInfo.getIdpic2())) {
            mImageList.add(applyInfo.getIdpic2());
        }
        // With no non-empty picture URLs, the list is hidden rather than left as an empty row.
        if (mImageList.isEmpty()) {
            mFrgQualityDetailRecycle.setVisibility(View.GONE);
        } else {
            mFrgQualityDetailRecycle.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public ActionBarType getActionBarType() {
        // Uses the default action bar style.
        return ActionBarType.DEFAULT;
    }
}
