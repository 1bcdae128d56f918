/*
 * Binds each view of the exit-access layout to its field on an ExitAccessFragment and routes
 * clicks on eight of those views to the fragment's single onClick method. bind looks up every view
 * by id in the source through the Finder and casts it to the field's type. For clickable views it
 * also attaches a debouncing listener, so the fragment must tell the clicked view apart by its id.
 * unbind clears the same fields, and bind must run only after the layout exists, because every
 * lookup here is required.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class ExitAccessFragment$$ViewBinder<T extends ExitAccessFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call takes a text that names the field or method needing the view, and
   * that text is used in the error Butter Knife raises when the id is absent from the inflated
   * layout. A missing view therefore stops binding instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each cast and listener must use it before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_pass_pic, "field 'mIvPassPic'");
    target.mIvPassPic = finder.castView(view, R.id.iv_pass_pic, "field 'mIvPassPic'");
    view = finder.findRequiredView(source, R.id.tv_pass_tip, "field 'mTvPassTip'");
    target.mTvPassTip = finder.castView(view, R.id.tv_pass_tip, "field 'mTvPassTip'");
    view = finder.findRequiredView(source, R.id.tv_entry_time, "field 'mTvEntryTime'");
    target.mTvEntryTime = finder.castView(view, R.id.tv_entry_time, "field 'mTvEntryTime'");
    view = finder.findRequiredView(source, R.id.tv_stay_time, "field 'mTvStayTime'");
    target.mTvStayTime = finder.castView(view, R.id.tv_stay_time, "field 'mTvStayTime'");
    view = finder.findRequiredView(source, R.id.tv_plate_discount, "field 'mTvPlateDiscount'");
    target.mTvPlateDiscount = finder.castView(view, R.id.tv_plate_discount, "field 'mTvPlateDiscount'");
    // tv_free_type is both stored in a field and clickable, so the same looked-up view is cast for
    // the field and then given a listener.
    view = finder.findRequiredView(source, R.id.tv_free_type, "field 'mTvFreeType' and method 'onClick'");
    target.mTvFreeType = finder.castView(view, R.id.tv_free_type, "field 'mTvFreeType'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // dispatched, so a quick double tap does not start two pickers or two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method forwards to the same target.onClick, which switches on
        // p0's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge_type, "field 'mTvChargeType' and method 'onClick'");
    target.mTvChargeType = finder.castView(view, R.id.tv_charge_type, "field 'mTvChargeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge_count, "field 'mTvChargeCount'");
    target.mTvChargeCount = finder.castView(view, R.id.tv_charge_count, "field 'mTvChargeCount'");
    // The psl_entry_access id is cast to PlateSelectorLayout, so the layout must use that widget
    // type at this id, or the cast fails.
    view = finder.findRequiredView(source, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
    target.mPlateSelectorLayout = finder.castView(view, R.id.psl_entry_access, "field 'mPlateSelectorLayout'");
    view = finder.findRequiredView(source, R.id.tv_entry_pic, "field 'mTvEntryPic'");
    target.mTvEntryPic = finder.castView(view, R.id.tv_entry_pic, "field 'mTvEntryPic'");
    view = finder.findRequiredView(source, R.id.iv_exit_video, "field 'mIvExitVideo'");
    target.mIvExitVideo = finder.castView(view, R.id.iv_exit_video, "field 'mIvExitVideo'");
    view = finder.findRequiredView(source, R.id.tv_exit_video, "field 'mTvExitVideo'");
    target.mTvExitVideo = finder.castView(view, R.id.tv_exit_video, "field 'mTvExitVideo'");
    view = finder.findRequiredView(source, R.id.ll_video_container, "field 'mLlVideoContainer'");
    target.mLlVideoContainer = finder.castView(view, R.id.ll_video_container, "field 'mLlVideoContainer'");
    view = finder.findRequiredView(source, R.id.bt_video_refuse, "field 'mBtVideoRefuse' and method 'onClick'");
    target.mBtVideoRefuse = finder.castView(view, R.id.bt_video_refuse, "field 'mBtVideoRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pass_pic, "field 'mRlPassPic'");
    target.mRlPassPic = finder.castView(view, R.id.rl_pass_pic, "field 'mRlPassPic'");
    view = finder.findRequiredView(source, R.id.bt_pay_online, "field 'mBtPayOnline' and method 'onClick'");
    target.mBtPayOnline = finder.castView(view, R.id.bt_pay_online, "field 'mBtPayOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_pay_cash, "field 'mBtPayCash' and method 'onClick'");
    target.mBtPayCash = finder.castView(view, R.id.bt_pay_cash, "field 'mBtPayCash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // esv_exit_access is cast to ScrollView, and the fragment scrolls it when the soft keyboard
    // appears.
    view = finder.findRequiredView(source, R.id.esv_exit_access, "field 'mSvExitAccess'");
    target.mSvExitAccess = finder.castView(view, R.id.esv_exit_access, "field 'mSvExitAccess'");
    view = finder.findRequiredView(source, R.id.rl_charge_type, "field 'mRlChargeType'");
    target.mRlChargeType = finder.castView(view, R.id.rl_charge_type, "field 'mRlChargeType'");
    view = finder.findRequiredView(source, R.id.ll_exit_detail, "field 'mLlExitDetail'");
    target.mLlExitDetail = finder.castView(view, R.id.ll_exit_detail, "field 'mLlExitDetail'");
    view = finder.findRequiredView(source, R.id.tv_show_plate, "field 'mTvShowPlate'");
    target.mTvShowPlate = finder.castView(view, R.id.tv_show_plate, "field 'mTvShowPlate'");
    view = finder.findRequiredView(source, R.id.ll_vistor_info, "field 'mLlVistorInfo'");
    target.mLlVistorInfo = finder.castView(view, R.id.ll_vistor_info, "field 'mLlVistorInfo'");
    view = finder.findRequiredView(source, R.id.tv_vistor_plate, "field 'mTvVistorPlate'");
    target.mTvVistorPlate = finder.castView(view, R.id.tv_vistor_plate, "field 'mTvVistorPlate'");
    view = finder.findRequiredView(source, R.id.tv_vistor_reason, "field 'mTvVistorReason'");
    target.mTvVistorReason = finder.castView(view, R.id.tv_vistor_reason, "field 'mTvVistorReason'");
    view = finder.findRequiredView(source, R.id.tv_vistor_des, "field 'mTvVistorDes'");
    target.mTvVistorDes = finder.castView(view, R.id.tv_vistor_des, "field 'mTvVistorDes'");
    // These three ids get only a click listener and no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.ll_entry_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  /**
   * Sets to null the 25 fields that bind filled, so the fragment keeps no references to views
   * after its view is torn down. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mIvPassPic = null;
    target.mTvPassTip = null;
    target.mTvEntryTime = null;
    target.mTvStayTime = null;
    target.mTvPlateDiscount = null;
    target.mTvFreeType = null;
    target.mTvChargeType = null;
    target.mTvChargeCount = null;
    target.mPlateSelectorLayout = null;
    target.mTvEntryPic = null;
    target.mIvExitVideo = null;
    target.mTvExitVideo = null;
    target.mLlVideoContainer = null;
    target.mBtVideoRefuse = null;
    target.mRlPassPic = null;
    target.mBtPayOnline = null;
    target.mBtPayCash = null;
    target.mSvExitAccess = null;
    target.mRlChargeType = null;
    target.mLlExitDetail = null;
    target.mTvShowPlate = null;
    target.mLlVistorInfo = null;
    target.mTvVistorPlate = null;
    target.mTvVistorReason = null;
    target.mTvVistorDes = null;
  }
}
