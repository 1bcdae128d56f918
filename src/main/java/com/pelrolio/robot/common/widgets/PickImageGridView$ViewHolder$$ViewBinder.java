/*
 * Binds the two views of a pick-image grid cell into a ViewHolder. bind looks up each required
 * view by id in the source and casts it into the matching field, and unbind nulls both fields so
 * the holder no longer keeps the views.
 */
package com.pelrolio.robot.common.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class PickImageGridView$ViewHolder$$ViewBinder<T extends PickImageGridView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_pickImg, "field 'mIvItemPickImg'");
    target.mIvItemPickImg = finder.castView(view, R.id.iv_item_pickImg, "field 'mIvItemPickImg'");
    view = finder.findRequiredView(source, R.id.tv_item_pickImg, "field 'mTvItemPickImg'");
    target.mTvItemPickImg = finder.castView(view, R.id.tv_item_pickImg, "field 'mTvItemPickImg'");
  }

  @Override public void unbind(T target) {
    target.mIvItemPickImg = null;
    target.mTvItemPickImg = null;
  }
}
