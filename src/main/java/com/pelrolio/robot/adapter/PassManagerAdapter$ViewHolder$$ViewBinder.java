/*
 * Binds the nine view fields of PassManagerAdapter.ViewHolder to the views of an inflated pass
 * row, and clears them again. bind looks up each view by resource id in the source view and casts
 * it to the field's type. unbind sets every field back to null. ButterKnife.bind in the holder's
 * constructor finds this class by its name, so the ids here must match the @Bind annotations on
 * the holder's fields.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

// Generated code from Butter Knife. Do not modify!
public class PassManagerAdapter$ViewHolder$$ViewBinder<T extends PassManagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a pair of calls. findRequiredView fails, quoting the field description, when
   * the row lacks that id. castView then converts the view to the field's declared type. The pairs
   * do not depend on each other, so their order has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_show_picture, "field 'mIvShowPicture'");
    target.mIvShowPicture = finder.castView(view, R.id.iv_show_picture, "field 'mIvShowPicture'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
    target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
    view = finder.findRequiredView(source, R.id.ll_pass_on, "field 'mLlPassOn'");
    target.mLlPassOn = finder.castView(view, R.id.ll_pass_on, "field 'mLlPassOn'");
    view = finder.findRequiredView(source, R.id.ll_pass_off, "field 'mLlPassOff'");
    target.mLlPassOff = finder.castView(view, R.id.ll_pass_off, "field 'mLlPassOff'");
    view = finder.findRequiredView(source, R.id.ll_pass_video, "field 'mLlPassVideo'");
    target.mLlPassVideo = finder.castView(view, R.id.ll_pass_video, "field 'mLlPassVideo'");
    view = finder.findRequiredView(source, R.id.iv_pass_allow, "field 'mIvPassAllow'");
    target.mIvPassAllow = finder.castView(view, R.id.iv_pass_allow, "field 'mIvPassAllow'");
    view = finder.findRequiredView(source, R.id.tv_pass_allow, "field 'mTvPassAllow'");
    target.mTvPassAllow = finder.castView(view, R.id.tv_pass_allow, "field 'mTvPassAllow'");
    view = finder.findRequiredView(source, R.id.ll_pass_allow, "field 'mLlPassAllow'");
    target.mLlPassAllow = finder.castView(view, R.id.ll_pass_allow, "field 'mLlPassAllow'");
    view = finder.findRequiredView(source, R.id.tl_selection_panel, "field 'mTlSelectionPanel'");
    target.mTlSelectionPanel = finder.castView(view, R.id.tl_selection_panel, "field 'mTlSelectionPanel'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing the row's views; the holder
   * must be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.mIvShowPicture = null;
    target.mTvLocation = null;
    target.mLlPassOn = null;
    target.mLlPassOff = null;
    target.mLlPassVideo = null;
    target.mIvPassAllow = null;
    target.mTvPassAllow = null;
    target.mLlPassAllow = null;
    target.mTlSelectionPanel = null;
  }
}
