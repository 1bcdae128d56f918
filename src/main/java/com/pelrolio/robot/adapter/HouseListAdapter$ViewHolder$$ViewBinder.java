/*
 * Wires the eight text views of one house-list row to the fields of HouseListAdapter's ViewHolder.
 * bind locates each id in source with findRequiredView, which throws and names the field if the id
 * is absent, then casts the view into the field. unbind nulls all eight, so the holder no longer
 * references the row.
 */
package com.pelrolio.robot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class HouseListAdapter$ViewHolder$$ViewBinder<T extends HouseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all eight ids; each castView needs a
   * TextView at its id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adress, "field 'mAdress'");
    target.mAdress = finder.castView(view, R.id.adress, "field 'mAdress'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.type, "field 'mType'");
    target.mType = finder.castView(view, R.id.type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.house_item_name, "field 'mHouseItemName'");
    target.mHouseItemName = finder.castView(view, R.id.house_item_name, "field 'mHouseItemName'");
    view = finder.findRequiredView(source, R.id.house_item_type, "field 'mHouseItemType'");
    target.mHouseItemType = finder.castView(view, R.id.house_item_type, "field 'mHouseItemType'");
    view = finder.findRequiredView(source, R.id.house_item_address, "field 'mHouseItemAddress'");
    target.mHouseItemAddress = finder.castView(view, R.id.house_item_address, "field 'mHouseItemAddress'");
  }

  /**
   * After unbind the holder's fields are null, so the holder must not be used again until bind
   * runs.
   */
  @Override public void unbind(T target) {
    target.mAdress = null;
    target.mTime = null;
    target.mName = null;
    target.mStatus = null;
    target.mType = null;
    target.mHouseItemName = null;
    target.mHouseItemType = null;
    target.mHouseItemAddress = null;
  }
}
