/*
 * Binds the five view fields of a GestureEditFragment to views found in its layout, and clears
 * them again. bind looks up each id as a required view through the finder and casts it to the
 * field's declared type. unbind sets the same five fields to null, so the fragment holds no view
 * references once it is unbound.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.gesture.LockIndicator;

// Generated code from Butter Knife. Do not modify!
public class GestureEditFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.user.GestureEditFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the field name as its description, so a missing id or a wrongly typed view
   * is reported by field name. The lookups do not depend on each other's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.lock_indicator, "field 'mLockIndicator'");
    target.mLockIndicator = (LockIndicator) finder.castView(view, R.id.lock_indicator, "field 'mLockIndicator'");
    view = finder.findRequiredView(source, R.id.text_tip, "field 'mTextTip'");
    target.mTextTip = (TextView) finder.castView(view, R.id.text_tip, "field 'mTextTip'");
    view = finder.findRequiredView(source, R.id.gesture_container, "field 'mGestureContainer'");
    target.mGestureContainer = (FrameLayout) finder.castView(view, R.id.gesture_container, "field 'mGestureContainer'");
    view = finder.findRequiredView(source, R.id.text_reset, "field 'mTextReset'");
    target.mTextReset = (TextView) finder.castView(view, R.id.text_reset, "field 'mTextReset'");
  }

  /**
   * This must mirror bind: a field added to bind without a matching null here would keep its view
   * alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.mLockIndicator = null;
    target.mTextTip = null;
    target.mGestureContainer = null;
    target.mTextReset = null;
  }
}
