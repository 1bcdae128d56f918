/*
 * Fills the six text fields of a charge row holder with the matching views found by id in source,
 * and clears them on unbind. bind has to run before the adapter writes to these fields. Every
 * lookup is required, so a layout without one of the ids fails at bind with the quoted field
 * description, and a view of the wrong type fails at the cast.
 */
package com.pelrolio.robot.adapter;

import android.view.View;

import com.pelrolio.robot.R;

public class ChargeAdapter$ViewHolder$$ViewBinder<T extends com.pelrolio.robot.adapter.ChargeAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_charge_carnum, "field 'mItemChargeCarnum'");
    target.mItemChargeCarnum = finder.castView(view, R.id.item_charge_carnum, "field 'mItemChargeCarnum'");
    view = finder.findRequiredView(source, R.id.item_charge_cartype, "field 'mItemChargeCartype'");
    target.mItemChargeCartype = finder.castView(view, R.id.item_charge_cartype, "field 'mItemChargeCartype'");
    view = finder.findRequiredView(source, R.id.item_charge_intime, "field 'mItemChargeIntime'");
    target.mItemChargeIntime = finder.castView(view, R.id.item_charge_intime, "field 'mItemChargeIntime'");
    view = finder.findRequiredView(source, R.id.item_charge_outime, "field 'mItemChargeOutime'");
    target.mItemChargeOutime = finder.castView(view, R.id.item_charge_outime, "field 'mItemChargeOutime'");
    view = finder.findRequiredView(source, R.id.item_charge_staytime, "field 'mItemChargeStaytime'");
    target.mItemChargeStaytime = finder.castView(view, R.id.item_charge_staytime, "field 'mItemChargeStaytime'");
    view = finder.findRequiredView(source, R.id.item_charge_money, "field 'mItemChargeMoney'");
    target.mItemChargeMoney = finder.castView(view, R.id.item_charge_money, "field 'mItemChargeMoney'");
  }

  /**
   * Sets all six fields back to null in the same order bind filled them, dropping the holder's
   * hold on the row views.
   */
  @Override
  public void unbind(T target) {
    target.mItemChargeCarnum = null;
    target.mItemChargeCartype = null;
    target.mItemChargeIntime = null;
    target.mItemChargeOutime = null;
    target.mItemChargeStaytime = null;
    target.mItemChargeMoney = null;
  }
}
