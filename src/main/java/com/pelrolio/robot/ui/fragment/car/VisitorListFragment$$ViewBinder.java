/*
 * Binds VisitorListFragment's search header. bind lets the BaseListFragment binder set the
 * inherited views first, then finds the header layout, plate field and search button by id and
 * stores them on the target. unbind clears the inherited fields and then these three.
 */
package com.pelrolio.robot.ui.fragment.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.base.BaseListFragment$$ViewBinder;

public class VisitorListFragment$$ViewBinder<T extends VisitorListFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // These are required even for the examine list, where the header stays hidden, so the layout
    // must contain all three ids for both list types.
    view = finder.findRequiredView(source, R.id.ll_visitor_head, "field 'mLlVisitorHead'");
    target.mLlVisitorHead = finder.castView(view, R.id.ll_visitor_head, "field 'mLlVisitorHead'");
    view = finder.findRequiredView(source, R.id.car_plate_edit, "field 'mCarPlateEdit'");
    target.mCarPlateEdit = finder.castView(view, R.id.car_plate_edit, "field 'mCarPlateEdit'");
    view = finder.findRequiredView(source, R.id.car_plate_search, "field 'mCarPlateSearch'");
    target.mCarPlateSearch = finder.castView(view, R.id.car_plate_search, "field 'mCarPlateSearch'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLlVisitorHead = null;
    target.mCarPlateEdit = null;
    target.mCarPlateSearch = null;
  }
}
