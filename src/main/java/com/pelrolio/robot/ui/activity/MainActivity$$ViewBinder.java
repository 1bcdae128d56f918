/*
 * Binds four views of the main layout by id: the page ViewPager, the tab indicator, the divider
 * and the root RelativeLayout. On unbind it sets the same four fields to null, so the activity
 * keeps no view references afterwards.
 */
package com.pelrolio.robot.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.viewpagerindicator.CustomTabIndicator;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.pelrolio.robot.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.vp_main_pages, "field 'mVpMainPages'");
    target.mVpMainPages = finder.castView(view, R.id.vp_main_pages, "field 'mVpMainPages'");
    view = finder.findRequiredView(source, R.id.cti_tabs, "field 'mCtiTabs'");
    target.mCtiTabs = finder.castView(view, R.id.cti_tabs, "field 'mCtiTabs'");
    // The divider field is typed as plain View, so the found view is assigned without going
    // through castView.
    view = finder.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    target.mVDivider = view;
    view = finder.findRequiredView(source, R.id.rl_main, "field 'mRlMain'");
    target.mRlMain = finder.castView(view, R.id.rl_main, "field 'mRlMain'");
  }

  @Override public void unbind(T target) {
    target.mVpMainPages = null;
    target.mCtiTabs = null;
    target.mVDivider = null;
    target.mRlMain = null;
  }
}
