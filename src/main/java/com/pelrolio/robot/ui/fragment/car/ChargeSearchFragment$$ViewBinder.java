/*
 * Binds the four views that ChargeSearchFragment uses from its inflated layout to its fields, and
 * clears them again on unbind. In bind, findRequiredView looks each id up in source, and castView
 * assigns it to the field's declared type. The quoted field name is only used to describe a failed
 * lookup or cast.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class ChargeSearchFragment$$ViewBinder<T extends ChargeSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charge_search_lv, "field 'mChargeSearchLv'");
    target.mChargeSearchLv = finder.castView(view, R.id.charge_search_lv, "field 'mChargeSearchLv'");
    view = finder.findRequiredView(source, R.id.charge_search_tmoney, "field 'mChargeSearchTmoney'");
    target.mChargeSearchTmoney = finder.castView(view, R.id.charge_search_tmoney, "field 'mChargeSearchTmoney'");
    view = finder.findRequiredView(source, R.id.charge_search_tcount, "field 'mChargeSearchTcount'");
    target.mChargeSearchTcount = finder.castView(view, R.id.charge_search_tcount, "field 'mChargeSearchTcount'");
    view = finder.findRequiredView(source, R.id.charge_search_invis, "field 'mChargeSearchInvis'");
    target.mChargeSearchInvis = finder.castView(view, R.id.charge_search_invis, "field 'mChargeSearchInvis'");
  }

  /**
   * Nulls the same four fields that bind set, so the fragment keeps no view references after its
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.mChargeSearchLv = null;
    target.mChargeSearchTmoney = null;
    target.mChargeSearchTcount = null;
    target.mChargeSearchInvis = null;
  }
}
