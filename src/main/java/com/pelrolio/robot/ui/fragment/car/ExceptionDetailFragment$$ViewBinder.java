/*
 * Binds the title, detail and time labels and the detail list of ExceptionDetailFragment from its
 * layout, each by id and cast to its field type. The quoted field names only describe a failed
 * lookup.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class ExceptionDetailFragment$$ViewBinder<T extends ExceptionDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_exc_title, "field 'mTvExcTitle'");
    target.mTvExcTitle = finder.castView(view, R.id.tv_exc_title, "field 'mTvExcTitle'");
    view = finder.findRequiredView(source, R.id.tv_exc_detail, "field 'mTvExcDetail'");
    target.mTvExcDetail = finder.castView(view, R.id.tv_exc_detail, "field 'mTvExcDetail'");
    view = finder.findRequiredView(source, R.id.tv_exc_time, "field 'mTvExcTime'");
    target.mTvExcTime = finder.castView(view, R.id.tv_exc_time, "field 'mTvExcTime'");
    view = finder.findRequiredView(source, R.id.lv_exc_detail, "field 'mLvExcDetail'");
    target.mLvExcDetail = finder.castView(view, R.id.lv_exc_detail, "field 'mLvExcDetail'");
  }

  /**
   * Nulls the same four fields that bind assigned, releasing the views once unbound.
   */
  @Override public void unbind(T target) {
    target.mTvExcTitle = null;
    target.mTvExcDetail = null;
    target.mTvExcTime = null;
    target.mLvExcDetail = null;
  }
}
