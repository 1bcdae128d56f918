/*
 * Binds six view fields of SettingFragment to views in its layout and routes taps from six views
 * to the fragment's single onClick. The clear-cache row is both stored in mAllCache and given a
 * listener. The about, comment, task, system and open rows only get listeners and are not kept in
 * fields. unbind nulls the six fields, and the listeners stay on the views.
 */
package com.pelrolio.robot.ui.fragment.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_set_comment_iv, "field 'mCommentIv'");
    target.mCommentIv = finder.castView(view, R.id.frg_set_comment_iv, "field 'mCommentIv'");
    view = finder.findRequiredView(source, R.id.frg_set_task_iv, "field 'mTaskIv'");
    target.mTaskIv = finder.castView(view, R.id.frg_set_task_iv, "field 'mTaskIv'");
    view = finder.findRequiredView(source, R.id.frg_set_system_iv, "field 'mMsgIv'");
    target.mMsgIv = finder.castView(view, R.id.frg_set_system_iv, "field 'mMsgIv'");
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = finder.findRequiredView(source, R.id.frg_set_clearallcache, "field 'mAllCache' and method 'onClick'");
    target.mAllCache = finder.castView(view, R.id.frg_set_clearallcache, "field 'mAllCache'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_cache_size, "field 'mAllCacheSize'");
    target.mAllCacheSize = finder.castView(view, R.id.frg_set_cache_size, "field 'mAllCacheSize'");
    view = finder.findRequiredView(source, R.id.iv_set_open, "field 'mIvSetOpen'");
    target.mIvSetOpen = finder.castView(view, R.id.iv_set_open, "field 'mIvSetOpen'");
    // This view has no field, so it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.frg_set_about, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_comment, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_task, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_system, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_set_open, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The views and listeners are left as they are; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.mCommentIv = null;
    target.mTaskIv = null;
    target.mMsgIv = null;
    target.mAllCache = null;
    target.mAllCacheSize = null;
    target.mIvSetOpen = null;
  }
}
