/*
 * Binds InsideChargeFragment's single PlateSelectorLayout, found by the id insidecharge_pl, into
 * mFirmdetailPl, and unbind sets that field back to null; the lookup fails if the id is missing.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class InsideChargeFragment$$ViewBinder<T extends InsideChargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insidecharge_pl, "field 'mFirmdetailPl'");
    target.mFirmdetailPl = finder.castView(view, R.id.insidecharge_pl, "field 'mFirmdetailPl'");
  }

  @Override
  public void unbind(T target) {
    target.mFirmdetailPl = null;
  }
}
