/*
 * Connects a NoticeCommentAdapter row holder to its user name, time and content text views. Each
 * view is looked up by id and cast into the holder, and unbind sets all three fields back to null.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class NoticeCommentAdapter$ViewHolder$$ViewBinder<T extends NoticeCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout item_notice_comment must contain the id. The quoted
    // field name identifies the field in any error.
    view = finder.findRequiredView(source, R.id.tv_userName_item_noticeComment, "field 'mTvUserNameItemNoticeComment'");
    target.mTvUserNameItemNoticeComment = finder.castView(view, R.id.tv_userName_item_noticeComment, "field 'mTvUserNameItemNoticeComment'");
    view = finder.findRequiredView(source, R.id.tv_time_item_noticeComment, "field 'mTvTimeItemNoticeComment'");
    target.mTvTimeItemNoticeComment = finder.castView(view, R.id.tv_time_item_noticeComment, "field 'mTvTimeItemNoticeComment'");
    view = finder.findRequiredView(source, R.id.tv_content_item_noticeComment, "field 'mTvContentItemNoticeComment'");
    target.mTvContentItemNoticeComment = finder.castView(view, R.id.tv_content_item_noticeComment, "field 'mTvContentItemNoticeComment'");
  }

  @Override public void unbind(T target) {
    target.mTvUserNameItemNoticeComment = null;
    target.mTvTimeItemNoticeComment = null;
    target.mTvContentItemNoticeComment = null;
  }
}
