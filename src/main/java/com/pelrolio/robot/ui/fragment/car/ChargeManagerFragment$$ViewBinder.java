/*
 * Binds ChargeManagerFragment's tab indicator and view pager from the inflated view by id, and
 * clears both references on unbind.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.viewpagerindicator.TabPageIndicator;

public class ChargeManagerFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.car.ChargeManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, and castView
    // casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
    target.mFrgNeedIndicator = finder.castView(view, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
    view = finder.findRequiredView(source, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
    target.mFrgNeedViewpager = finder.castView(view, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
  }

  @Override public void unbind(T target) {
    // After unbind, both fields are null and must not be used until the next bind.
    target.mFrgNeedIndicator = null;
    target.mFrgNeedViewpager = null;
  }
}
