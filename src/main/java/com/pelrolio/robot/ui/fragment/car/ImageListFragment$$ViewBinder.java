/*
 * Binds ImageListFragment's views from a root source. bind looks up four required views by id,
 * casts each into its field, and attaches click listeners to the cancel and confirm buttons; both
 * listeners forward to the fragment's onClick, which tells them apart by view id. unbind clears
 * only the four fields, and the listeners stay attached to their views.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class ImageListFragment$$ViewBinder<T extends ImageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The quoted description names
    // the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.frg_imagelist_lv, "field 'mFrgImagelistLv'");
    target.mFrgImagelistLv = finder.castView(view, R.id.frg_imagelist_lv, "field 'mFrgImagelistLv'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    view = finder.findRequiredView(source, R.id.iv_default_pic, "field 'mIvDefaultPic'");
    target.mIvDefaultPic = finder.castView(view, R.id.iv_default_pic, "field 'mIvDefaultPic'");
    view = finder.findRequiredView(source, R.id.rl_default_pic, "field 'mRlDefaultPic'");
    target.mRlDefaultPic = finder.castView(view, R.id.rl_default_pic, "field 'mRlDefaultPic'");
    view = finder.findRequiredView(source, R.id.image_list_cancle, "method 'onClick'");
    // DebouncingOnClickListener filters out a click that arrives right after another, so a quick
    // double tap on a button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_list_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFrgImagelistLv = null;
    target.mEmpty = null;
    target.mIvDefaultPic = null;
    target.mRlDefaultPic = null;
  }
}
