/*
 * Shows one visitor record and lets the user approve or refuse it. The record arrives as the
 * Serializable extra "info" of the fragment's request. initView fills the plate selector and text
 * fields from it and hides whichever button matches the state already set. A button click goes
 * through onClick to updateVisitorState, which sends the changed record to VisitorService; on
 * success it broadcasts the new state under VisitorListFragment.ACTION_STATUS_CHANGED and closes.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.models.bean.VisitorInfo;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseResponse;
import com.pelrolio.robot.network.http.ThrowableAction;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VisitorInfoFragment extends CommunityFragment {

    @Bind(R.id.pl_frg_visitor) PlateSelectorLayout mPlFrgVisitor;
    @Bind(R.id.tv_visitor_start) TextView mTvVisitorStart;
    @Bind(R.id.tv_visitor_end) TextView mTvVisitorEnd;
    @Bind(R.id.tv_visitor_name) TextView mTvVisitorName;
    @Bind(R.id.tv_owner_name) TextView mTvOwnerName;
    @Bind(R.id.tv_room_no) TextView mTvRoomNo;
    @Bind(R.id.tv_visitor_phone) TextView mTvVisitorPhone;
    @Bind(R.id.tv_visitor_reason) TextView mTvVisitorReason;
    @Bind(R.id.bt_visitor_pass) Button mBtVisitorPass;
    @Bind(R.id.bt_visitor_refuse) Button mBtVisitorRefuse;
    @Inject VisitorService visitorService;

    /**
     * Record being shown; set in onViewCreated and mutated by updateVisitorState.
     */
    private VisitorInfo mInfo;

    @Override protected int getContentViewLayoutId() {
        return R.layout.frg_visitor_info;
    }

    @Override public ActionBarType getActionBarType() {
        return ActionBarType.DEFAULT;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to happen before any click can reach updateVisitorState, which uses
        // visitorService.
        App.getInjectGraph().inject(this);
        mInfo = (VisitorInfo) getRequest().getSerializableExtra("info");
        // Without a record there is nothing to show or update, so the fragment closes instead of
        // rendering empty fields.
        if (mInfo == null) {
            finish();
        } else {
            initView(mInfo);
        }

    }

    private void initView(VisitorInfo info) {
        setBarTitle(R.string.title_manage_visitor);
        mPlFrgVisitor.setEditPlate(info.getPlate());
        // The plate is display-only here, so editing is turned off and the confirm control hidden.
        mPlFrgVisitor.setEditable(false);
        mPlFrgVisitor.setConfirmGone();
        mTvVisitorStart.setText(getString(R.string.charge_search_begin, info.getVisitorDateString()));
        mTvVisitorEnd.setText(getString(R.string.charge_search_end, info.getVisitorEndDateString()));
        mTvVisitorName.setText(getString(R.string.visitor_name) + info.getVisitorName());
        mTvOwnerName.setText(getString(R.string.name_owner) + info.getOwnerName());
        mTvRoomNo.setText(getString(R.string.room_no) + info.getOwnerRoom());
        mTvVisitorPhone.setText(getString(R.string.visitor_phone) + info.getOwnerTelephone());
        mTvVisitorReason.setText(getString(R.string.visitor_reason) + info.getVisitorEvent());
        // State 2 is the value pass sends and 3 the value refuse sends, so a record already in one
        // of those states loses the button that would repeat it; any other state keeps both
        // buttons.
        if (info.getState() == 2) {
            mBtVisitorPass.setVisibility(View.GONE);
        } else if (info.getState() == 3) {
            mBtVisitorRefuse.setVisibility(View.GONE);
        }

    }

    private void updateVisitorState(final int state) {
        // The state is written into mInfo before the call because the request carries the whole
        // record; the same state value is broadcast on success.
        mInfo.setState(state);
        visitorService.updateVisitorState(mInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseAction<BaseResponse>(this) {
                @Override public void onSuccessedCall(BaseResponse response) {
                    toastMsg("处理成功");
                    // Tells list fragments registered for ACTION_STATUS_CHANGED which record id
                    // changed and to what state, so their rows can update without a reload.
                    BaseListFragment.notifyDataChanged(getActivity(), mInfo.getId(), state, VisitorListFragment.ACTION_STATUS_CHANGED);
                    finish();
                }

                @Override public void onFailedCall(BaseResponse response) {
                    super.onFailedCall(response);
                    // Shows the server's description of the failure after the base handling; the
                    // fragment stays open, so the user can try again.
                    toastMsg(response.getDesc());
                }

            }, new ThrowableAction(this));
    }

    @OnClick({ R.id.bt_visitor_pass, R.id.bt_visitor_refuse })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_visitor_pass:
                updateVisitorState(2);
                break;
            case R.id.bt_visitor_refuse:
                updateVisitorState(3);
                break;
        }
    }
}
