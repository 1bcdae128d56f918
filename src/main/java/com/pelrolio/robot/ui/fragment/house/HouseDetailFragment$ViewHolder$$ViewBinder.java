/*
 * Binds the five views of the refuse-reason popup layout onto a HouseDetailFragment.ViewHolder.
 * Each id is found with findRequiredView and cast to the holder field's type, and unbind nulls the
 * same five fields. No listeners are attached here; the fragment sets them on the holder's fields
 * after building it.
 */
package com.pelrolio.robot.ui.fragment.house;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

/**
 * The ViewHolder constructor starts this binding through ButterKnife.bind, with the inflated popup
 * view as source.
 */
public class HouseDetailFragment$ViewHolder$$ViewBinder<T extends HouseDetailFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_popup_cancel, "field 'mHousePopupCancel'");
    target.mHousePopupCancel = finder.castView(view, R.id.house_popup_cancel, "field 'mHousePopupCancel'");
    view = finder.findRequiredView(source, R.id.house_popup_confirm, "field 'mHousePopupConfirm'");
    target.mHousePopupConfirm = finder.castView(view, R.id.house_popup_confirm, "field 'mHousePopupConfirm'");
    view = finder.findRequiredView(source, R.id.house_popup_refuse, "field 'mHousePopupRefuse'");
    target.mHousePopupRefuse = finder.castView(view, R.id.house_popup_refuse, "field 'mHousePopupRefuse'");
    view = finder.findRequiredView(source, R.id.house_reasons, "field 'mHouseReasons'");
    target.mHouseReasons = finder.castView(view, R.id.house_reasons, "field 'mHouseReasons'");
    view = finder.findRequiredView(source, R.id.house_reasons_grid, "field 'mHouseReasonsGrid'");
    target.mHouseReasonsGrid = finder.castView(view, R.id.house_reasons_grid, "field 'mHouseReasonsGrid'");
  }

  @Override public void unbind(T target) {
    target.mHousePopupCancel = null;
    target.mHousePopupConfirm = null;
    target.mHousePopupRefuse = null;
    target.mHouseReasons = null;
    target.mHouseReasonsGrid = null;
  }
}
