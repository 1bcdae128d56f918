/*
 * Looks up the required list view with ID fra_mine_lv in the given source and stores it in the
 * fragment's mFraMineLv field; unbind sets that field back to null so the view is no longer held.
 */
package com.pelrolio.robot.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pelrolio.robot.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fra_mine_lv, "field 'mFraMineLv'");
    target.mFraMineLv = finder.castView(view, R.id.fra_mine_lv, "field 'mFraMineLv'");
  }

  @Override public void unbind(T target) {
    target.mFraMineLv = null;
  }
}
