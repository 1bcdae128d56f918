/*
 * Binds the five views of a payment row into the holder by id, then clears them on unbind. Each
 * lookup is required and is followed by a cast to the field's type, so a missing id or a wrong
 * view type fails at bind time rather than when the row is filled.
 */
package com.pelrolio.robot.adapter;

import android.view.View;

import com.pelrolio.robot.R;

public class CarSearchSummaryAdapter$PayViewHolder$$ViewBinder<T extends com.pelrolio.robot.adapter.CarSearchSummaryAdapter.PayViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first two ids are the hourly-row ids, so the payment layout must contain views with
    // those same ids.
    view = finder.findRequiredView(source, R.id.hourcar_detail_carnum, "field 'mHourcarDetailCarnum'");
    target.mHourcarDetailCarnum = finder.castView(view, R.id.hourcar_detail_carnum, "field 'mHourcarDetailCarnum'");
    view = finder.findRequiredView(source, R.id.hourcar_detail_side, "field 'mHourcarDetailSide'");
    target.mHourcarDetailSide = finder.castView(view, R.id.hourcar_detail_side, "field 'mHourcarDetailSide'");
    view = finder.findRequiredView(source, R.id.search_pay_type, "field 'mSearchPayType'");
    target.mSearchPayType = finder.castView(view, R.id.search_pay_type, "field 'mSearchPayType'");
    view = finder.findRequiredView(source, R.id.search_pay_num, "field 'mSearchPayNum'");
    target.mSearchPayNum = finder.castView(view, R.id.search_pay_num, "field 'mSearchPayNum'");
    view = finder.findRequiredView(source, R.id.search_pay_time, "field 'mSearchPayTime'");
    target.mSearchPayTime = finder.castView(view, R.id.search_pay_time, "field 'mSearchPayTime'");
  }

  @Override
  public void unbind(T target) {
    target.mHourcarDetailCarnum = null;
    target.mHourcarDetailSide = null;
    target.mSearchPayType = null;
    target.mSearchPayNum = null;
    target.mSearchPayTime = null;
  }
}
