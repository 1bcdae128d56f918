/*
 * Wires NoticeRoomFragment's widgets to its fields. bind first lets the BaseListFragment binder
 * set the inherited fields. It then finds the bottom bar, the all box and the Done text by id and
 * stores each in the target. The quoted field name goes into ButterKnife's error message when a
 * view is missing or has the wrong type. unbind nulls the same three fields after the base unbind.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.base.BaseListFragment$$ViewBinder;

public class NoticeRoomFragment$$ViewBinder<T extends NoticeRoomFragment> extends BaseListFragment$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    target.mBottomLayout = (RelativeLayout) finder.castView(view, R.id.rl_bottomLayout, "field 'mBottomLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_all_notice, "field 'mIvAll'");
    target.mIvAll = (ImageView) finder.castView(view, R.id.iv_all_notice, "field 'mIvAll'");
    view = (View) finder.findRequiredView(source, R.id.tv_done_notice, "field 'mDone'");
    target.mDone = (TextView) finder.castView(view, R.id.tv_done_notice, "field 'mDone'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBottomLayout = null;
    target.mIvAll = null;
    target.mDone = null;
  }
}
