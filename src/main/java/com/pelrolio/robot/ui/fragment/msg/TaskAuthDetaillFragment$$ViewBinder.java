/*
 * Binds the detail screen's views to the fragment's fields and clears them again. bind looks up
 * each view by its resource id and casts it to the field's type: eight text views and one
 * ScrollRecyclerView. unbind sets the same nine fields to null so the fragment stops referring to
 * the old views.
 */
package com.pelrolio.robot.ui.fragment.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.R;

public class TaskAuthDetaillFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.msg.TaskAuthDetaillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup before its cast.
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted field name
    // appears in that error.
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_owner, "field 'tv_owner'");
    // castView fails with the same description if the view is not a TextView.
    target.tv_owner = (TextView) finder.castView(view, R.id.frg_quality_detail_owner, "field 'tv_owner'");
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_location, "field 'tv_location'");
    target.tv_location = (TextView) finder.castView(view, R.id.frg_quality_detail_location, "field 'tv_location'");
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_code, "field 'tv_code'");
    target.tv_code = (TextView) finder.castView(view, R.id.frg_quality_detail_code, "field 'tv_code'");
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_area, "field 'tv_area'");
    target.tv_area = (TextView) finder.castView(view, R.id.frg_quality_detail_area, "field 'tv_area'");
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_cardnum, "field 'tv_cardnum'");
    target.tv_cardnum = (TextView) finder.castView(view, R.id.frg_quality_detail_cardnum, "field 'tv_cardnum'");
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_phonenum, "field 'tv_phonenum'");
    target.tv_phonenum = (TextView) finder.castView(view, R.id.frg_quality_detail_phonenum, "field 'tv_phonenum'");
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.frg_quality_detail_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_msg, "field 'tv_msg'");
    target.tv_msg = (TextView) finder.castView(view, R.id.frg_quality_detail_msg, "field 'tv_msg'");
    // The image list must be a ScrollRecyclerView in the layout, or the cast fails here.
    view = (View) finder.findRequiredView(source, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
    target.mFrgQualityDetailRecycle = (ScrollRecyclerView) finder.castView(view, R.id.frg_quality_detail_recycle, "field 'mFrgQualityDetailRecycle'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound; after this, any use of them before
    // the next bind gets null.
    target.tv_owner = null;
    target.tv_location = null;
    target.tv_code = null;
    target.tv_area = null;
    target.tv_cardnum = null;
    target.tv_phonenum = null;
    target.tv_time = null;
    target.tv_msg = null;
    target.mFrgQualityDetailRecycle = null;
  }
}
