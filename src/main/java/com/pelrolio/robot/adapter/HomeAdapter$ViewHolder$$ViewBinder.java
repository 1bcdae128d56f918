/*
 * Binds the image, title and badge views of one home grid cell into HomeAdapter's ViewHolder. bind
 * finds each required id in source and casts it to the field's type, throwing if one is missing,
 * and unbind nulls the three fields.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * castView relies on the view at each id having the field's type, an ImageView for the image and
   * TextViews for the other two.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frag_home_gride_image, "field 'mItemMineMoudleImage'");
    target.mItemMineMoudleImage = finder.castView(view, R.id.frag_home_gride_image, "field 'mItemMineMoudleImage'");
    view = finder.findRequiredView(source, R.id.frag_home_gride_text, "field 'mItemMineMoudleTitle'");
    target.mItemMineMoudleTitle = finder.castView(view, R.id.frag_home_gride_text, "field 'mItemMineMoudleTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_red, "field 'mTvItemRed'");
    target.mTvItemRed = finder.castView(view, R.id.tv_item_red, "field 'mTvItemRed'");
  }

  @Override public void unbind(T target) {
    target.mItemMineMoudleImage = null;
    target.mItemMineMoudleTitle = null;
    target.mTvItemRed = null;
  }
}
