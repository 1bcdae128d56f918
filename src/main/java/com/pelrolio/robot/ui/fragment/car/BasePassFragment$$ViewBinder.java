/*
 * Binds BasePassFragment's five views by id and wires the return, channel-selector and camera ids
 * to the fragment's single onClick. Each listener is a DebouncingOnClickListener, so rapid
 * repeated taps do not all reach onClick. unbind clears only the five view fields; the click
 * listeners stay attached to their views.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class BasePassFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.car.BasePassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required and fails with the quoted description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_cur_pass, "field 'mTvCurPass'");
    target.mTvCurPass = finder.<TextView>castView(view, R.id.tv_cur_pass, "field 'mTvCurPass'");
    view = finder.findRequiredView(source, R.id.iv_pass_select, "field 'mIvPassSelect'");
    target.mIvPassSelect = finder.<ImageView>castView(view, R.id.iv_pass_select, "field 'mIvPassSelect'");
    view = finder.findRequiredView(source, R.id.ll_pass_list, "field 'mLlPassList'");
    target.mLlPassList = finder.<LinearLayout>castView(view, R.id.ll_pass_list, "field 'mLlPassList'");
    view = finder.findRequiredView(source, R.id.tv_pass_title, "field 'mTvPassTitle'");
    target.mTvPassTitle = finder.<TextView>castView(view, R.id.tv_pass_title, "field 'mTvPassTitle'");
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'mLlTitleBar'");
    target.mLlTitleBar = finder.<RelativeLayout>castView(view, R.id.ll_title_bar, "field 'mLlTitleBar'");
    // The camera view is not stored in a field. It is looked up only to attach a listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_base_camera, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All three listeners forward to the same onClick, which dispatches on the view id.
          target.onClick(p0);
        }
      });
    // The selector row, not the arrow image inside it, receives the tap that expands the channel
    // list.
    view = finder.findRequiredView(source, R.id.ll_pass_select, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Views are nulled on unbind; after this the fragment must not touch these fields.
    target.mTvCurPass = null;
    target.mIvPassSelect = null;
    target.mLlPassList = null;
    target.mTvPassTitle = null;
    target.mLlTitleBar = null;
  }
}
