/*
 * Fills the five view fields of a CarFirmDetailFragment from a view hierarchy and clears them
 * again. bind looks up each id in source through the finder and then casts the found view to the
 * field's type. unbind sets every field back to null, so the fragment stops holding the views.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;

public class CarFirmDetailFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.car.CarFirmDetailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. findRequiredView fails with the quoted field
    // description when an id is absent, so each of these ids must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.firmdetail_iv, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.firmdetail_iv, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.firmdetail_pl, "field 'mFirmdetailPl'");
    target.mFirmdetailPl = finder.castView(view, R.id.firmdetail_pl, "field 'mFirmdetailPl'");
    view = finder.findRequiredView(source, R.id.sp_charge_list, "field 'mSpChargeList'");
    target.mSpChargeList = finder.castView(view, R.id.sp_charge_list, "field 'mSpChargeList'");
    view = finder.findRequiredView(source, R.id.bt_confirm_plate, "field 'mBtConfirmPlate'");
    target.mBtConfirmPlate = finder.castView(view, R.id.bt_confirm_plate, "field 'mBtConfirmPlate'");
    view = finder.findRequiredView(source, R.id.ll_select_charge, "field 'mLlSelectCharge'");
    target.mLlSelectCharge = finder.castView(view, R.id.ll_select_charge, "field 'mLlSelectCharge'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mFirmdetailPl = null;
    target.mSpChargeList = null;
    target.mBtConfirmPlate = null;
    target.mLlSelectCharge = null;
  }
}
