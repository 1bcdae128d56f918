/*
 * Finds the view with id pr_tablist in the source and stores it, cast, in the fragment's
 * mPrTablist. unbind clears that reference again.
 */
package com.pelrolio.robot.ui.fragment.need;

import android.view.View;

import butterknife.ButterKnife;

import com.talleno.lib.widget.pullrefresh.PullRefreshListView;
import com.pelrolio.robot.R;

public class TabListFragment$$ViewBinder<T extends TabListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming mPrTablist when the layout has no such view.
    view = finder.findRequiredView(source, R.id.pr_tablist, "field 'mPrTablist'");
    target.mPrTablist = (PullRefreshListView) finder.castView(view, R.id.pr_tablist, "field 'mPrTablist'");
  }

  @Override public void unbind(T target) {
    target.mPrTablist = null;
  }
}
