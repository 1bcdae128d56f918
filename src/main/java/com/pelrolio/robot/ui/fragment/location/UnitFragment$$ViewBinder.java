/*
 * Wires the four view fields of UnitFragment to views in its layout. bind looks up each view by id
 * in the source, casts it to the field's declared type and stores it on the target. unbind sets
 * the same four fields back to null.
 */
package com.pelrolio.robot.ui.fragment.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.pelrolio.robot.R;

public class UnitFragment$$ViewBinder<T extends UnitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView fetches the view by id, and castView converts
    // it to the field type. The quoted text names the field when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.txtSearchKey, "field 'mTxtSearchKey'");
    target.mTxtSearchKey = finder.castView(view, R.id.txtSearchKey, "field 'mTxtSearchKey'");
    view = finder.findRequiredView(source, R.id.rl_searchbar_container, "field 'mRlSearchbarContainer'");
    target.mRlSearchbarContainer = finder.castView(view, R.id.rl_searchbar_container, "field 'mRlSearchbarContainer'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'mLvCity'");
    target.mLvCity = finder.castView(view, R.id.lv_city, "field 'mLvCity'");
    view = finder.findRequiredView(source, R.id.lv_search_unit, "field 'mLvSearchUnit'");
    target.mLvSearchUnit = finder.castView(view, R.id.lv_search_unit, "field 'mLvSearchUnit'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the old view tree be released; a later bind fills the fields
    // again.
    target.mTxtSearchKey = null;
    target.mRlSearchbarContainer = null;
    target.mLvCity = null;
    target.mLvSearchUnit = null;
  }
}
