/*
 * Binds the views of CcInCallActivity's layout to its fields, wires its click handlers, and clears
 * those fields again on unbind. bind looks up each required view by resource id through the
 * Finder, casts it to the field's type and assigns it. The video frame, hang-up and iv_jieting
 * views also get a DebouncingOnClickListener that forwards to the activity's onClick. unbind nulls
 * the same eight fields, so the activity stops holding the views.
 */
package com.pelrolio.robot.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class CcInCallActivity$$ViewBinder<T extends CcInCallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every id used here must
    // exist; the description string only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.incall_cc_videoSurface, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.incall_cc_videoSurface, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.incall_cc_videoCaptureSurface, "field 'mCaptureView'");
    target.mCaptureView = finder.castView(view, R.id.incall_cc_videoCaptureSurface, "field 'mCaptureView'");
    view = finder.findRequiredView(source, R.id.video_frame, "field 'mVideoFrame' and method 'onClick'");
    target.mVideoFrame = finder.castView(view, R.id.video_frame, "field 'mVideoFrame'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // processed, so a quick double tap on answer or hang-up reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hang_up, "field 'iv_hang_up' and method 'onClick'");
    target.iv_hang_up = finder.castView(view, R.id.iv_hang_up, "field 'iv_hang_up'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_visal_jieting, "field 'iv_jieting' and method 'onClick'");
    target.iv_jieting = finder.castView(view, R.id.iv_visal_jieting, "field 'iv_jieting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video_action, "field 'mRlVideoAction'");
    target.mRlVideoAction = finder.castView(view, R.id.rl_video_action, "field 'mRlVideoAction'");
    view = finder.findRequiredView(source, R.id.ll_video_container, "field 'mLlVideoContainer'");
    target.mLlVideoContainer = finder.castView(view, R.id.ll_video_container, "field 'mLlVideoContainer'");
    view = finder.findRequiredView(source, R.id.ll_video_answer, "field 'mLlVideoAnswer'");
    target.mLlVideoAnswer = finder.castView(view, R.id.ll_video_answer, "field 'mLlVideoAnswer'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mCaptureView = null;
    target.mVideoFrame = null;
    target.iv_hang_up = null;
    target.iv_jieting = null;
    target.mRlVideoAction = null;
    target.mLlVideoContainer = null;
    target.mLlVideoAnswer = null;
  }
}
