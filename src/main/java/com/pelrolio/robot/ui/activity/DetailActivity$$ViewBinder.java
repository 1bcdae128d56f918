/*
 * Attaches the FrameLayout with id detail_container_fl to the activity's mDetailContainerFl on
 * bind, and sets that field back to null on unbind.
 */
package com.pelrolio.robot.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

// Generated code from Butter Knife. Do not modify!
public class DetailActivity$$ViewBinder<T extends com.pelrolio.robot.ui.activity.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so a
    // renamed id breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.detail_container_fl, "field 'mDetailContainerFl'");
    target.mDetailContainerFl = finder.castView(view, R.id.detail_container_fl, "field 'mDetailContainerFl'");
  }

  @Override public void unbind(T target) {
    target.mDetailContainerFl = null;
  }
}
