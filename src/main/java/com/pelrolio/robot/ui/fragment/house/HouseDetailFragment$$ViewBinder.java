/*
 * Connects HouseDetailFragment's view fields to the views in its layout and sends four of those
 * views' clicks back to the fragment. bind looks up each id in source with findRequiredView,
 * checks and casts it to the field's type with castView, and stores it on the target. The
 * tv_refuse, tv_pass, call_owner and call_apply views also get a DebouncingOnClickListener that
 * forwards to target.onClick. unbind sets every field that bind filled back to null, so the
 * fragment keeps no view references after its views go away. bind has to run before any code reads
 * these fields.
 */
package com.pelrolio.robot.ui.fragment.house;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.R;

/**
 * T is bounded by HouseDetailFragment because bind and unbind write the fragment's package-private
 * fields directly, and that access only works from the same package.
 */
public class HouseDetailFragment$$ViewBinder<T extends HouseDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string so that a missing id or a view of the wrong type fails
   * with an error naming the field. Every id listed here must therefore exist in the layout given
   * as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener block has to follow its own lookup before
    // view is reassigned; setOnClickListener acts on whatever view currently holds.
    View view;
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'onClick'");
    target.mTvRefuse = finder.castView(view, R.id.tv_refuse, "field 'mTvRefuse'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // re-enable runs on the main thread. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All four clickable views share one onClick, which tells them apart by id. The ids wired
        // here must match the cases handled in HouseDetailFragment.onClick.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'mTvPass' and method 'onClick'");
    target.mTvPass = finder.castView(view, R.id.tv_pass, "field 'mTvPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field without a click handler needs only the lookup and the cast. If a widget's class
    // changes in the layout but the field type does not, castView makes bind fail here.
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.bottom_container, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.title_iv, "field 'mTitleIv'");
    target.mTitleIv = finder.castView(view, R.id.title_iv, "field 'mTitleIv'");
    view = finder.findRequiredView(source, R.id.house_detail_status, "field 'mHouseDetailStatus'");
    target.mHouseDetailStatus = finder.castView(view, R.id.house_detail_status, "field 'mHouseDetailStatus'");
    view = finder.findRequiredView(source, R.id.house_item_name, "field 'mHouseItemName'");
    target.mHouseItemName = finder.castView(view, R.id.house_item_name, "field 'mHouseItemName'");
    view = finder.findRequiredView(source, R.id.call_owner, "field 'mCallOwner' and method 'onClick'");
    target.mCallOwner = finder.castView(view, R.id.call_owner, "field 'mCallOwner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.owner_name, "field 'mOwnerName'");
    target.mOwnerName = finder.castView(view, R.id.owner_name, "field 'mOwnerName'");
    view = finder.findRequiredView(source, R.id.adress, "field 'mAdress'");
    target.mAdress = finder.castView(view, R.id.adress, "field 'mAdress'");
    view = finder.findRequiredView(source, R.id.owner_adress, "field 'mOwnerAdress'");
    target.mOwnerAdress = finder.castView(view, R.id.owner_adress, "field 'mOwnerAdress'");
    view = finder.findRequiredView(source, R.id.house_num, "field 'mHouseNum'");
    target.mHouseNum = finder.castView(view, R.id.house_num, "field 'mHouseNum'");
    view = finder.findRequiredView(source, R.id.owner_roomnum, "field 'mOwnerRoomnum'");
    target.mOwnerRoomnum = finder.castView(view, R.id.owner_roomnum, "field 'mOwnerRoomnum'");
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.owner_roomtype, "field 'mOwnerRoomtype'");
    target.mOwnerRoomtype = finder.castView(view, R.id.owner_roomtype, "field 'mOwnerRoomtype'");
    view = finder.findRequiredView(source, R.id.title_iv_apply, "field 'mTitleIvApply'");
    target.mTitleIvApply = finder.castView(view, R.id.title_iv_apply, "field 'mTitleIvApply'");
    view = finder.findRequiredView(source, R.id.apply_name, "field 'mApplyName'");
    target.mApplyName = finder.castView(view, R.id.apply_name, "field 'mApplyName'");
    view = finder.findRequiredView(source, R.id.apply_type, "field 'mApplyType'");
    target.mApplyType = finder.castView(view, R.id.apply_type, "field 'mApplyType'");
    view = finder.findRequiredView(source, R.id.house_item_tel, "field 'mHouseItemTel'");
    target.mHouseItemTel = finder.castView(view, R.id.house_item_tel, "field 'mHouseItemTel'");
    view = finder.findRequiredView(source, R.id.call_apply, "field 'mCallApply' and method 'onClick'");
    target.mCallApply = finder.castView(view, R.id.call_apply, "field 'mCallApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_tel, "field 'mApplyTel'");
    target.mApplyTel = finder.castView(view, R.id.apply_tel, "field 'mApplyTel'");
    view = finder.findRequiredView(source, R.id.apply_cardtype, "field 'mApplyCardtype'");
    target.mApplyCardtype = finder.castView(view, R.id.apply_cardtype, "field 'mApplyCardtype'");
    view = finder.findRequiredView(source, R.id.apply_cardnum, "field 'mApplyCardnum'");
    target.mApplyCardnum = finder.castView(view, R.id.apply_cardnum, "field 'mApplyCardnum'");
    view = finder.findRequiredView(source, R.id.result_type, "field 'mResultType'");
    target.mResultType = finder.castView(view, R.id.result_type, "field 'mResultType'");
    view = finder.findRequiredView(source, R.id.refuse_reason, "field 'mRefuseReason'");
    target.mRefuseReason = finder.castView(view, R.id.refuse_reason, "field 'mRefuseReason'");
    // The fragment's initImgs sets up this horizontal image list, so it must be bound before
    // onViewCreated reaches that call.
    view = finder.findRequiredView(source, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
    target.mFrgQualityDetailRecycle = finder.castView(view, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
    view = finder.findRequiredView(source, R.id.reason_container, "field 'mReasonContainer'");
    target.mReasonContainer = finder.castView(view, R.id.reason_container, "field 'mReasonContainer'");
    view = finder.findRequiredView(source, R.id.img_container, "field 'mImgContainer'");
    target.mImgContainer = finder.castView(view, R.id.img_container, "field 'mImgContainer'");
    view = finder.findRequiredView(source, R.id.result_container, "field 'mResultContainer'");
    target.mResultContainer = finder.castView(view, R.id.result_container, "field 'mResultContainer'");
    view = finder.findRequiredView(source, R.id.apply_cardtype_container, "field 'mApplyCardtypeContainer'");
    target.mApplyCardtypeContainer = finder.castView(view, R.id.apply_cardtype_container, "field 'mApplyCardtypeContainer'");
    view = finder.findRequiredView(source, R.id.apply_cardtype_divider, "field 'mApplyCardtypeDivider'");
    // The divider fields are declared as plain View, so the found view is stored as it is, without
    // a castView check.
    target.mApplyCardtypeDivider = view;
    view = finder.findRequiredView(source, R.id.apply_cardnum_container, "field 'mApplyCardnumContainer'");
    target.mApplyCardnumContainer = finder.castView(view, R.id.apply_cardnum_container, "field 'mApplyCardnumContainer'");
    view = finder.findRequiredView(source, R.id.apply_cardnum_divider, "field 'mApplyCardnumDivider'");
    target.mApplyCardnumDivider = view;
    view = finder.findRequiredView(source, R.id.apply_time, "field 'mApplyTime'");
    target.mApplyTime = finder.castView(view, R.id.apply_time, "field 'mApplyTime'");
    view = finder.findRequiredView(source, R.id.end_time_divider, "field 'mEndTimeDivider'");
    target.mEndTimeDivider = view;
    view = finder.findRequiredView(source, R.id.apply_end_time, "field 'mApplyEndTime'");
    target.mApplyEndTime = finder.castView(view, R.id.apply_end_time, "field 'mApplyEndTime'");
    view = finder.findRequiredView(source, R.id.end_time_container, "field 'mEndTimeContainer'");
    target.mEndTimeContainer = finder.castView(view, R.id.end_time_container, "field 'mEndTimeContainer'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views until
   * those views are discarded.
   */
  @Override public void unbind(T target) {
    target.mTvRefuse = null;
    target.mTvPass = null;
    target.mBottomContainer = null;
    target.mTitleIv = null;
    target.mHouseDetailStatus = null;
    target.mHouseItemName = null;
    target.mCallOwner = null;
    target.mOwnerName = null;
    target.mAdress = null;
    target.mOwnerAdress = null;
    target.mHouseNum = null;
    target.mOwnerRoomnum = null;
    target.mType = null;
    target.mOwnerRoomtype = null;
    target.mTitleIvApply = null;
    target.mApplyName = null;
    target.mApplyType = null;
    target.mHouseItemTel = null;
    target.mCallApply = null;
    target.mApplyTel = null;
    target.mApplyCardtype = null;
    target.mApplyCardnum = null;
    target.mResultType = null;
    target.mRefuseReason = null;
    target.mFrgQualityDetailRecycle = null;
    target.mReasonContainer = null;
    target.mImgContainer = null;
    target.mResultContainer = null;
    target.mApplyCardtypeContainer = null;
    target.mApplyCardtypeDivider = null;
    target.mApplyCardnumContainer = null;
    target.mApplyCardnumDivider = null;
    target.mApplyTime = null;
    target.mEndTimeDivider = null;
    target.mApplyEndTime = null;
    target.mEndTimeContainer = null;
  }
}
