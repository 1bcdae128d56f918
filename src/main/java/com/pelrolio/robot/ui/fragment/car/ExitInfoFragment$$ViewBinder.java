/*
 * Binds the fourteen views of ExitInfoFragment's layout to its package-visible fields and sends
 * clicks on five of them to the fragment's single onClick method. unbind clears the same fields.
 * bind needs a source whose layout holds every listed id, because each lookup is required.
 * Otherwise ButterKnife reports an error that names the field, and binding stops at that point.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class ExitInfoFragment$$ViewBinder<T extends ExitInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener must be attached right after its own
    // lookup, before the next lookup overwrites the variable.
    View view;
        // findRequiredView looks up the id in source and fails with the given description when the
        // id is missing. castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.iv_plate_pic, "field 'mIvPlatePic'");
        target.mIvPlatePic = finder.castView(view, R.id.iv_plate_pic, "field 'mIvPlatePic'");
        view = finder.findRequiredView(source, R.id.tv_plate_name, "field 'mTvPlateName'");
        target.mTvPlateName = finder.castView(view, R.id.tv_plate_name, "field 'mTvPlateName'");
        view = finder.findRequiredView(source, R.id.tv_plate_type, "field 'mTvPlateType'");
        target.mTvPlateType = finder.castView(view, R.id.tv_plate_type, "field 'mTvPlateType'");
        view = finder.findRequiredView(source, R.id.tv_entry_time, "field 'mTvEntryTime'");
        target.mTvEntryTime = finder.castView(view, R.id.tv_entry_time, "field 'mTvEntryTime'");
        view = finder.findRequiredView(source, R.id.tv_exit_time, "field 'mTvExitTime'");
        target.mTvExitTime = finder.castView(view, R.id.tv_exit_time, "field 'mTvExitTime'");
        view = finder.findRequiredView(source, R.id.tv_stay_time, "field 'mTvStayTime'");
        target.mTvStayTime = finder.castView(view, R.id.tv_stay_time, "field 'mTvStayTime'");
        view = finder.findRequiredView(source, R.id.tv_plate_discount, "field 'mTvPlateDiscount'");
        target.mTvPlateDiscount = finder.castView(view, R.id.tv_plate_discount, "field 'mTvPlateDiscount'");
        view = finder.findRequiredView(source, R.id.tv_discount_count, "field 'mTvDiscountCount'");
        target.mTvDiscountCount = finder.castView(view, R.id.tv_discount_count, "field 'mTvDiscountCount'");
        // The description names both the field and the method, so a missing id reports both
        // bindings that depend on it.
        view = finder.findRequiredView(source, R.id.tv_free_type, "field 'mTvFreeType' and method 'onClick'");
        target.mTvFreeType = finder.castView(view, R.id.tv_free_type, "field 'mTvFreeType'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted
        // re-enable runs. That re-enable state is shared by all such listeners, so two quick taps
        // on different views count as one.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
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
        // This view is routed to onClick like the others, but onClick's switch has no case for
        // tv_charge_count, so it reaches the default branch.
        view = finder.findRequiredView(source, R.id.tv_charge_count, "field 'mTvChargeCount' and method 'onClick'");
        target.mTvChargeCount = finder.castView(view, R.id.tv_charge_count, "field 'mTvChargeCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.bt_charge, "field 'mBtCharge' and method 'onClick'");
        target.mBtCharge = finder.castView(view, R.id.bt_charge, "field 'mBtCharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.bt_charge_online, "field 'mBtChargeOnline' and method 'onClick'");
        target.mBtChargeOnline = finder.castView(view, R.id.bt_charge_online, "field 'mBtChargeOnline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // This is the last binding and it gets no click listener.
        view = finder.findRequiredView(source, R.id.iv_plate_pic_entry, "field 'mIvPlatePicEntry'");
        target.mIvPlatePicEntry = finder.castView(view, R.id.iv_plate_pic_entry, "field 'mIvPlatePicEntry'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every field set in bind, so the fragment stops referring to the views. The
    // click listeners stay on the views themselves. The fragment's polling thread also stops once
    // mTvExitTime becomes null here.
    target.mIvPlatePic = null;
    target.mTvPlateName = null;
    target.mTvPlateType = null;
    target.mTvEntryTime = null;
    target.mTvExitTime = null;
    target.mTvStayTime = null;
    target.mTvPlateDiscount = null;
    target.mTvDiscountCount = null;
    target.mTvFreeType = null;
    target.mTvChargeType = null;
    target.mTvChargeCount = null;
    target.mBtCharge = null;
    target.mBtChargeOnline = null;
    target.mIvPlatePicEntry = null;
  }
}
