/*
 * Connects the six views of one exception-detail row to the fields of ExcDetailAdapter's
 * ViewHolder, and clears them again. ButterKnife.bind in the holder's constructor reaches bind,
 * which looks up each id in the inflated row and casts the view into the matching field. unbind
 * sets every field back to null.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class ExcDetailAdapter$ViewHolder$$ViewBinder<T extends com.pelrolio.robot.adapter.ExcDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is absent from source, so a row layout lacking any of
   * the six ids fails here. The quoted field text goes into that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_exc_new, "field 'mTvExcNew'");
    target.mTvExcNew = finder.castView(view, R.id.tv_exc_new, "field 'mTvExcNew'");
    view = finder.findRequiredView(source, R.id.tv_time_new, "field 'mTvTimeNew'");
    target.mTvTimeNew = finder.castView(view, R.id.tv_time_new, "field 'mTvTimeNew'");
    view = finder.findRequiredView(source, R.id.ll_exc_new, "field 'mLlExcNew'");
    target.mLlExcNew = finder.castView(view, R.id.ll_exc_new, "field 'mLlExcNew'");
    view = finder.findRequiredView(source, R.id.tv_exc_old, "field 'mTvExcOld'");
    target.mTvExcOld = finder.castView(view, R.id.tv_exc_old, "field 'mTvExcOld'");
    view = finder.findRequiredView(source, R.id.tv_time_old, "field 'mTvTimeOld'");
    target.mTvTimeOld = finder.castView(view, R.id.tv_time_old, "field 'mTvTimeOld'");
    view = finder.findRequiredView(source, R.id.ll_exc_old, "field 'mLlExcOld'");
    target.mLlExcOld = finder.castView(view, R.id.ll_exc_old, "field 'mLlExcOld'");
  }

  @Override public void unbind(T target) {
    target.mTvExcNew = null;
    target.mTvTimeNew = null;
    target.mLlExcNew = null;
    target.mTvExcOld = null;
    target.mTvTimeOld = null;
    target.mLlExcOld = null;
  }
}
