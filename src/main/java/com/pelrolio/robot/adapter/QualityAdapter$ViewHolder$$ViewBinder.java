/*
 * Binds the five view fields of QualityAdapter.ViewHolder to views in an item_sugges row by
 * resource id, and nulls them in unbind. The ids must match the holder's @Bind annotations,
 * because ButterKnife.bind in the holder's constructor reaches this class.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.widget.MaskedImage;
import com.pelrolio.robot.R;

// Generated code from Butter Knife. Do not modify!
public class QualityAdapter$ViewHolder$$ViewBinder<T extends QualityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent; castView then
   * converts the view to the field's type, such as MaskedImage.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'mItemImg'");
    target.mItemImg = finder.castView(view, R.id.item_img, "field 'mItemImg'");
    view = finder.findRequiredView(source, R.id.item_date, "field 'mItemDate'");
    target.mItemDate = finder.castView(view, R.id.item_date, "field 'mItemDate'");
    view = finder.findRequiredView(source, R.id.item_status, "field 'mItemStatus'");
    target.mItemStatus = finder.castView(view, R.id.item_status, "field 'mItemStatus'");
    view = finder.findRequiredView(source, R.id.item_title, "field 'mItemTitle'");
    target.mItemTitle = finder.castView(view, R.id.item_title, "field 'mItemTitle'");
    view = finder.findRequiredView(source, R.id.item_content, "field 'mItemContent'");
    target.mItemContent = finder.castView(view, R.id.item_content, "field 'mItemContent'");
  }

  /**
   * Clears each reference so the holder keeps no views once unbound.
   */
  @Override public void unbind(T target) {
    target.mItemImg = null;
    target.mItemDate = null;
    target.mItemStatus = null;
    target.mItemTitle = null;
    target.mItemContent = null;
  }
}
