/*
 * Binds ten views of the home layout to HomeFragment's fields in one pass, and each lookup fails
 * if its id is absent. It also attaches a click handler to the location text. Unbind sets all ten
 * fields back to null, so the fragment keeps no view references after it.
 */
package com.pelrolio.robot.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrolio.robot.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frament_home_gview, "field 'mFramentHomeGview'");
    target.mFramentHomeGview = finder.castView(view, R.id.frament_home_gview, "field 'mFramentHomeGview'");
    // The location text is both stored and made clickable. A click passes the clicked view to
    // target.onClick so the fragment can switch on its id, and debouncing drops quick repeat taps.
    view = finder.findRequiredView(source, R.id.location_tv, "field 'mLocationTv' and method 'onClick'");
    target.mLocationTv = finder.castView(view, R.id.location_tv, "field 'mLocationTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cur_temperature, "field 'mTvCurTemperature'");
    target.mTvCurTemperature = finder.castView(view, R.id.tv_cur_temperature, "field 'mTvCurTemperature'");
    view = finder.findRequiredView(source, R.id.iv_weather_icon, "field 'mIvWeatherIcon'");
    target.mIvWeatherIcon = finder.castView(view, R.id.iv_weather_icon, "field 'mIvWeatherIcon'");
    view = finder.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
    // The divider is stored as a plain View, so no cast is needed.
    target.mVDivider = view;
    view = finder.findRequiredView(source, R.id.tv_weather, "field 'mTvWeather'");
    target.mTvWeather = finder.castView(view, R.id.tv_weather, "field 'mTvWeather'");
    view = finder.findRequiredView(source, R.id.tv_air_quality, "field 'mTvAirQuality'");
    target.mTvAirQuality = finder.castView(view, R.id.tv_air_quality, "field 'mTvAirQuality'");
    view = finder.findRequiredView(source, R.id.tv_wind, "field 'mTvWind'");
    target.mTvWind = finder.castView(view, R.id.tv_wind, "field 'mTvWind'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_nongli, "field 'mTvNongli'");
    target.mTvNongli = finder.castView(view, R.id.tv_nongli, "field 'mTvNongli'");
  }

  @Override
  public void unbind(T target) {
    target.mFramentHomeGview = null;
    target.mLocationTv = null;
    target.mTvCurTemperature = null;
    target.mIvWeatherIcon = null;
    target.mVDivider = null;
    target.mTvWeather = null;
    target.mTvAirQuality = null;
    target.mTvWind = null;
    target.mTvDate = null;
    target.mTvNongli = null;
  }
}
