/*
 * Binds the eight views of a monthly-car row, seven text fields and one time indicator image, from
 * source into the holder's fields by resource id, and clears them again on unbind. Each view goes
 * through the finder in two steps: a required lookup, which fails with the quoted field
 * description when the id is absent, then a cast to the field's declared type.
 */
package com.pelrolio.robot.adapter;

import android.view.View;

import com.pelrolio.robot.R;

public class CarSearchSummaryAdapter$MonthViewHolder$$ViewBinder<T extends com.pelrolio.robot.adapter.CarSearchSummaryAdapter.MonthViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.monthcar_detail_carnum, "field 'carnum'");
    target.carnum = finder.castView(view, R.id.monthcar_detail_carnum, "field 'carnum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_side, "field 'side'");
    target.side = finder.castView(view, R.id.monthcar_detail_side, "field 'side'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_house, "field 'house'");
    target.house = finder.castView(view, R.id.monthcar_detail_house, "field 'house'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.monthcar_detail_phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_monthtype, "field 'monthtype'");
    target.monthtype = finder.castView(view, R.id.monthcar_detail_monthtype, "field 'monthtype'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_port, "field 'port'");
    target.port = finder.castView(view, R.id.monthcar_detail_port, "field 'port'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_time, "field 'time'");
    target.time = finder.castView(view, R.id.monthcar_detail_time, "field 'time'");
    // timeIv is the only non-text view here; the cast targets whatever type the holder declares
    // for it, so the view behind this id must match that type.
    view = finder.findRequiredView(source, R.id.monthcar_detail_time_iv, "field 'timeIv'");
    target.timeIv = finder.castView(view, R.id.monthcar_detail_time_iv, "field 'timeIv'");
  }

  /**
   * Resets all eight fields, mirroring bind, so none keeps a reference to the old row.
   */
  @Override
  public void unbind(T target) {
    target.carnum = null;
    target.side = null;
    target.house = null;
    target.phonenum = null;
    target.monthtype = null;
    target.port = null;
    target.time = null;
    target.timeIv = null;
  }
}
