/*
 * Connects the notice detail fragment's view fields to the views in its layout, and later
 * disconnects them. bind looks up each id in source, casts the view to the field's type and stores
 * it on the target. The edit and delete layouts also get a click listener that forwards to
 * target.onClick. unbind sets the same fifteen fields back to null.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.widgets.CustomGridView;

/**
 * T is bounded by NoticeDetailFragment so the binder can write that class's package-private fields
 * directly, which requires both classes to share this package.
 */
public class NoticeDetailFragment$$ViewBinder<T extends NoticeDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, and the method where one is bound, so a failed lookup
   * or cast reports which binding broke. findRequiredView fails instead of returning null, so
   * every id below must exist in the view hierarchy passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_notice_detail_type, "field 'mFrgNoticeDetailType'");
    target.mFrgNoticeDetailType = (TextView) finder.castView(view, R.id.frg_notice_detail_type, "field 'mFrgNoticeDetailType'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_startime, "field 'mFrgNoticeDetailStartime'");
    target.mFrgNoticeDetailStartime = (TextView) finder.castView(view, R.id.frg_notice_detail_startime, "field 'mFrgNoticeDetailStartime'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_endtime, "field 'mFrgNoticeDetailEndTime'");
    target.mFrgNoticeDetailEndTime = (TextView) finder.castView(view, R.id.frg_notice_detail_endtime, "field 'mFrgNoticeDetailEndTime'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_creater, "field 'mFrgNoticeDetailCreater'");
    target.mFrgNoticeDetailCreater = (TextView) finder.castView(view, R.id.frg_notice_detail_creater, "field 'mFrgNoticeDetailCreater'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_subContent, "field 'mFrgNoticeDetailSubContent'");
    target.mFrgNoticeDetailSubContent = (TextView) finder.castView(view, R.id.frg_notice_detail_subContent, "field 'mFrgNoticeDetailSubContent'");
    view = finder.findRequiredView(source, R.id.frg_notice_detail_content, "field 'mFrgNoticeDetailContent'");
    target.mFrgNoticeDetailContent = (TextView) finder.castView(view, R.id.frg_notice_detail_content, "field 'mFrgNoticeDetailContent'");
    // The cast requires the layout to declare this id as a CustomGridView; a plain GridView would
    // fail here.
    view = finder.findRequiredView(source, R.id.gv_notice_detail, "field 'mGvNoticeDetail'");
    target.mGvNoticeDetail = (CustomGridView) finder.castView(view, R.id.gv_notice_detail, "field 'mGvNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_type_noticeDetail, "field 'mTvTypeNoticeDetail'");
    target.mTvTypeNoticeDetail = (TextView) finder.castView(view, R.id.tv_type_noticeDetail, "field 'mTvTypeNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_pushTo_noticeDetail, "field 'mTvPushToNoticeDetail'");
    target.mTvPushToNoticeDetail = (TextView) finder.castView(view, R.id.tv_pushTo_noticeDetail, "field 'mTvPushToNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_isComment_noticeDetail, "field 'mTvIsCommentNoticeDetail'");
    target.mTvIsCommentNoticeDetail = (TextView) finder.castView(view, R.id.tv_isComment_noticeDetail, "field 'mTvIsCommentNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_delete_noticeDetail, "field 'mTvDeleteNoticeDetail'");
    target.mTvDeleteNoticeDetail = (TextView) finder.castView(view, R.id.tv_delete_noticeDetail, "field 'mTvDeleteNoticeDetail'");
    view = finder.findRequiredView(source, R.id.tv_edit_noticeDetail, "field 'mTvEditNoticeDetail'");
    target.mTvEditNoticeDetail = (TextView) finder.castView(view, R.id.tv_edit_noticeDetail, "field 'mTvEditNoticeDetail'");
    // This layout is both a bound field and a click target, so the same view is cast first and
    // then given the listener.
    view = finder.findRequiredView(source, R.id.rl_editLayout_noticeDetail, "field 'mRlEditLayout' and method 'onClick'");
    target.mRlEditLayout = (RelativeLayout) finder.castView(view, R.id.rl_editLayout_noticeDetail, "field 'mRlEditLayout'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has finished resetting on the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Both layouts call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_deleteLayout_noticeDetail, "field 'mRlDeleteLayout' and method 'onClick'");
    target.mRlDeleteLayout = (RelativeLayout) finder.castView(view, R.id.rl_deleteLayout_noticeDetail, "field 'mRlDeleteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottomLayout_noticeDetail, "field 'mLlBottomLayoutNoticeDetail'");
    target.mLlBottomLayoutNoticeDetail = (LinearLayout) finder.castView(view, R.id.ll_bottomLayout_noticeDetail, "field 'mLlBottomLayoutNoticeDetail'");
  }

  /**
   * Clears exactly the fields set in bind. The click listeners stay on the views. Any code that
   * reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.mFrgNoticeDetailType = null;
    target.mFrgNoticeDetailStartime = null;
    target.mFrgNoticeDetailEndTime = null;
    target.mFrgNoticeDetailCreater = null;
    target.mFrgNoticeDetailSubContent = null;
    target.mFrgNoticeDetailContent = null;
    target.mGvNoticeDetail = null;
    target.mTvTypeNoticeDetail = null;
    target.mTvPushToNoticeDetail = null;
    target.mTvIsCommentNoticeDetail = null;
    target.mTvDeleteNoticeDetail = null;
    target.mTvEditNoticeDetail = null;
    target.mRlEditLayout = null;
    target.mRlDeleteLayout = null;
    target.mLlBottomLayoutNoticeDetail = null;
  }
}
