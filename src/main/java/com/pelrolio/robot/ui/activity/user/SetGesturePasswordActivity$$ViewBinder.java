/*
 * Looks up the explanation text, the thumbnail and the lock pattern view in the inflated layout,
 * failing if any one is missing, and stores them in the activity's fields. Unbind sets those three
 * fields back to null.
 */
package com.pelrolio.robot.ui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class SetGesturePasswordActivity$$ViewBinder<T extends SetGesturePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gestureExplainText, "field 'gestureExplainText'");
    target.gestureExplainText = finder.castView(view, R.id.gestureExplainText, "field 'gestureExplainText'");
    view = finder.findRequiredView(source, R.id.lockPatternThumbail, "field 'lockPatternThumbail'");
    target.lockPatternThumbail = finder.castView(view, R.id.lockPatternThumbail, "field 'lockPatternThumbail'");
    view = finder.findRequiredView(source, R.id.lockPatternView, "field 'lockPatternView'");
    target.lockPatternView = finder.castView(view, R.id.lockPatternView, "field 'lockPatternView'");
    // The reset view is not kept in a field. It only gets a click listener that calls the
    // activity's no-argument onClick, and ButterKnife's debouncing drops quick repeat clicks.
    view = finder.findRequiredView(source, R.id.gesture_reset, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gestureExplainText = null;
    target.lockPatternThumbail = null;
    target.lockPatternView = null;
  }
}
