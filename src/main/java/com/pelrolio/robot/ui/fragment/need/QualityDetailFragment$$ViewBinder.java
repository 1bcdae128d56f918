/*
 * Connects QualityDetailFragment's view fields to its layout for Butter Knife. bind looks up each
 * of the ten view ids in source, casts the view to the field's declared type and assigns it;
 * unbind sets all ten fields back to null. The string passed with each lookup names the field and
 * appears in the error when a view is missing or has the wrong type. Because every lookup is
 * required, a layout lacking any of these ids stops binding with an exception instead of leaving a
 * null field.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.R;

public class QualityDetailFragment$$ViewBinder<T extends QualityDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.frg_quality_detail_owner, "field 'tv_owner'");
    target.tv_owner = finder.castView(view, R.id.frg_quality_detail_owner, "field 'tv_owner'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.frg_quality_detail_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.frg_quality_detail_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.frg_quality_detail_area, "field 'tv_area'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_cardnum, "field 'tv_cardnum'");
    target.tv_cardnum = finder.castView(view, R.id.frg_quality_detail_cardnum, "field 'tv_cardnum'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_phonenum, "field 'tv_phonenum'");
    target.tv_phonenum = finder.castView(view, R.id.frg_quality_detail_phonenum, "field 'tv_phonenum'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.frg_quality_detail_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_pass, "field 'btn_pass'");
    target.btn_pass = finder.castView(view, R.id.frg_quality_detail_pass, "field 'btn_pass'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_refuse, "field 'btn_refuse'");
    target.btn_refuse = finder.castView(view, R.id.frg_quality_detail_refuse, "field 'btn_refuse'");
    view = finder.findRequiredView(source, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
    target.mFrgQualityDetailRecycle = finder.castView(view, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
  }

  /**
   * Clearing the fields drops the fragment's references to its views, so they must not be used
   * after unbind until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_owner = null;
    target.tv_location = null;
    target.tv_code = null;
    target.tv_area = null;
    target.tv_cardnum = null;
    target.tv_phonenum = null;
    target.tv_time = null;
    target.btn_pass = null;
    target.btn_refuse = null;
    target.mFrgQualityDetailRecycle = null;
  }
}
