/*
 * Connects a MsgDetailAdapter row holder to its title, detail and time text views. The views are
 * looked up by id and cast into the holder, and unbind sets them back to null.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class MsgDetailAdapter$ViewHolder$$ViewBinder<T extends MsgDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain every id.
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    target.mTvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'mTvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_detail, "field 'mTvMsgDetail'");
    target.mTvMsgDetail = finder.castView(view, R.id.tv_msg_detail, "field 'mTvMsgDetail'");
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'mTvMsgTime'");
    target.mTvMsgTime = finder.castView(view, R.id.tv_msg_time, "field 'mTvMsgTime'");
  }

  @Override public void unbind(T target) {
    target.mTvMsgTitle = null;
    target.mTvMsgDetail = null;
    target.mTvMsgTime = null;
  }
}
