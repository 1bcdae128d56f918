/*
 * Binds three views from a layout source into a NoticeCommentFragment's fields and clears them
 * again. bind looks up each required id through the Finder and casts it to the field's type, so a
 * missing or wrongly typed view fails with the quoted field name in its message.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.pelrolio.robot.R;

public class NoticeCommentFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.notice.NoticeCommentFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.lv_noticeComment, "field 'mLvComment'");
        target.mLvComment = (PullRefreshListView) finder.castView(view, R.id.lv_noticeComment, "field 'mLvComment'");

        view = finder.findRequiredView(source, R.id.tv_commentCount_reply, "field 'mTvCommentCountReply'");
        target.mTvCommentCountReply = (TextView) finder.castView(view, R.id.tv_commentCount_reply, "field 'mTvCommentCountReply'");

        view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = (EditText) finder.castView(view, R.id.et_content, "field 'mEtContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind set, so the fragment holds no views after
        // ButterKnife.unbind runs in its onDestroyView.
        target.mLvComment = null;
        target.mTvCommentCountReply = null;
        target.mEtContent = null;
    }

}
