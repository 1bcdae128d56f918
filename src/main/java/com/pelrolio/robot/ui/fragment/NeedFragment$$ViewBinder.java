/*
 * Binds NeedFragment's tab indicator and view pager by finding each id in the source and casting
 * it to the field's type. unbind clears both fields.
 */
package com.pelrolio.robot.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.viewpagerindicator.TabPageIndicator;

public class NeedFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.NeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so both
    // views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
    target.mFrgNeedIndicator = finder.<TabPageIndicator>castView(view, R.id.frg_need_indicator, "field 'mFrgNeedIndicator'");
    view = finder.findRequiredView(source, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
    target.mFrgNeedViewpager = finder.<ViewPager>castView(view, R.id.frg_need_viewpager, "field 'mFrgNeedViewpager'");
  }

  @Override
  public void unbind(T target) {
    target.mFrgNeedIndicator = null;
    target.mFrgNeedViewpager = null;
  }
}
