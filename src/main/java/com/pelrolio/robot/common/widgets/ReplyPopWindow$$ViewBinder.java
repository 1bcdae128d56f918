/*
 * Butter Knife binder for ReplyPopWindow. bind looks up three required views in source by id,
 * casts each to its field's type and assigns mContent, mReply and mCancel; a missing id throws
 * with the field named in the message. unbind sets all three fields back to null.
 */
package com.pelrolio.robot.common.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class ReplyPopWindow$$ViewBinder<T extends ReplyPopWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.et_content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.tv_reply, "field 'mReply'");
        target.mReply = finder.castView(view, R.id.tv_reply, "field 'mReply'");
        view = finder.findRequiredView(source, R.id.tv_cancel_writeWindow, "field 'mCancel'");
        target.mCancel = finder.castView(view, R.id.tv_cancel_writeWindow, "field 'mCancel'");
    }

    @Override
    public void unbind(T target) {
        target.mContent = null;
        target.mReply = null;
        target.mCancel = null;
    }
}
