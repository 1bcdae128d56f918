/*
 * Connects the fragment's layout views to its fields and releases them again. bind looks up each
 * of five views by resource id in the source and casts it to the declared field type. unbind sets
 * the same five fields back to null, so the two methods must name the same fields.
 */
package com.pelrolio.robot.ui.fragment.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.talleno.lib.widget.sectionbar.SectionBar;
import com.pelrolio.robot.R;

public class CityFragment$$ViewBinder<T extends CityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView, so a layout that lacks any of these ids fails here, with the quoted
   * field name in the message, rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtSearchKey, "field 'mTxtSearchKey'");
    target.mTxtSearchKey = finder.castView(view, R.id.txtSearchKey, "field 'mTxtSearchKey'");
    view = finder.findRequiredView(source, R.id.rl_searchbar_container, "field 'mRlSearchbarContainer'");
    target.mRlSearchbarContainer = finder.castView(view, R.id.rl_searchbar_container, "field 'mRlSearchbarContainer'");
    view = finder.findRequiredView(source, R.id.sbCity, "field 'mSbCity'");
    target.mSbCity = finder.castView(view, R.id.sbCity, "field 'mSbCity'");
    view = finder.findRequiredView(source, R.id.lv_city, "field 'mLvCity'");
    target.mLvCity = finder.castView(view, R.id.lv_city, "field 'mLvCity'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'mLvSearchResult'");
    target.mLvSearchResult = finder.castView(view, R.id.lv_search_result, "field 'mLvSearchResult'");
  }

  @Override public void unbind(T target) {
    target.mTxtSearchKey = null;
    target.mRlSearchbarContainer = null;
    target.mSbCity = null;
    target.mLvCity = null;
    target.mLvSearchResult = null;
  }
}
