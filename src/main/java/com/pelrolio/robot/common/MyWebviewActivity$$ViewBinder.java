/*
 * Wires the views of MyWebviewActivity's layout into its annotated fields and click handlers. bind
 * looks up each view by ID in the given source, casts it to the field's type and stores it on the
 * target. The error panel and the close view also get a listener that forwards taps to
 * target.onClick. unbind clears the same six fields so the activity stops holding the views.
 */
package com.pelrolio.robot.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class MyWebviewActivity$$ViewBinder<T extends MyWebviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout has no view with the ID, so a
    // renamed ID breaks bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
    target.mIvEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
    view = finder.findRequiredView(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'");
    target.mTvEmptyHint = finder.castView(view, R.id.tv_empty_hint, "field 'mTvEmptyHint'");
    view = finder.findRequiredView(source, R.id.wv_pager, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_pager, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.rl_error, "field 'mRlError' and method 'onClick'");
    target.mRlError = finder.castView(view, R.id.rl_error, "field 'mRlError'");
    // The debouncing listener ignores clicks that arrive too soon after one it has handled, then
    // passes the tapped view on so onClick can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_container, "field 'mWebContainer'");
    target.mWebContainer = finder.castView(view, R.id.web_container, "field 'mWebContainer'");
    view = finder.findRequiredView(source, R.id.iv_close_logistic, "field 'iv_close' and method 'onClick'");
    target.iv_close = finder.castView(view, R.id.iv_close_logistic, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvEmptyIcon = null;
    target.mTvEmptyHint = null;
    target.mWebView = null;
    target.mRlError = null;
    target.mWebContainer = null;
    target.iv_close = null;
  }
}
