/*
 * Connects a PhoneBindFragment to its layout. bind stores the phone number field, the code field
 * and two buttons in the fragment, and gives both buttons a debounced listener that passes the
 * tapped view to the fragment's single onClick, which tells them apart by id. unbind nulls the
 * four fields.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class PhoneBindFragment$$ViewBinder<T extends PhoneBindFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_phone_bind_num, "field 'mFrgPhoneBindNum'");
    target.mFrgPhoneBindNum = finder.castView(view, R.id.frg_phone_bind_num, "field 'mFrgPhoneBindNum'");
    view = finder.findRequiredView(source, R.id.frg_phone_bind_getcode, "field 'mFrgPhoneBindGetcode' and method 'onClick'");
    target.mFrgPhoneBindGetcode = finder.castView(view, R.id.frg_phone_bind_getcode, "field 'mFrgPhoneBindGetcode'");
    // view still holds the get-code button here, and it is reused for the next lookup only after
    // this listener is set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_phone_bind_do, "field 'mFrgPhoneBindDo' and method 'onClick'");
    target.mFrgPhoneBindDo = finder.castView(view, R.id.frg_phone_bind_do, "field 'mFrgPhoneBindDo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_phone_bind_code, "field 'mFrgPhoneBindCode'");
    target.mFrgPhoneBindCode = finder.castView(view, R.id.frg_phone_bind_code, "field 'mFrgPhoneBindCode'");
  }

  /**
   * Clearing these references lets the fragment outlive its view without holding on to the old
   * widgets.
   */
  @Override public void unbind(T target) {
    target.mFrgPhoneBindNum = null;
    target.mFrgPhoneBindGetcode = null;
    target.mFrgPhoneBindDo = null;
    target.mFrgPhoneBindCode = null;
  }
}
