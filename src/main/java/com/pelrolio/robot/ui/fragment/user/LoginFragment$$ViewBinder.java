/*
 * Connects a LoginFragment to its inflated layout. bind looks up the username field, the password
 * field and the login button, stores them in the fragment, and sends debounced taps on the button
 * to the fragment's onClick. unbind nulls the same three fields.
 */
package com.pelrolio.robot.ui.fragment.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.et_username, "field 'mEtUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    // findRequiredView fails with the given description if the id is missing, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = finder.castView(view, R.id.bt_login, "field 'mBtLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtLogin = null;
  }
}
