/*
 * Binds the nine view fields of a GestureVerifyFragment from its layout, and clears them again.
 * bind resolves each id as a required view through the finder and casts it to the field's declared
 * type. A layout that lacks one of these ids, or holds a different widget type for one, therefore
 * cannot be bound. unbind sets the same nine fields to null.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

// Generated code from Butter Knife. Do not modify!
public class GestureVerifyFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.user.GestureVerifyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound in declaration order. Some ids differ from their field names (user_logo to
   * mImgUserLogo, text_forget_gesture to mTextForget, text_other_account to mTextOther). The
   * description string names the field, not the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the field when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
    target.mTextTitle = (TextView) finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'mTextCancel'");
    target.mTextCancel = (TextView) finder.castView(view, R.id.text_cancel, "field 'mTextCancel'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = (RelativeLayout) finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
    view = finder.findRequiredView(source, R.id.user_logo, "field 'mImgUserLogo'");
    target.mImgUserLogo = (ImageView) finder.castView(view, R.id.user_logo, "field 'mImgUserLogo'");
    view = finder.findRequiredView(source, R.id.text_phone_number, "field 'mTextPhoneNumber'");
    target.mTextPhoneNumber = (TextView) finder.castView(view, R.id.text_phone_number, "field 'mTextPhoneNumber'");
    view = finder.findRequiredView(source, R.id.text_tip, "field 'mTextTip'");
    target.mTextTip = (TextView) finder.castView(view, R.id.text_tip, "field 'mTextTip'");
    view = finder.findRequiredView(source, R.id.gesture_container, "field 'mGestureContainer'");
    target.mGestureContainer = (FrameLayout) finder.castView(view, R.id.gesture_container, "field 'mGestureContainer'");
    view = finder.findRequiredView(source, R.id.text_forget_gesture, "field 'mTextForget'");
    target.mTextForget = (TextView) finder.castView(view, R.id.text_forget_gesture, "field 'mTextForget'");
    view = finder.findRequiredView(source, R.id.text_other_account, "field 'mTextOther'");
    target.mTextOther = (TextView) finder.castView(view, R.id.text_other_account, "field 'mTextOther'");
  }

  /**
   * This stays in step with bind: every field bound there is nulled here. A field added to bind
   * but not here would outlive its view.
   */
  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.mTextCancel = null;
    target.mTopLayout = null;
    target.mImgUserLogo = null;
    target.mTextPhoneNumber = null;
    target.mTextTip = null;
    target.mGestureContainer = null;
    target.mTextForget = null;
    target.mTextOther = null;
  }
}
