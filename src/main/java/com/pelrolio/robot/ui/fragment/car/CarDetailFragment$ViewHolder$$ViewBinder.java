/*
 * Binds the five header views of CarDetailFragment.ViewHolder by id. bind looks up each id in
 * source through the Finder and casts the result to the field's declared type. unbind clears the
 * same five fields. The quoted field names label the error when a view is missing or has the wrong
 * type.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class CarDetailFragment$ViewHolder$$ViewBinder<T extends CarDetailFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing one of these ids makes binding fail instead of
    // leaving that field null.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.temporary_car, "field 'mTemporaryCar'");
    target.mTemporaryCar = finder.castView(view, R.id.temporary_car, "field 'mTemporaryCar'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.temporary_car_pay, "field 'mTemporaryCarPay'");
    target.mTemporaryCarPay = finder.castView(view, R.id.temporary_car_pay, "field 'mTemporaryCarPay'");
    view = finder.findRequiredView(source, R.id.car_receive_search, "field 'mCarReceiveSearch'");
    target.mCarReceiveSearch = finder.castView(view, R.id.car_receive_search, "field 'mCarReceiveSearch'");
  }

  @Override public void unbind(T target) {
    // Dropping these references means the holder no longer keeps the header views alive.
    target.mEtSearch = null;
    target.mTemporaryCar = null;
    target.btnSearch = null;
    target.mTemporaryCarPay = null;
    target.mCarReceiveSearch = null;
  }
}
