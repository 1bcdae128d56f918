/*
 * Binds and releases the six TextView fields of VisitorAdapter.ViewHolder for ButterKnife. bind
 * looks up each view by its id in the source and casts it into the matching field, and unbind
 * clears those same fields. ButterKnife.bind(this, view) in the holder's constructor reaches this
 * class through its name.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class VisitorAdapter$ViewHolder$$ViewBinder<T extends VisitorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the row, and
    // castView fails the same way if the view is not a TextView, so the layout must hold all six
    // ids as TextViews.
    view = (View) finder.findRequiredView(source, R.id.tv_visitor_plate, "field 'mTvVisitorPlate'");
    target.mTvVisitorPlate = (TextView) finder.castView(view, R.id.tv_visitor_plate, "field 'mTvVisitorPlate'");
    view = (View) finder.findRequiredView(source, R.id.tv_visitor_state, "field 'mTvVisitorState'");
    target.mTvVisitorState = (TextView) finder.castView(view, R.id.tv_visitor_state, "field 'mTvVisitorState'");
    view = (View) finder.findRequiredView(source, R.id.tv_visitor_time, "field 'mTvVisitorTime'");
    target.mTvVisitorTime = (TextView) finder.castView(view, R.id.tv_visitor_time, "field 'mTvVisitorTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_visitor_reason, "field 'mTvVisitorReason'");
    target.mTvVisitorReason = (TextView) finder.castView(view, R.id.tv_visitor_reason, "field 'mTvVisitorReason'");
    view = (View) finder.findRequiredView(source, R.id.tv_visitor_room, "field 'mTvVisitorRoom'");
    target.mTvVisitorRoom = (TextView) finder.castView(view, R.id.tv_visitor_room, "field 'mTvVisitorRoom'");
    view = (View) finder.findRequiredView(source, R.id.tv_create_time, "field 'mTvCreateTime'");
    target.mTvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'mTvCreateTime'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.mTvVisitorPlate = null;
    target.mTvVisitorState = null;
    target.mTvVisitorTime = null;
    target.mTvVisitorReason = null;
    target.mTvVisitorRoom = null;
    target.mTvCreateTime = null;
  }
}
