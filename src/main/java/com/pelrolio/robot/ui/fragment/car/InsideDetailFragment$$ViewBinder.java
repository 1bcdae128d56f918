/*
 * Binds the car fee detail fragment's views and click handlers. `bind` finds each required view by
 * id in the source, casts it into the matching field of the target, and attaches a debounced
 * listener to the three clickable views that forwards to the target's `onClick`. `unbind` clears
 * the same fields.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

/**
 * The type parameter lets the same binder fill any subclass of the fragment, since it only touches
 * fields and `onClick` declared there.
 */
public class InsideDetailFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.car.InsideDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single `view` variable is reused for every lookup. Each listener is attached right after
    // its lookup, before the variable is overwritten.
    View view;
    // If the layout lacks this id, `findRequiredView` reports an error that quotes the description
    // string, so a missing view fails at bind time rather than as a later null field.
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
    // The description mentions both the field and `onClick` because this view serves as a bound
    // field and as a click source.
    view = finder.findRequiredView(source, R.id.tv_free_type, "field 'mTvFreeType' and method 'onClick'");
    target.mTvFreeType = finder.castView(view, R.id.tv_free_type, "field 'mTvFreeType'");
    // `DebouncingOnClickListener` drops clicks that arrive too soon after the previous one, so a
    // quick double tap runs `onClick` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge_type, "field 'mTvChargeType' and method 'onClick'");
    target.mTvChargeType = finder.castView(view, R.id.tv_charge_type, "field 'mTvChargeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge_count, "field 'mTvChargeCount'");
    target.mTvChargeCount = finder.castView(view, R.id.tv_charge_count, "field 'mTvChargeCount'");
    view = finder.findRequiredView(source, R.id.bt_charge, "field 'mBtCharge' and method 'onClick'");
    target.mBtCharge = finder.castView(view, R.id.bt_charge, "field 'mBtCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields stops the fragment from holding views from a destroyed layout. Any access
   * after this point sees null.
   */
  @Override
  public void unbind(T target) {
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
  }
}
