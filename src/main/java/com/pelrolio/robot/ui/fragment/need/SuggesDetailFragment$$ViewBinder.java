/*
 * Binds the SuggesDetailFragment views for ButterKnife. bind looks up each view by id in source,
 * stores it in the matching target field and, for most views, attaches a debouncing click listener
 * that forwards to target.onClick, where the view id picks the action. The grid gets a field but
 * no listener, and the callnum view gets a listener but no field. unbind clears the fields so the
 * fragment no longer holds the views.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.lib.widget.ScrollRecyclerView;
import com.pelrolio.robot.R;

public class SuggesDetailFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.need.SuggesDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field is assigned before the next lookup
    // overwrites it.
    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // layout lacking any of these ids fails at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_msg, "field 'mFrgSuggesDetailMsg' and method 'onClick'");
    target.mFrgSuggesDetailMsg = finder.castView(view, R.id.frg_sugges_detail_msg, "field 'mFrgSuggesDetailMsg'");
    // DebouncingOnClickListener ignores further clicks until the next main-loop pass, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The remaining labels repeat the same find, cast and listen steps; onClick ignores every id
    // except call, number and rob.
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_owner, "field 'mFrgSuggesDetailOwner' and method 'onClick'");
    target.mFrgSuggesDetailOwner = finder.castView(view, R.id.frg_sugges_detail_owner, "field 'mFrgSuggesDetailOwner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_location, "field 'mFrgSuggesDetailLocation' and method 'onClick'");
    target.mFrgSuggesDetailLocation = finder.castView(view, R.id.frg_sugges_detail_location, "field 'mFrgSuggesDetailLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_time, "field 'mFrgSuggesDetailTime' and method 'onClick'");
    target.mFrgSuggesDetailTime = finder.castView(view, R.id.frg_sugges_detail_time, "field 'mFrgSuggesDetailTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_appoint, "field 'mFrgSuggesDetailAppoint' and method 'onClick'");
    target.mFrgSuggesDetailAppoint = finder.castView(view, R.id.frg_sugges_detail_appoint, "field 'mFrgSuggesDetailAppoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_content, "field 'mFrgSuggesDetailContent' and method 'onClick'");
    target.mFrgSuggesDetailContent = finder.castView(view, R.id.frg_sugges_detail_content, "field 'mFrgSuggesDetailContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_content_desc, "field 'mFrgSuggesDetailContentDesc' and method 'onClick'");
    target.mFrgSuggesDetailContentDesc = finder.castView(view, R.id.frg_sugges_detail_content_desc, "field 'mFrgSuggesDetailContentDesc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_call, "field 'mFrgSuggesDetailCall' and method 'onClick'");
    target.mFrgSuggesDetailCall = finder.castView(view, R.id.frg_sugges_detail_call, "field 'mFrgSuggesDetailCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_number, "field 'mFrgSuggesDetailNumber' and method 'onClick'");
    target.mFrgSuggesDetailNumber = finder.castView(view, R.id.frg_sugges_detail_number, "field 'mFrgSuggesDetailNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_rob, "field 'mFrgSuggesDetailRob' and method 'onClick'");
    target.mFrgSuggesDetailRob = finder.castView(view, R.id.frg_sugges_detail_rob, "field 'mFrgSuggesDetailRob'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The grid is bound only as a field, with no click listener.
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_grid, "field 'mGride'");
    target.mGride = finder.castView(view, R.id.frg_sugges_detail_grid, "field 'mGride'");
    // Found only to receive clicks, so it is stored in no field; its id reaches onClick, which has
    // no case for it.
    view = finder.findRequiredView(source, R.id.frg_sugges_detail_callnum, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mFrgSuggesDetailMsg = null;
    target.mFrgSuggesDetailOwner = null;
    target.mFrgSuggesDetailLocation = null;
    target.mFrgSuggesDetailTime = null;
    target.mFrgSuggesDetailAppoint = null;
    target.mFrgSuggesDetailContent = null;
    target.mFrgSuggesDetailContentDesc = null;
    target.mFrgSuggesDetailCall = null;
    target.mFrgSuggesDetailNumber = null;
    target.mFrgSuggesDetailRob = null;
    target.mGride = null;
  }
}
