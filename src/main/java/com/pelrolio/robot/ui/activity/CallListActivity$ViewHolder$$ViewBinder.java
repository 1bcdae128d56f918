/*
 * Wires the four text views of one call-list row into a CallListActivity.ViewHolder and sets them
 * back to null on unbind. ViewHolder's constructor triggers bind, with the inflated row as the
 * source.
 */
package com.pelrolio.robot.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class CallListActivity$ViewHolder$$ViewBinder<T extends CallListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the row lacks the id, so item_call_list must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.tv_call_name, "field 'mTvCallName'");
    target.mTvCallName = finder.castView(view, R.id.tv_call_name, "field 'mTvCallName'");
    view = finder.findRequiredView(source, R.id.tv_call_type, "field 'mTvCallType'");
    target.mTvCallType = finder.castView(view, R.id.tv_call_type, "field 'mTvCallType'");
    view = finder.findRequiredView(source, R.id.tv_call_answer, "field 'mTvCallAnswer'");
    target.mTvCallAnswer = finder.castView(view, R.id.tv_call_answer, "field 'mTvCallAnswer'");
    view = finder.findRequiredView(source, R.id.tv_call_handup, "field 'mTvCallHandup'");
    target.mTvCallHandup = finder.castView(view, R.id.tv_call_handup, "field 'mTvCallHandup'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.mTvCallName = null;
    target.mTvCallType = null;
    target.mTvCallAnswer = null;
    target.mTvCallHandup = null;
  }
}
