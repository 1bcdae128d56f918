/*
 * Binds the list view with id prlv_call_list into CallListActivity.mPrlvCallList on bind and
 * clears that field on unbind; the description string names the field when the view is missing or
 * has the wrong type.
 */
package com.pelrolio.robot.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class CallListActivity$$ViewBinder<T extends CallListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prlv_call_list, "field 'mPrlvCallList'");
    target.mPrlvCallList = finder.castView(view, R.id.prlv_call_list, "field 'mPrlvCallList'");
  }

  @Override
  public void unbind(T target) {
    target.mPrlvCallList = null;
  }
}
