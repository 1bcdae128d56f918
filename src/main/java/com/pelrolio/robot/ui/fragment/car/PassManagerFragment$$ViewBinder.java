/*
 * Finds the tab indicator and view pager by id in the source and assigns them to the target's
 * fields; unbind sets both fields back to null.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.viewpagerindicator.TabPageIndicator;

public class PassManagerFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.car.PassManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, using the quoted field description in its
    // error.
    view = finder.findRequiredView(source, R.id.tpi_labels, "field 'mTpiLabels'");
    target.mTpiLabels = finder.castView(view, R.id.tpi_labels, "field 'mTpiLabels'");
    view = finder.findRequiredView(source, R.id.vp_fragments, "field 'mVpFragments'");
    target.mVpFragments = finder.castView(view, R.id.vp_fragments, "field 'mVpFragments'");
  }

  @Override
  public void unbind(T target) {
    target.mTpiLabels = null;
    target.mVpFragments = null;
  }
}
