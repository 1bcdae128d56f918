/*
 * Connects a MonthCarDetailAdapter row holder to its five text views, which show the car number,
 * side, house, phone number and time. bind looks up each view by id and casts it into the holder.
 * unbind sets all five fields back to null.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class MonthCarDetailAdapter$ViewHolder$$ViewBinder<T extends MonthCarDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain this id. The quoted field name is
    // there so an error message can name the field that failed.
    view = finder.findRequiredView(source, R.id.monthcar_detail_carnum, "field 'mMonthcarDetailCarnum'");
    target.mMonthcarDetailCarnum = finder.castView(view, R.id.monthcar_detail_carnum, "field 'mMonthcarDetailCarnum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_side, "field 'mMonthcarDetailSide'");
    target.mMonthcarDetailSide = finder.castView(view, R.id.monthcar_detail_side, "field 'mMonthcarDetailSide'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_house, "field 'mMonthcarDetailHouse'");
    target.mMonthcarDetailHouse = finder.castView(view, R.id.monthcar_detail_house, "field 'mMonthcarDetailHouse'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_phonenum, "field 'mMonthcarDetailPhonenum'");
    target.mMonthcarDetailPhonenum = finder.castView(view, R.id.monthcar_detail_phonenum, "field 'mMonthcarDetailPhonenum'");
    view = finder.findRequiredView(source, R.id.monthcar_detail_time, "field 'mMonthcarDetailTime'");
    target.mMonthcarDetailTime = finder.castView(view, R.id.monthcar_detail_time, "field 'mMonthcarDetailTime'");
  }

  /**
   * Releases the view references so the holder no longer keeps the row's views alive.
   */
  @Override public void unbind(T target) {
    target.mMonthcarDetailCarnum = null;
    target.mMonthcarDetailSide = null;
    target.mMonthcarDetailHouse = null;
    target.mMonthcarDetailPhonenum = null;
    target.mMonthcarDetailTime = null;
  }
}
