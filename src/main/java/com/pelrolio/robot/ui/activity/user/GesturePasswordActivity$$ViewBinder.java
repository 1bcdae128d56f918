/*
 * Connects the lock pattern view in the inflated layout to the activity's field on bind, failing
 * if the view is absent, and sets that field back to null on unbind.
 */
package com.pelrolio.robot.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.gesture.LockPatternView;

public class GesturePasswordActivity$$ViewBinder<T extends GesturePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lockPatternView, "field 'lockPatternView'");
    target.lockPatternView = finder.castView(view, R.id.lockPatternView, "field 'lockPatternView'");
  }

  @Override
  public void unbind(T target) {
    target.lockPatternView = null;
  }
}
