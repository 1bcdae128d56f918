/*
 * Looks up the four views of an hourly-car row by id inside source and stores each one, cast to
 * its field's type, into the holder's fields; unbind clears them again. bind must run before the
 * holder uses those fields. Each lookup is required, so a layout lacking any of the ids fails at
 * bind time.
 */
package com.pelrolio.robot.adapter;

import android.view.View;

import com.pelrolio.robot.R;

public class CarSearchSummaryAdapter$HourViewHolder$$ViewBinder<T extends com.pelrolio.robot.adapter.CarSearchSummaryAdapter.HourViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hourcar_detail_carnum, "field 'carnum'");
    target.carnum = finder.castView(view, R.id.hourcar_detail_carnum, "field 'carnum'");
    view = finder.findRequiredView(source, R.id.hourcar_detail_side, "field 'side'");
    target.side = finder.castView(view, R.id.hourcar_detail_side, "field 'side'");
    view = finder.findRequiredView(source, R.id.hourcar_detail_type, "field 'type'");
    target.type = finder.castView(view, R.id.hourcar_detail_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.hourcar_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.hourcar_detail_time, "field 'time'");
  }

  /**
   * Nulls every bound field so the holder no longer holds on to the row's views after release.
   */
  @Override
  public void unbind(T target) {
    target.carnum = null;
    target.side = null;
    target.type = null;
    target.time = null;
  }
}
