/*
 * Binds a MsgFragment's tab indicator and view pager: bind looks up each required view by ID,
 * casts it to the field's type and stores it, and unbind sets both fields back to null.
 */
package com.pelrolio.robot.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.viewpagerindicator.TabPageIndicator;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_msg_indicator, "field 'mFrgmsgIndicator'");
    target.mFrgmsgIndicator = finder.castView(view, R.id.frg_msg_indicator, "field 'mFrgmsgIndicator'");
    // The description string names the field in the error ButterKnife raises when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.frg_msg_viewpager, "field 'mFrgmsgViewpager'");
    target.mFrgmsgViewpager = finder.castView(view, R.id.frg_msg_viewpager, "field 'mFrgmsgViewpager'");
  }

  @Override public void unbind(T target) {
    target.mFrgmsgIndicator = null;
    target.mFrgmsgViewpager = null;
  }
}
