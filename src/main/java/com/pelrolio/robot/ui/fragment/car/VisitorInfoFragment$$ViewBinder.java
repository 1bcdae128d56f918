/*
 * Connects VisitorInfoFragment to its inflated layout. bind looks up each view by id inside
 * source, casts it to the field's type and stores it on the target. It also routes clicks on the
 * pass and refuse buttons to the target's onClick. unbind clears the same fields so the fragment
 * stops holding views after its layout is gone, and bind must run before any of these fields is
 * read.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;

public class VisitorInfoFragment$$ViewBinder<T extends VisitorInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception whose message carries the quoted field description
    // if the layout lacks this id, so every id bound here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.pl_frg_visitor, "field 'mPlFrgVisitor'");
    target.mPlFrgVisitor = finder.castView(view, R.id.pl_frg_visitor, "field 'mPlFrgVisitor'");
    view = finder.findRequiredView(source, R.id.tv_visitor_start, "field 'mTvVisitorStart'");
    target.mTvVisitorStart = finder.castView(view, R.id.tv_visitor_start, "field 'mTvVisitorStart'");
    view = finder.findRequiredView(source, R.id.tv_visitor_end, "field 'mTvVisitorEnd'");
    target.mTvVisitorEnd = finder.castView(view, R.id.tv_visitor_end, "field 'mTvVisitorEnd'");
    view = finder.findRequiredView(source, R.id.tv_visitor_name, "field 'mTvVisitorName'");
    target.mTvVisitorName = finder.castView(view, R.id.tv_visitor_name, "field 'mTvVisitorName'");
    view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'mTvOwnerName'");
    target.mTvOwnerName = finder.castView(view, R.id.tv_owner_name, "field 'mTvOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_room_no, "field 'mTvRoomNo'");
    target.mTvRoomNo = finder.castView(view, R.id.tv_room_no, "field 'mTvRoomNo'");
    view = finder.findRequiredView(source, R.id.tv_visitor_phone, "field 'mTvVisitorPhone'");
    target.mTvVisitorPhone = finder.castView(view, R.id.tv_visitor_phone, "field 'mTvVisitorPhone'");
    view = finder.findRequiredView(source, R.id.tv_visitor_reason, "field 'mTvVisitorReason'");
    target.mTvVisitorReason = finder.castView(view, R.id.tv_visitor_reason, "field 'mTvVisitorReason'");
    view = finder.findRequiredView(source, R.id.bt_visitor_pass, "field 'mBtVisitorPass' and method 'onClick'");
    target.mBtVisitorPass = finder.castView(view, R.id.bt_visitor_pass, "field 'mBtVisitorPass'");
    // Both buttons share target.onClick, which tells them apart by view id; the debouncing
    // listener drops repeated taps that arrive before the previous one is handled, which limits
    // duplicate state updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_visitor_refuse, "field 'mBtVisitorRefuse' and method 'onClick'");
    target.mBtVisitorRefuse = finder.castView(view, R.id.bt_visitor_refuse, "field 'mBtVisitorRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field bound in bind; the click listeners set on the two buttons are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.mPlFrgVisitor = null;
    target.mTvVisitorStart = null;
    target.mTvVisitorEnd = null;
    target.mTvVisitorName = null;
    target.mTvOwnerName = null;
    target.mTvRoomNo = null;
    target.mTvVisitorPhone = null;
    target.mTvVisitorReason = null;
    target.mBtVisitorPass = null;
    target.mBtVisitorRefuse = null;
  }
}
