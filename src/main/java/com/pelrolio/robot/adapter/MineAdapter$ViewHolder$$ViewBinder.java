/*
 * Connects a MineAdapter row holder to the views of its row. bind looks up five views by id, casts
 * each one to the type of its field and stores it on the holder. unbind sets the same five fields
 * back to null.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class MineAdapter$ViewHolder$$ViewBinder<T extends MineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type. The quoted field name
    // is there so that a failure names the field whose view was missing or had the wrong type.
    view = finder.findRequiredView(source, R.id.item_mine_lv_ll, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.item_mine_lv_ll, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_image, "field 'mItemMineMoudleImage'");
    target.mItemMineMoudleImage = finder.castView(view, R.id.item_mine_lv_image, "field 'mItemMineMoudleImage'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_text, "field 'mItemMineMoudleTitle'");
    target.mItemMineMoudleTitle = finder.castView(view, R.id.item_mine_lv_text, "field 'mItemMineMoudleTitle'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_text_right, "field 'mItemMineMoudleTitleRight'");
    target.mItemMineMoudleTitleRight = finder.castView(view, R.id.item_mine_lv_text_right, "field 'mItemMineMoudleTitleRight'");
    view = finder.findRequiredView(source, R.id.item_mine_lv_divider, "field 'mDivider'");
    target.mDivider = finder.castView(view, R.id.item_mine_lv_divider, "field 'mDivider'");
  }

  /**
   * Clears the same fields that bind set, so the holder stops holding references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mItemMineMoudleImage = null;
    target.mItemMineMoudleTitle = null;
    target.mItemMineMoudleTitleRight = null;
    target.mDivider = null;
  }
}
