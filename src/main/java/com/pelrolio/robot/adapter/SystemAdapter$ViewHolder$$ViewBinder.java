/*
 * Binds the two text fields of SystemAdapter.ViewHolder to an item_system row's time and content
 * views, and nulls them in unbind. The ids must match the holder's @Bind annotations, because
 * ButterKnife.bind in its constructor uses this class.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

// Generated code from Butter Knife. Do not modify!
public class SystemAdapter$ViewHolder$$ViewBinder<T extends SystemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id and cast to TextView; a missing id fails with the quoted
   * field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_system_time, "field 'mItemSystemTime'");
    target.mItemSystemTime = finder.castView(view, R.id.item_system_time, "field 'mItemSystemTime'");
    view = finder.findRequiredView(source, R.id.item_system_content, "field 'mItemSystemContent'");
    target.mItemSystemContent = finder.castView(view, R.id.item_system_content, "field 'mItemSystemContent'");
  }

  @Override public void unbind(T target) {
    target.mItemSystemTime = null;
    target.mItemSystemContent = null;
  }
}
