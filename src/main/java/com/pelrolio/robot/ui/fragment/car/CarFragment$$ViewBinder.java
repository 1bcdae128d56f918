/*
 * Wires a CarFragment to its layout. bind looks up each required view in the source by id, casts
 * it into the matching field, and attaches debounced click listeners to the search button and the
 * location label; both listeners forward to the fragment's single onClick. unbind nulls the same
 * seven fields so the fragment stops holding the views.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class CarFragment$$ViewBinder<T extends com.pelrolio.robot.ui.fragment.car.CarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the field when the id is absent, so a
    // layout missing any of these views breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.car_parkname, "field 'mCarParkname'");
    target.mCarParkname = finder.castView(view, R.id.car_parkname, "field 'mCarParkname'");
    view = finder.findRequiredView(source, R.id.car_rest_counts, "field 'mCarRestCounts'");
    target.mCarRestCounts = finder.castView(view, R.id.car_rest_counts, "field 'mCarRestCounts'");
    view = finder.findRequiredView(source, R.id.car_home_edit, "field 'mCarHomeEdit'");
    target.mCarHomeEdit = finder.castView(view, R.id.car_home_edit, "field 'mCarHomeEdit'");
    view = finder.findRequiredView(source, R.id.car_home_search, "field 'mCarHomeSearch' and method 'onClick'");
    target.mCarHomeSearch = finder.castView(view, R.id.car_home_search, "field 'mCarHomeSearch'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once; onClick then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.car_home_grid, "field 'mCarHomeGrid'");
    target.mCarHomeGrid = finder.castView(view, R.id.car_home_grid, "field 'mCarHomeGrid'");
    view = finder.findRequiredView(source, R.id.car_img, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, R.id.car_img, "field 'mIvCar'");
    view = finder.findRequiredView(source, R.id.location_tv, "field 'mLocationTv' and method 'onClick'");
    target.mLocationTv = finder.castView(view, R.id.location_tv, "field 'mLocationTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views and still capture the
    // target.
    target.mCarParkname = null;
    target.mCarRestCounts = null;
    target.mCarHomeEdit = null;
    target.mCarHomeSearch = null;
    target.mCarHomeGrid = null;
    target.mIvCar = null;
    target.mLocationTv = null;
  }
}
