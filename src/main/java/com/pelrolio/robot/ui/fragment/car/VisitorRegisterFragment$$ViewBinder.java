/*
 * Connects the fragment's layout views to its fields and its click handler. bind looks up each
 * view id in the source and casts it into the matching field on the target. It also attaches click
 * listeners to the start-time label, the end-time label and the commit button, and all three
 * forward to the target's single onClick, which branches on the view id. unbind clears the eight
 * view fields so the target stops holding the views, but it leaves the click listeners on the
 * views.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class VisitorRegisterFragment$$ViewBinder<T extends VisitorRegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what appears in the error when a required view is absent or has
    // the wrong type, so it names the field and any method that depend on it.
    view = finder.findRequiredView(source, R.id.pl_frg_visitor, "field 'mPlFrgVisitor'");
    target.mPlFrgVisitor = finder.castView(view, R.id.pl_frg_visitor, "field 'mPlFrgVisitor'");
    view = finder.findRequiredView(source, R.id.tv_visitor_start, "field 'mTvVisitorStart' and method 'onClick'");
    target.mTvVisitorStart = finder.castView(view, R.id.tv_visitor_start, "field 'mTvVisitorStart'");
    // The debouncing listener suppresses a rapid repeat click, so one tap on a time label gives
    // one onClick call and one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visitor_end, "field 'mTvVisitorEnd' and method 'onClick'");
    target.mTvVisitorEnd = finder.castView(view, R.id.tv_visitor_end, "field 'mTvVisitorEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_visitor_name, "field 'mEtVisitorName'");
    target.mEtVisitorName = finder.castView(view, R.id.et_visitor_name, "field 'mEtVisitorName'");
    view = finder.findRequiredView(source, R.id.et_owner_name, "field 'mEtOwnerName'");
    target.mEtOwnerName = finder.castView(view, R.id.et_owner_name, "field 'mEtOwnerName'");
    view = finder.findRequiredView(source, R.id.et_owner_no, "field 'mEtOwnerNo'");
    target.mEtOwnerNo = finder.castView(view, R.id.et_owner_no, "field 'mEtOwnerNo'");
    view = finder.findRequiredView(source, R.id.et_visitor_phone, "field 'mEtVisitorPhone'");
    target.mEtVisitorPhone = finder.castView(view, R.id.et_visitor_phone, "field 'mEtVisitorPhone'");
    view = finder.findRequiredView(source, R.id.sp_reason_list, "field 'mSpReasonList'");
    target.mSpReasonList = finder.castView(view, R.id.sp_reason_list, "field 'mSpReasonList'");
    // The commit button is looked up only to receive a listener and has no field on the target, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_visitor_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPlFrgVisitor = null;
    target.mTvVisitorStart = null;
    target.mTvVisitorEnd = null;
    target.mEtVisitorName = null;
    target.mEtOwnerName = null;
    target.mEtOwnerNo = null;
    target.mEtVisitorPhone = null;
    target.mSpReasonList = null;
  }
}
