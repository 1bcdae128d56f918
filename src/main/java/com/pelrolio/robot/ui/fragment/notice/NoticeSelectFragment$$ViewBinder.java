/*
 * Binds the six TextViews of NoticeSelectFragment's layout from a source view. Clicks on the area,
 * start-time and end-time views all go to the fragment's single onClick, which tells them apart by
 * view id. unbind clears the same six fields.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class NoticeSelectFragment$$ViewBinder<T extends NoticeSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.frg_notice_select_area, "field 'mFrgNoticeSelectArea' and method 'onClick'");
    target.mFrgNoticeSelectArea = finder.castView(view, R.id.frg_notice_select_area, "field 'mFrgNoticeSelectArea'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens one picker or page rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_notice_select_start_time, "field 'mFrgNoticeSelectTime' and method 'onClick'");
    // The start-time view is stored in mFrgNoticeSelectTime, while the end-time view below goes
    // into mEndTime.
    target.mFrgNoticeSelectTime = finder.castView(view, R.id.frg_notice_select_start_time, "field 'mFrgNoticeSelectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_notice_select_end_time, "field 'mEndTime' and method 'onClick'");
    target.mEndTime = finder.castView(view, R.id.frg_notice_select_end_time, "field 'mEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three status views get no listeners; the fragment writes their text after the user makes
    // a choice.
    view = finder.findRequiredView(source, R.id.notice_select_areastatus, "field 'mNoticeSelectAreastatus'");
    target.mNoticeSelectAreastatus = finder.castView(view, R.id.notice_select_areastatus, "field 'mNoticeSelectAreastatus'");
    view = finder.findRequiredView(source, R.id.notice_select_startstatus, "field 'mNoticeSelectStartstatus'");
    target.mNoticeSelectStartstatus = finder.castView(view, R.id.notice_select_startstatus, "field 'mNoticeSelectStartstatus'");
    view = finder.findRequiredView(source, R.id.notice_select_endstatus, "field 'mNoticeSelectEndstatus'");
    target.mNoticeSelectEndstatus = finder.castView(view, R.id.notice_select_endstatus, "field 'mNoticeSelectEndstatus'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.mFrgNoticeSelectArea = null;
    target.mFrgNoticeSelectTime = null;
    target.mEndTime = null;
    target.mNoticeSelectAreastatus = null;
    target.mNoticeSelectStartstatus = null;
    target.mNoticeSelectEndstatus = null;
  }
}
