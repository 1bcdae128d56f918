/*
 * Binds one ImageListAdapter row: bind casts the row's picture and selection-status image views
 * into the ViewHolder, and unbind sets both back to null.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class ImageListFragment$ImageListAdapter$ViewHolder$$ViewBinder<T extends ImageListFragment.ImageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a row layout without either id fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.item_imagelist_iv, "field 'mItemImagelistIv'");
    target.mItemImagelistIv = finder.castView(view, R.id.item_imagelist_iv, "field 'mItemImagelistIv'");
    view = finder.findRequiredView(source, R.id.item_imagelist_status, "field 'mItemImagelistStatus'");
    target.mItemImagelistStatus = finder.castView(view, R.id.item_imagelist_status, "field 'mItemImagelistStatus'");
  }

  @Override
  public void unbind(T target) {
    target.mItemImagelistIv = null;
    target.mItemImagelistStatus = null;
  }
}
