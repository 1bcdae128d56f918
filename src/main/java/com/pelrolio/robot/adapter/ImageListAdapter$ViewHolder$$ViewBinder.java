/*
 * Binds the single image view of an ImageListAdapter cell into the holder's Image field, throwing
 * if iv_shop_evaluate is missing from source; unbind clears that field.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class ImageListAdapter$ViewHolder$$ViewBinder<T extends ImageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_shop_evaluate, "field 'Image'");
    target.Image = finder.castView(view, R.id.iv_shop_evaluate, "field 'Image'");
  }

  @Override public void unbind(T target) {
    target.Image = null;
  }
}
