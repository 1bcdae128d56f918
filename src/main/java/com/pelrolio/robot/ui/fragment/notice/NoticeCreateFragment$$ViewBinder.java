/*
 * Binds the notice-writing fragment's layout to its fields and click handler. bind finds each view
 * by resource id, casts it to the type of its field and stores it in the fragment. It also gives
 * seven views a debounced listener, and each of those listeners forwards to the fragment's one
 * onClick(View). unbind clears the eleven view fields again. The fragment calls bind from
 * onCreateView and unbind from onDestroyView, so the fields are only usable between those two
 * calls.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.widgets.PickImageGridView;

public class NoticeCreateFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.notice.NoticeCreateFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here, not
     * later when a field is used. The quoted text only names the missing field or method in that
     * failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frg_notice_create_title, "field 'mFrgNoticeCreateTitle'");
        // castView turns the found View into the field's declared type, such as EditText for this
        // field, so the id in the layout must point at a view of that type.
        target.mFrgNoticeCreateTitle = finder.castView(view, R.id.frg_notice_create_title, "field 'mFrgNoticeCreateTitle'");
        view = finder.findRequiredView(source, R.id.frg_notice_create_note, "field 'mFrgNoticeCreateNote'");
        target.mFrgNoticeCreateNote = finder.castView(view, R.id.frg_notice_create_note, "field 'mFrgNoticeCreateNote'");
        view = finder.findRequiredView(source, R.id.frg_notice_create_content, "field 'mFrgNoticeCreateContent'");
        target.mFrgNoticeCreateContent = finder.castView(view, R.id.frg_notice_create_content, "field 'mFrgNoticeCreateContent'");
        view = finder.findRequiredView(source, R.id.gv_pick_images, "field 'mPickGridview'");
        target.mPickGridview = finder.castView(view, R.id.gv_pick_images, "field 'mPickGridview'");
        view = finder.findRequiredView(source, R.id.tv_type_createNotice, "field 'mTvTypeCreateNotice'");
        target.mTvTypeCreateNotice = finder.castView(view, R.id.tv_type_createNotice, "field 'mTvTypeCreateNotice'");
        // The start-time view is stored in a field and also made clickable. The end-time,
        // push-target and confirm views below follow the same pattern.
        view = finder.findRequiredView(source, R.id.tv_startTime_createNotice, "field 'mTvStartTimeCreateNotice' and method 'onClick'");
        target.mTvStartTimeCreateNotice = finder.castView(view, R.id.tv_startTime_createNotice, "field 'mTvStartTimeCreateNotice'");
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // quick double tap cannot open two time pickers or submit the notice twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                View p0
              ) {
                // Every listener calls the same target.onClick with the clicked view, and the
                // fragment's switch tells the cases apart by that view's id.
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_endTime_createNotice, "field 'mTvEndTimeCreateNotice' and method 'onClick'");
        target.mTvEndTimeCreateNotice = finder.castView(view, R.id.tv_endTime_createNotice, "field 'mTvEndTimeCreateNotice'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_isPush_createNotice, "field 'mTvIsPushCreateNotice'");
        target.mTvIsPushCreateNotice = finder.castView(view, R.id.tv_isPush_createNotice, "field 'mTvIsPushCreateNotice'");
        view = finder.findRequiredView(source, R.id.tv_PushTo_createNotice, "field 'mTvPushToCreateNotice' and method 'onClick'");
        target.mTvPushToCreateNotice = finder.castView(view, R.id.tv_PushTo_createNotice, "field 'mTvPushToCreateNotice'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.tv_isComment_createNotice, "field 'mTvIsCommentCreateNotice'");
        target.mTvIsCommentCreateNotice = finder.castView(view, R.id.tv_isComment_createNotice, "field 'mTvIsCommentCreateNotice'");
        view = finder.findRequiredView(source, R.id.rl_confirmLayout_createNotice, "field 'mRlConfirmLayoutCreateNotice' and method 'onClick'");
        target.mRlConfirmLayoutCreateNotice = finder.castView(view, R.id.rl_confirmLayout_createNotice, "field 'mRlConfirmLayoutCreateNotice'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        // The three layout rows are only click targets and no field holds them, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rl_typeLayout_createNotice, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.rl_pushLayout_createNotice, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.rl_isCommentLayout_createNotice, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
      }

  /**
   * Only the eleven fields set in bind are nulled here. The click listeners are not removed from
   * the views.
   */
  @Override public void unbind(final T target) {
    target.mFrgNoticeCreateTitle = null;
    target.mFrgNoticeCreateNote = null;
    target.mFrgNoticeCreateContent = null;
    target.mPickGridview = null;
    target.mTvTypeCreateNotice = null;
    target.mTvStartTimeCreateNotice = null;
    target.mTvEndTimeCreateNotice = null;
    target.mTvIsPushCreateNotice = null;
    target.mTvPushToCreateNotice = null;
    target.mTvIsCommentCreateNotice = null;
    target.mRlConfirmLayoutCreateNotice = null;
  }
}
