/*
 * Connects EntryAccessFragment's annotated view fields and its click handler to an inflated
 * layout. bind looks up each id under source through the Finder, casts the view to the target
 * field's type and stores it. On five ids it also installs a DebouncingOnClickListener whose
 * doClick forwards the tapped view to target.onClick, which then switches on the view id. unbind
 * nulls the fifteen fields that bind filled, so the fields are usable only between the two calls.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class EntryAccessFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.car.EntryAccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each id must exist under source or findRequiredView
    // fails, and the quoted text names the field or method in that failure.
    View view;
    view = finder.findRequiredView(source, R.id.iv_pass_pic, "field 'mIvPassPic'");
    target.mIvPassPic = finder.castView(view, R.id.iv_pass_pic, "field 'mIvPassPic'");
    view = finder.findRequiredView(source, R.id.tv_pass_tip, "field 'mTvPassTip'");
    target.mTvPassTip = finder.castView(view, R.id.tv_pass_tip, "field 'mTvPassTip'");
    view = finder.findRequiredView(source, R.id.et_visit_num, "field 'mEtVisitNum'");
    target.mEtVisitNum = finder.castView(view, R.id.et_visit_num, "field 'mEtVisitNum'");
    view = finder.findRequiredView(source, R.id.ll_visit_info, "field 'mLlVisitInfo'");
    target.mLlVisitInfo = finder.castView(view, R.id.ll_visit_info, "field 'mLlVisitInfo'");
    view = finder.findRequiredView(source, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
    target.mPlateSelectorLayout = finder.castView(view, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
    view = finder.findRequiredView(source, R.id.iv_entry_video, "field 'mIvEntryVideo'");
    target.mIvEntryVideo = finder.castView(view, R.id.iv_entry_video, "field 'mIvEntryVideo'");
    view = finder.findRequiredView(source, R.id.tv_entry_video, "field 'mTvEntryVideo'");
    target.mTvEntryVideo = finder.castView(view, R.id.tv_entry_video, "field 'mTvEntryVideo'");
    view = finder.findRequiredView(source, R.id.ll_video_container, "field 'mLlVideoContainer'");
    target.mLlVideoContainer = finder.castView(view, R.id.ll_video_container, "field 'mLlVideoContainer'");
    view = finder.findRequiredView(source, R.id.rl_pass_pic, "field 'mRlPassPic'");
    target.mRlPassPic = finder.castView(view, R.id.rl_pass_pic, "field 'mRlPassPic'");
    view = finder.findRequiredView(source, R.id.esv_entry_access, "field 'mEsvEntryAccess'");
    target.mEsvEntryAccess = finder.castView(view, R.id.esv_entry_access, "field 'mEsvEntryAccess'");
    // bt_access is the only id that both fills a field and takes a click listener, which is why
    // its description names both.
    view = finder.findRequiredView(source, R.id.bt_access, "field 'mBtAccess' and method 'onClick'");
    target.mBtAccess = finder.castView(view, R.id.bt_access, "field 'mBtAccess'");
    // The debouncing listener drops further taps until the previous one has been processed, so a
    // fast double tap on the release button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_charge, "field 'mLlSelectCharge'");
    target.mLlSelectCharge = finder.castView(view, R.id.ll_select_charge, "field 'mLlSelectCharge'");
    view = finder.findRequiredView(source, R.id.sp_charge_list, "field 'mSpChargeList'");
    target.mSpChargeList = finder.castView(view, R.id.sp_charge_list, "field 'mSpChargeList'");
    view = finder.findRequiredView(source, R.id.ll_select_vistor, "field 'mLlSelectVistor'");
    target.mLlSelectVistor = finder.castView(view, R.id.ll_select_vistor, "field 'mLlSelectVistor'");
    view = finder.findRequiredView(source, R.id.sp_vistor_list, "field 'mSpVistorList'");
    target.mSpVistorList = finder.castView(view, R.id.sp_vistor_list, "field 'mSpVistorList'");
    // The last four ids get only a listener and no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_entry_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_entry_video and ll_exit_pic are forwarded like the others, but onClick has no case for
    // their ids and falls through to default.
    view = finder.findRequiredView(source, R.id.ll_entry_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exit_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_refuse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay on their views, and any field read after
   * this is null.
   */
  @Override
  public void unbind(T target) {
    target.mIvPassPic = null;
    target.mTvPassTip = null;
    target.mEtVisitNum = null;
    target.mLlVisitInfo = null;
    target.mPlateSelectorLayout = null;
    target.mIvEntryVideo = null;
    target.mTvEntryVideo = null;
    target.mLlVideoContainer = null;
    target.mRlPassPic = null;
    target.mEsvEntryAccess = null;
    target.mBtAccess = null;
    target.mLlSelectCharge = null;
    target.mSpChargeList = null;
    target.mLlSelectVistor = null;
    target.mSpVistorList = null;
  }
}
