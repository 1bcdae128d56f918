/*
 * Binds the avatar, name, phone and message views of one contact row into MailSearchAdapter's
 * ViewHolder. bind looks each id up in source with findRequiredView, which throws and names the
 * field when an id is missing, then casts the view to the field's type. The avatar field is a
 * MaskedImage, so the view at that id must be one. unbind nulls all four fields.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talleno.lib.widget.MaskedImage;
import com.pelrolio.robot.R;

public class MailSearchAdapter$ViewHolder$$ViewBinder<T extends MailSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups follow the holder's field order; each castView requires the found view to match
   * its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userHead_item_childMail, "field 'mIvUserHeadItemChildMail'");
    target.mIvUserHeadItemChildMail = finder.castView(view, R.id.iv_userHead_item_childMail, "field 'mIvUserHeadItemChildMail'");
    view = finder.findRequiredView(source, R.id.tv_name_item_childMail, "field 'mTvNameItemChildMail'");
    target.mTvNameItemChildMail = finder.castView(view, R.id.tv_name_item_childMail, "field 'mTvNameItemChildMail'");
    view = finder.findRequiredView(source, R.id.iv_phone_item_childMail, "field 'mIvPhoneItemChildMail'");
    target.mIvPhoneItemChildMail = finder.castView(view, R.id.iv_phone_item_childMail, "field 'mIvPhoneItemChildMail'");
    view = finder.findRequiredView(source, R.id.iv_msg_item_childMail, "field 'mIvMsgItemChildMail'");
    target.mIvMsgItemChildMail = finder.castView(view, R.id.iv_msg_item_childMail, "field 'mIvMsgItemChildMail'");
  }

  @Override public void unbind(T target) {
    target.mIvUserHeadItemChildMail = null;
    target.mTvNameItemChildMail = null;
    target.mIvPhoneItemChildMail = null;
    target.mIvMsgItemChildMail = null;
  }
}
